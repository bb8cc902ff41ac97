package com.belmetia.mit.offline;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.common.view.DownloadProgressButton;
import com.belmetia.mit.model.server.response.Banner;
import com.belmetia.mit.model.server.response.Content;
import com.belmetia.mit.model.server.response.DownloadVolumeResponse;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.page.download.StorageUtil;
import com.belmetia.mit.page.home.HomeActivity;
import com.sina.weibo.sdk.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class DownloadJobsTest extends AppTestBase {

    /** Logs the seeded reader in with a real server login and returns the user id. */
    static String login() throws IOException {
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo,
                app().api.login("13800000000", null, "mobile", "12345678").execute().body());
        return app().localUserInfo.getUserId();
    }

    static float progress(DownloadProgressButton button) throws Exception {
        Field f = DownloadProgressButton.class.getDeclaredField("progress");
        f.setAccessible(true);
        return f.getFloat(button);
    }

    @Test
    public void homeCacheButtonAsksThenSavesTheVolume() throws Exception {
        String userId = login();
        String token = app().localUserInfo.getToken();
        HomeActivity home = launch(HomeActivity.class, new Intent());
        assertTrue(waitFor(() -> home.findViewById(R.id.startReadBtn).getVisibility() == View.VISIBLE));

        home.findViewById(R.id.cacheBtn).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(DownloadManager.isVolumeCached(userId, "3"));
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        DownloadProgressButton button = home.findViewById(R.id.download);
        assertTrue(waitFor(() -> progressOf(button) > 99.9F));
        assertTrue(DownloadManager.isVolumeCached(userId, "3"));
        DownloadVolumeResponse dv = app().api.download("3", userId, token).execute().body();
        File dir = new File(StorageUtil.getStorePath() + "/" + userId + "/3");
        assertTrue(new File(dir, MD5.hexdigest(dv.getImage())).length() > 0);
        for (Banner b : dv.getBannerList()) {
            assertTrue(new File(dir, MD5.hexdigest(b.getImage())).length() > 0);
        }
        for (String newsId : dv.getNewsList()) {
            assertTrue(new File(dir, newsId + ".json").exists());
            NewsResponse news = app().api.news(newsId, userId, token, "0").execute().body();
            assertTrue(new File(dir, MD5.hexdigest(news.getChinese().getImage())).length() > 0);
            for (Content c : news.getChinese().getContentList()) {
                assertTrue(!"image".equals(c.getType()) || new File(dir, MD5.hexdigest(c.getUrl())).length() > 0);
            }
        }
    }

    private static float progressOf(DownloadProgressButton button) {
        try {
            return progress(button);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }
}
