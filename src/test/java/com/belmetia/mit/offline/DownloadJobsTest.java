/*
 * Covers offline reading end to end: downloading a volume from home's cache button, the files it
 * leaves under the store path per user and volume, and the offline shelf that lists, opens and
 * deletes them. It also covers reading a volume in offline mode and downloads that fail or meet
 * missing images. DownloadManager reports through a DownloadCallback from its download thread;
 * Outcome records that report and download waits for it. Tests log the seeded reader in first,
 * since downloads use the saved user id and token.
 */
package com.belmetia.mit.offline;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.common.view.DownloadProgressButton;
import com.belmetia.mit.model.server.response.Banner;
import com.belmetia.mit.model.server.response.Content;
import com.belmetia.mit.model.server.response.DownloadVolumeResponse;
import com.belmetia.mit.model.server.response.NewsResponse;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.download.DownloadCallback;
import com.belmetia.mit.page.download.DownloadManager;
import com.belmetia.mit.page.download.StorageUtil;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.magazine.MagazineActivity;
import com.belmetia.mit.page.magazine.MagazineBannerAdapter;
import com.belmetia.mit.page.offline.OfflineActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sina.weibo.sdk.utils.MD5;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Download from home, the offline shelf and reading a downloaded volume. */
public class DownloadJobsTest extends AppTestBase {

