/*
 * Checks the Application object and the volume service against the stub server. It confirms that
 * onCreate wires up the API, HTTP client, settings, cache and storage path, and that LocalUserInfo
 * persists a login so a fresh instance reads it back and clear() wipes it. The volume tests answer
 * through ServiceCallback. They show that, once the shadowed ConnectivityManager reports no active
 * network, the service either replays a list fetched earlier or reports onNoData for a request it
 * never answered online.
 */
package com.belmetia.mit;

import android.content.Context;
import android.net.ConnectivityManager;

import com.belmetia.mit.model.cache.CacheManager;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.model.server.response.NewsListResponse;
import com.belmetia.mit.model.server.response.Volume;
import com.belmetia.mit.model.server.response.VolumeDetailResponse;
import com.belmetia.mit.page.download.StorageUtil;
import com.belmetia.mit.service.ServiceCallback;
import com.belmetia.mit.service.ServiceFactory;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ApplicationTest extends AppTestBase {

    @Test
    public void onCreateSetsUpTheAppFromTheManifest() {
        Application app = app();
        assertNotNull(app.api);
        assertNotNull(app.getHttpClient());
        assertNotNull(app.getSettings());
        assertNotNull(CacheManager.getInstance());
        assertNotNull(StorageUtil.getStorePath());
        // No login has been saved when the app starts, so the stored token reads back as null.
        assertNull("nobody is logged in yet", app.localUserInfo.getToken());
    }

    @Test
    public void localUserInfoSavesAndClearsALogin() {
        LoginResponse login = new LoginResponse();
        login.setUserId("7");
        login.setToken("t-7");
        login.setNickname("读者");
        login.setMobile("13900000000");
        login.setUserType("2");
        // The fresh instances built afterwards prove the login was persisted rather than only set
        // on the existing object.
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);

        LocalUserInfo stored = new LocalUserInfo(app());
        assertEquals("7", stored.getUserId());
        assertEquals("t-7", stored.getToken());
        assertEquals("读者", stored.getNickname());
        assertEquals("2", stored.getUserType());

        // Clearing one instance must change what later instances read, so both token and nickname
        // come back null from new objects.
        stored.clear();
        assertNull(new LocalUserInfo(app()).getToken());
        assertNull(new LocalUserInfo(app()).getNickname());
    }

    @Test
    public void volumeServiceAnswersFromTheCacheWhenOffline() {
        // Callback results are kept in arrival order: index 0 is the online answer and index 1 the
        // offline one.
        final List<List<Volume>> answers = new ArrayList<>();
        ServiceCallback<List<Volume>> callback = new ServiceCallback<List<Volume>>() {
            @Override
            public void onServiceBack(List<Volume> result) {
                answers.add(result);
            }
        };
        // The first call goes to the stub server, so its answer arrives asynchronously and the
        // test waits for it before cutting the network.
        ServiceFactory.getVolumeService().getVolumeList(app(), "0", 50, callback);
        assertTrue(waitFor(() -> answers.size() == 1));

        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the service must take its offline path for the next call.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ServiceFactory.getVolumeService().getVolumeList(app(), "0", 50, callback);
        // There is no wait here, so the offline answer must be delivered before getVolumeList
        // returns.
        assertEquals(2, answers.size());
        // The offline list must match the online one in size and in the first volume's Chinese
        // name.
        assertEquals(answers.get(0).size(), answers.get(1).size());
        assertEquals(answers.get(0).get(0).getNameZh(), answers.get(1).get(0).getNameZh());
    }

    @Test
    public void volumeDetailIsAskedForTheGivenColumn() {
        final List<VolumeDetailResponse> answers = new ArrayList<>();
        // The arguments are passed as given, and the stub server is expected to answer with
        // exactly one news item, id "302".
        ServiceFactory.getVolumeService().getVolumeDetailByVolumeId(app(), "3", 0, "32", "0",
                new ServiceCallback<VolumeDetailResponse>() {
                    @Override
                    public void onServiceBack(VolumeDetailResponse result) {
                        answers.add(result);
                    }
                });
        assertTrue(waitFor(() -> answers.size() == 1));
        assertEquals(1, answers.get(0).getNewsList().size());
        assertEquals("302", answers.get(0).getNewsList().get(0).getNewsId());
    }

    @Test
    public void newsListNeverCachedHasNoDataOffline() {
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is off before any call, so nothing for this request was fetched earlier.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        final List<String> answers = new ArrayList<>();
        ServiceFactory.getVolumeService().getVolumeNewsList(app(), "3", 100, "0", "31",
                new ServiceCallback<NewsListResponse>() {
                    @Override
                    public void onServiceBack(NewsListResponse result) {
                        answers.add("data");
                    }

                    @Override
                    public void onNoData() {
                        answers.add("no data");
                    }
                });
        // Comparing with a singleton list checks both that onNoData fired exactly once and that
        // onServiceBack never fired.
        assertEquals(Collections.singletonList("no data"), answers);
    }
}