    /** Logs the seeded reader in with a real server login and returns the user id. */
    static String login() throws IOException {
        // The login reply is saved before the id is read, so the returned id is the one later
        // downloads are filed under.
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo,
                app().api.login("13800000000", null, "mobile", "12345678").execute().body());
        return app().localUserInfo.getUserId();
    }

    /** The percentage home's download button shows. */
    static float progressOf(DownloadProgressButton button) {
        // Reads the button's private progress field by reflection; any reflection failure becomes
        // an AssertionError, so the test fails rather than reading a wrong value.
        try {
            Field f = DownloadProgressButton.class.getDeclaredField("progress");
            f.setAccessible(true);
            return f.getFloat(button);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void homeCacheButtonAsksFailsSignedOutThenSavesTheVolume() throws Exception {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        View cache = home.findViewById(R.id.cacheBtn);
        View progress = home.findViewById(R.id.download);
        View read = home.findViewById(R.id.startReadBtn);
        // The cache button appears once home has listed the volumes.
        assertTrue(waitFor(() -> cache.getVisibility() == View.VISIBLE));
        cache.performClick();
        // The first tap asks in a dialog. Confirming starts a download that fails while signed
        // out, leaving the cache button shown.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue("signed out, the download fails", waitFor(() -> cache.getVisibility() == View.VISIBLE));

        String userId = login();
        String token = app().localUserInfo.getToken();
        assertFalse(DownloadManager.isVolumeCached(userId, "3"));
        // Signed in, the download runs: the progress button shows, then hides once the read button
        // appears, with its progress above 99.9.
        cache.performClick();
        assertEquals(View.VISIBLE, progress.getVisibility());
        assertTrue(waitFor(() -> read.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, progress.getVisibility());
        assertTrue(progressOf((DownloadProgressButton) progress) > 99.9F);
        assertTrue(DownloadManager.isVolumeCached(userId, "3"));
        ViewPager pager = home.findViewById(R.id.magazineList);
        // Volume 2 is not cached, so paging to it shows the cache button; back on volume 3 the
        // read button returns.
        pager.setCurrentItem(1);
        assertTrue(waitFor(() -> cache.getVisibility() == View.VISIBLE));
        pager.setCurrentItem(0);
        assertTrue(waitFor(() -> read.getVisibility() == View.VISIBLE));
        DownloadVolumeResponse dv = app().api.download("3", userId, token).execute().body();
        // Files sit under the store path in userId/volumeId. Each image is saved under the MD5 hex
        // of its URL and each news as newsId.json.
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
                // Only content items of type image need a file; items of other types pass this
                // check.
                assertTrue(!"image".equals(c.getType()) || new File(dir, MD5.hexdigest(c.getUrl())).length() > 0);
            }
        }
    }

    /** Records a download's outcome and its last progress. */
    static class Outcome implements DownloadCallback {
        /**
         * Volatile because the download reports from its own thread while the test thread polls
         * these fields.
         */
        volatile String result;
        volatile float progress;

        @Override
        public void onProgress(float progress) {
            this.progress = progress;
        }

        @Override
        public void onSuccess(String msg) {
            // The message is dropped; only whether the download succeeded or failed is kept.
            result = "ok";
        }

        @Override
        public void onError(String msg) {
            result = "error";
        }
    }

    /** Downloads a volume for the logged-in user with the app's client, as home does. */
    static Outcome download(String volumeId, OkHttpClient client) {
        Outcome outcome = new Outcome();
        // Uses the logged-in user's id and token, so login must run first. The call returns only
        // once either callback has set a result.
        new DownloadManager(outcome).startDownload(app(), client, app().api,
                app().localUserInfo.getUserId(), app().localUserInfo.getToken(), volumeId);
        assertTrue(waitFor(() -> outcome.result != null));
        return outcome;
    }

    @Test
    public void offlineShelfListsEditsAndDeletesTheCachedVolumes() throws Exception {
        String userId = login();
        assertEquals("ok", download("3", app().getHttpClient()).result);
        assertEquals("ok", download("2", app().getHttpClient()).result);
        OfflineActivity shelf = launch(OfflineActivity.class, new Intent());
        RecyclerView list = shelf.findViewById(R.id.cacheList);
        settle(0);
        // Two cached volumes, shown two to a row.
        assertEquals(2, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        assertEquals(2, list.getAdapter().getItemCount());
        // Each item shows the volume title and its unread count, three news for volume 3.
        assertTrue(texts(shelf).containsAll(Arrays.asList("2024年第3期", "3篇未读")));
        ImageView cover = list.getChildAt(0).findViewById(R.id.image);
        assertTrue("the cover comes from the download", waitFor(() -> cover.getDrawable() != null));

        list.getChildAt(0).performClick();
        Intent open = nextStarted();
        assertEquals(MagazineActivity.class.getName(), open.getComponent().getClassName());
        // Opening a cached volume starts the volume page in offline mode.
        assertTrue(open.getBooleanExtra("offlineMode", false));

        shelf.findViewById(R.id.delete).performClick();
        settle(0);
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.deleteCacheBlock).getVisibility());
        list.getChildAt(0).performClick();
        // In delete mode a click selects the volume instead of opening it, and the delete label
        // counts the selection.
        assertTrue(texts(shelf).contains("删除（1）"));
        shelf.findViewById(R.id.cancel).performClick();
        assertEquals(View.GONE, shelf.findViewById(R.id.deleteCacheBlock).getVisibility());
        shelf.findViewById(R.id.delete).performClick();
        shelf.findViewById(R.id.checkAll).performClick();
        settle(0);
        // Select all turns its button into deselect-all and selects both volumes.
        assertTrue(texts(shelf).containsAll(Arrays.asList("全不选", "删除（2）")));
        shelf.findViewById(R.id.deleteCacheBtn).performClick();
        settle(0);
        assertEquals(0, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, shelf.findViewById(R.id.noCacheBlock).getVisibility());
        assertEquals(View.GONE, shelf.findViewById(R.id.deleteCacheBlock).getVisibility());
        assertFalse(DownloadManager.isVolumeCached(userId, "3"));
        // Deleting both volumes leaves the user's folder empty and the shelf showing its empty
        // block.
        assertEquals(0, StorageUtil.getUserDir(userId).list().length);

        // A volume json without its folder, as an interrupted download leaves it, is still listed.
        StorageUtil.saveToFile(StorageUtil.getUserDir(userId), "1.json", "{\"volumeId\":\"1\"}");
        shelf = launch(OfflineActivity.class, new Intent());
        assertTrue(texts(shelf).contains("0篇未读"));
    }

    @Test
    public void offlineVolumeReadsBannersColumnsListsAndArticlesFromTheDownload() throws Exception {
        String userId = login();
        assertEquals("ok", download("3", app().getHttpClient()).result);
        // A news stored without its English version still lists and opens.
        File stored = new File(StorageUtil.getStorePath() + "/" + userId + "/3", "301.json");
        JsonObject news = new Gson().fromJson(StorageUtil.getStringFromFile(stored), JsonObject.class);
        // Removing the english object checks that a news holding only its Chinese part still lists
        // and opens.
        news.remove("english");
        StorageUtil.saveToFile(stored.getParentFile(), stored.getName(), news.toString());
        MagazineActivity volume = launch(MagazineActivity.class, new Intent()
                .putExtra("volumeId", "3").putExtra("offlineMode", true));
        settle(0);
        ViewPager banners = volume.findViewById(R.id.bannerViewPager);
        assertEquals(2, banners.getAdapter().getCount());
        // Offline, banner images point at the saved files through file: URLs.
        assertTrue(((MagazineBannerAdapter) banners.getAdapter()).getData().get(0).getImgUrl().startsWith("file:"));
        assertEquals(3, ((ViewPager) volume.findViewById(R.id.articleListViewPager)).getAdapter().getCount());
        assertTrue(texts(volume).containsAll(Arrays.asList("计算", "能源", "农业", "量子计算走出实验室")));
        // All three news in volume 3 are unread until one is opened.
        assertEquals(3, DownloadManager.getNotReadCountByVolumeId(userId, "3"));

        RecyclerView articles = (RecyclerView) volume.findViewById(R.id.articleList);
        articles.getChildAt(0).performClick();
        // The click marks the news read before the article screen starts, dropping the count from
        // 3 to 2.
        assertEquals(2, DownloadManager.getNotReadCountByVolumeId(userId, "3"));
        ArticleNativeActivity article = follow(ArticleNativeActivity.class);
        assertTrue(waitFor(() -> texts(article).contains("量子计算走出实验室")));
        assertTrue(DownloadManager.getNewsResponseByNewsId(userId, "3", "301").getChinese().getImage().startsWith("file:"));
    }

    @Test
    public void downloadReachesOneAndAFailedOneRemovesWhatItWrote() throws Exception {
        String userId = login();
        // A full download reports progress as a fraction, ending at 1 rather than 100.
        assertEquals(1F, download("2", app().getHttpClient()).progress, 0.001F);
        OkHttpClient noImages = app().getHttpClient().newBuilder().addInterceptor(chain -> {
            // Every request whose path contains figure fails, so volume 3's images cannot
            // download.
            if (chain.request().url().encodedPath().contains("figure")) {
                throw new IOException("offline");
            }
            return chain.proceed(chain.request());
        }).build();
        assertEquals("error", download("3", noImages).result);
        // The error is reported before the download thread removes its files: wait until the
        // user's folder holds volume 2's entries alone.
        Supplier<List<String>> volumes = () -> Arrays.stream(StorageUtil.getUserDir(userId).list())
                .map(n -> n.replace(".json", "")).distinct().collect(Collectors.toList());
        // The wait's own result is not checked; the equality assertion below gives the clearer
        // failure.
        waitFor(() -> volumes.get().equals(Collections.singletonList("2")));
        assertEquals(Collections.singletonList("2"), volumes.get());

        // News without a main image still download and read.
        OkHttpClient noMainImage = app().getHttpClient().newBuilder().addInterceptor(chain -> {
            okhttp3.Response r = chain.proceed(chain.request());
            if (!chain.request().url().encodedPath().contains("news/")) {
                return r;
            }
            // Reading the body consumes it, so a new body is built from the edited JSON with the
            // same content type.
            JsonObject body = new Gson().fromJson(r.body().string(), JsonObject.class);
            body.getAsJsonObject("chinese").remove("image");
            return r.newBuilder().body(ResponseBody.create(r.body().contentType(), body.toString())).build();
        }).build();
        Outcome outcome = new Outcome();
        // Only the Api goes through the editing client; files are still fetched with the app's own
        // client.
        new DownloadManager(outcome).startDownload(app(), app().getHttpClient(), new Retrofit.Builder().baseUrl(server.baseUrl())
                .client(noMainImage).addConverterFactory(GsonConverterFactory.create()).build().create(Api.class),
                userId, app().localUserInfo.getToken(), "3");
        assertTrue(waitFor(() -> outcome.result != null));
        assertEquals("ok", outcome.result);
        // Column 0 of volume 3 lists all three news, and news 301 is stored with no main image.
        assertEquals(3, DownloadManager.getNewsListByVolumeIdAndColumnId(userId, "3", "0").size());
        assertNull(DownloadManager.getNewsResponseByNewsId(userId, "3", "301").getChinese().getImage());
    }

    @Test
    public void homeDownloadsWithoutAskingWhen4GIsOnAndShelfShowsEmptyBlock() throws Exception {
        String userId = login();
        OfflineActivity empty = launch(OfflineActivity.class, new Intent());
        // Before any download the shelf shows its empty block and hides the delete button.
        assertEquals(View.VISIBLE, empty.findViewById(R.id.noCacheBlock).getVisibility());
        assertEquals(View.GONE, empty.findViewById(R.id.delete).getVisibility());

        // With 4G download enabled, the cache button downloads at once and no dialog is shown.
        app().getSettings().setEnable4GDownload(true);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        assertTrue(waitFor(() -> home.findViewById(R.id.cacheBtn).getVisibility() == View.VISIBLE));
        home.findViewById(R.id.cacheBtn).performClick();
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(waitFor(() -> home.findViewById(R.id.startReadBtn).getVisibility() == View.VISIBLE));
        assertTrue(DownloadManager.isVolumeCached(userId, "3"));
    }
}
