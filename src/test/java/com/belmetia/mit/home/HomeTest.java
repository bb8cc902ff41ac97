/*
 * Exercises the launch flow and the home screen against the shared test server. It covers splash
 * timing and permissions, paging the volume list and its loading in batches, the side drawer as
 * the account changes, the day and night theme, the per-day new-article marker and logout. A
 * java.util.logging handler, attached before each test and removed after it, counts the
 * volume-list POST requests seen on OkHttpClient's logger, so tests can assert how many batches
 * were fetched. logIn, home, text and frames are static so other test classes reuse them.
 */
package com.belmetia.mit.home;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.R;
import com.belmetia.mit.ThemeType;
import com.belmetia.mit.common.constants.Constants;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.model.cache.CacheManager;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.service.ServiceFactory;
import com.belmetia.mit.service.impl.VolumeServiceImpl;
import com.belmetia.mit.stubserver.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.home.MagazineListAdapter;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.magazine.MagazineActivity;
import com.belmetia.mit.page.splash.SplashActivity;
import com.belmetia.mit.page.user.UserActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends AppTestBase {

    /**
     * Undoes what the tests change globally: the handler added in countVolumeRequests, the default
     * night mode the theme test sets, and any user a test logged in.
     */
    @After
    public void logOut() {
        Logger.getLogger(OkHttpClient.class.getName()).removeHandler(counter);
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
        app().localUserInfo.clear();
    }

    /** The reader of the seed, logged in on the server. */
    public static LoginResponse logIn() throws IOException {
        // Logs the seeded mobile reader in through the app's real Api, then saves the reply as the
        // app's local user so screens see a logged-in account. The reply is returned so a test can
        // alter it and save it again.
        LoginResponse login = app().api.login("13800000000", null, "mobile", "12345678").execute().body();
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        return login;
    }

    static HomeActivity home() {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        // The seed holds three volumes, so totalCount reads 3 once the first list reply is shown.
        // Waiting here keeps callers from inspecting an empty pager.
        assertTrue(waitFor(() -> "3".equals(text(home, R.id.totalCount))));
        return home;
    }

    static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Draws the window frame by frame for half a second, as the drawer slides while drawn. */
    public static void frames(android.app.Activity activity) {
        View root = activity.getWindow().getDecorView();
        // The bitmap takes the decor view's current size, so the window must already be laid out;
        // Bitmap.createBitmap throws on a zero width or height.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (int i = 0; i < 30; i++) {
            // Each step advances the main looper by 20 ms before drawing, so animations that move
            // as they are drawn advance step by step.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    @Test
    public void splashSetsTheSizesAndOpensHome() {
        // With every permission granted up front, the splash asks for none and goes on to its
        // timed hand-off to home.
        shadowOf(app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.INTERNET,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        launch(MainActivity.class, new Intent(app(), MainActivity.class));
        SplashActivity splash = follow(SplashActivity.class);
        // The splash fills these shared size constants: the cover is 289 by 364 dp, converted to
        // pixels for the device.
        assertEquals(DPUtil.dip2px(splash, 289), Constants.HOME_COVER_WIDTH);
        assertEquals(DPUtil.dip2px(splash, 364), Constants.HOME_COVER_HEIGHT);
        // The banner height is the width times 0.65066665, truncated to an int; a width of 1000
        // gives 650.
        assertEquals((int) (Constants.BANNER_WIDTH * 0.65066665F), Constants.BANNER_HEIGHT);
        // Nothing is started yet; only after the 2000 ms settle does the splash finish and start
        // home.
        assertNull("not before its delay", nextStarted());
        settle(2000);
        assertTrue(splash.isFinishing());
        follow(HomeActivity.class);
    }

    @Test
    public void splashOpensHomeWhenAPermissionIsDenied() {
        launch(MainActivity.class, new Intent(app(), MainActivity.class));
        SplashActivity splash = follow(SplashActivity.class);
        // Nothing was granted here, so the splash asked. The test answers for exactly the
        // permissions asked, denying only the camera.
        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        for (int i = 0; i < asked.length; i++) {
            results[i] = Manifest.permission.CAMERA.equals(asked[i]) ? PackageManager.PERMISSION_DENIED : PackageManager.PERMISSION_GRANTED;
        }
        // The denied camera does not hold the splash back: it still finishes and opens home.
        splash.onRequestPermissionsResult(1, asked, results);
        assertTrue(splash.isFinishing());
        follow(HomeActivity.class);
    }

    private final List<String> volumeRequests = new ArrayList<>();
    /**
     * Counts requests by their log lines: each message that starts with --> POST and names
     * volumes/list is one request for a batch of volumes. The handler is attached only between
     * countVolumeRequests and logOut.
     */
    private final Handler counter = new Handler() {
        @Override
        public void publish(LogRecord record) {
            if (record.getMessage().startsWith("--> POST") && record.getMessage().contains("volumes/list")) {
                volumeRequests.add(record.getMessage());
            }
        }

        @Override
        public void flush() {
        }

        @Override
        public void close() {
        }
    };

    @Before
    public void countVolumeRequests() {
        Logger.getLogger(OkHttpClient.class.getName()).addHandler(counter);
    }

    @Test
    public void homeListsTheVolumesAndStopsAfterAShortBatch() {
        HomeActivity home = home();
        ViewPager pager = home.findViewById(R.id.magazineList);
        // All three volumes came in one reply. The first is selected, so the title, subtitle and
        // 1-based index describe it.
        assertEquals(3, pager.getAdapter().getCount());
        assertTrue("the covers are on the pager", pager.getChildCount() > 0);
        assertEquals("2024年第3期", text(home, R.id.magazineTitle));
        assertEquals("计算与能源", text(home, R.id.magazineSubtitle));
        assertEquals("1", text(home, R.id.currentIndex));

        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        settle(500);
        assertEquals("2024年第1期", text(home, R.id.magazineTitle));
        assertEquals("3", text(home, R.id.currentIndex));
        // Reaching the last of the three volumes fetches nothing more, because a batch shorter
        // than 50 was the last one.
        assertEquals("3 < 50 was the last batch", 1, volumeRequests.size());
        // A shorter list leaves no page past its end.
        MagazineListAdapter adapter = (MagazineListAdapter) pager.getAdapter();
        // Removing positions 1 and 2 leaves one volume. After the change is laid out, the pager
        // must hold one child and no stale pages.
        adapter.getData().subList(1, 3).clear();
        adapter.notifyDataSetChanged();
        settle(0);
        assertEquals(1, pager.getChildCount());

        // With no active network, a newly launched home shows the cached list and the request
        // count stays at one.
        shadowOf((ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertEquals("offline: from the cache", "2024年第3期", text(home(), R.id.magazineTitle));
        assertEquals(1, volumeRequests.size());
    }

    @Test
    public void homeAsksForTheNextBatchFromTheLastIdAfterAFullOne() throws IOException {
        // A server of its own whose seed has 55 volumes: 3, 2, 1, then 1000 down to 949.
        JsonObject seed = new Gson().fromJson(new String(Files.readAllBytes(Paths.get("stubs/seed.json")),
                StandardCharsets.UTF_8), JsonObject.class);
        JsonArray volumes = seed.getAsJsonArray("volumes");
        // Appends 52 copies of the first seeded volume, with ids 1000 down to 949, for 55 in all.
        // The first batch of 50 ends at id 954, and the next batch, asked from that id, holds the
        // remaining five.
        for (int id = 1000; id > 948; id--) {
            JsonObject volume = volumes.get(0).getAsJsonObject().deepCopy();
            volume.addProperty("volumeId", String.valueOf(id));
            volumes.add(volume);
        }
        java.nio.file.Path file = Files.createTempFile("seed", ".json");
        Files.write(file, seed.toString().getBytes(StandardCharsets.UTF_8));
        // The seed path is set only while this server starts and is cleared right after, so later
        // servers read the default seed.
        System.setProperty("mit.stub.seed", file.toString());
        StubServer many = StubServer.start(0);
        System.clearProperty("mit.stub.seed");
        VolumeServiceImpl service = (VolumeServiceImpl) ServiceFactory.getVolumeService();
        Api api = service.getApi();
        // Points the volume service at the new server for this test. The finally block restores
        // the old Api and stops the server so later tests use the shared one.
        service.setApi(new Retrofit.Builder().baseUrl(many.baseUrl()).client(app().getHttpClient())
                .addConverterFactory(GsonConverterFactory.create()).build().create(Api.class));
        try {
            HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
            // The pager holds the first batch of 50. Moving to position 49, the last, asks for the
            // next batch from the last id.
            assertTrue(waitFor(() -> "50".equals(text(home, R.id.totalCount))));
            ViewPager pager = home.findViewById(R.id.magazineList);
            pager.setCurrentItem(1);
            pager.setCurrentItem(49);
            // Left and entered again before the reply: the second reply adds nothing.
            pager.setCurrentItem(48);
            pager.setCurrentItem(49);
            assertTrue("the 5 after 954", waitFor(() -> "55".equals(text(home, R.id.totalCount))));
            pager.setCurrentItem(54);
            settle(500);
            assertEquals(55, pager.getAdapter().getCount());
            // Three list requests are made: the first batch, the first entry into 49 and the
            // second entry into 49. The five-item reply marks the end, so reaching 54 asks for
            // nothing more.
            assertEquals("5 < 50 was the last batch", 3, volumeRequests.size());
        } finally {
            service.setApi(api);
            many.stop();
        }
    }

    @Test
    public void drawerFollowsTheAccount() throws IOException {
        HomeActivity home = home();
        DrawerLayout drawer = home.findViewById(R.id.drawer);
        home.findViewById(R.id.menu).performClick();
        // The drawer slides only as it is drawn, so frames must run before isDrawerVisible reports
        // it.
        frames(home);
        assertTrue(drawer.isDrawerVisible(Gravity.END));
        assertTrue(texts(home).contains("未登录"));
        home.findViewById(R.id.favorite).performClick();
        // Signed out, favourites and orders only show the need-to-log-in toast, while the avatar
        // starts the login screen.
        assertEquals("您需要先登录", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.order).performClick();
        assertEquals("您需要先登录", ShadowToast.getTextOfLatestToast());
        home.findViewById(R.id.avatar).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        LoginResponse login = logIn();
        // The drawer updates on this local broadcast, sent after the user has been saved.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
        settle(0);
        assertEquals("小读者", text(home, R.id.nickname));
        assertEquals(View.VISIBLE, home.findViewById(R.id.logout).getVisibility());
        settle(1000);
        home.findViewById(R.id.avatar).performClick();
        assertEquals(UserActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A saved user type of 2 with an end time, followed by an update broadcast, shows the
        // member flag and the end date.
        login.setUserType("2");
        login.setEndTime("2027-06-30");
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
        settle(0);
        assertEquals(View.VISIBLE, home.findViewById(R.id.vipFlag).getVisibility());
        assertEquals("2027-06-30到期", text(home, R.id.endTime));

        // A payment asks the server again: the seed reader has paid nothing, so no member.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ACTION_PAY_SUCCESS"));
        // The payment broadcast makes home fetch user info from the server, whose answer for the
        // seed reader removes the member flag and end date set locally.
        assertTrue(waitFor(() -> home.findViewById(R.id.vipFlag).getVisibility() != View.VISIBLE));
        assertEquals("", text(home, R.id.endTime));

        settle(1000);
        home.findViewById(R.id.logout).performClick();
        assertTrue(waitFor(() -> "未登录".equals(text(home, R.id.nickname))));
        assertNull(app().localUserInfo.getToken());
        assertEquals(View.GONE, home.findViewById(R.id.logout).getVisibility());
        // The server must no longer answer the old token with code 10000, showing that logout
        // reached the server as well as clearing the local user.
        assertNotEquals(10000, app().api.userInfo(login.getUserId(), login.getToken()).execute().body().getCode());
    }

    @Test
    public void themeTogglesForTheAppAndActivitiesBehindCatchUp() {
        // A volume page built and then stopped before the toggle is an activity behind home that
        // missed the theme change.
        ActivityController<MagazineActivity> behind = Robolectric.buildActivity(MagazineActivity.class,
                new Intent(app(), MagazineActivity.class).putExtra("volumeId", "2")).setup();
        behind.pause().stop();
        HomeActivity home = home();
        ThemeType before = app().themeType;
        home.findViewById(R.id.theme).performClick();
        settle(0);
        assertNotEquals(before, app().themeType);
        MagazineActivity old = behind.get();
        behind.restart();
        settle(0);
        // On restart the activity behind detects the changed theme and recreates itself,
        // destroying the old instance.
        assertTrue("recreated in onStart", old.isDestroyed());
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        com.belmetia.mit.Activity current = null;
        // The toggle recreated home too, so the live HomeActivity is looked up in the app's stack;
        // the loop keeps the last one not destroyed.
        for (com.belmetia.mit.Activity live : app().activityStack) {
            current = live instanceof HomeActivity && !live.isDestroyed() ? live : current;
        }
        int background = ((ColorDrawable) current.findViewById(R.id.mainContent).getBackground()).getColor();
        int description = ((TextView) current.findViewById(R.id.magazineSubtitle)).getCurrentTextColor();
        // In night mode the subtitle's red channel must exceed the background's by more than 0x80.
        assertTrue("light text on a dark background", Color.red(description) - Color.red(background) > 0x80);
        // The system stays in day mode, so the Application's configuration still reports day.
        RuntimeEnvironment.setQualifiers("notnight");
        current.findViewById(R.id.theme).performClick();
        settle(0);
        assertEquals(before, app().themeType);
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void newArticleMarkerShowsUntilTheReaderOpensTheVolumeThatDay() throws IOException {
        HomeActivity anonymous = home();
        assertNotEquals("logged out: no marker", View.VISIBLE, anonymous.findViewById(R.id.newArticle).getVisibility());

        LoginResponse login = logIn();
        // A last visit dated 2000-01-01 for this reader and volume 3 is before today, so the
        // marker shows.
        CacheManager.getInstance().putCache(login.getUserId() + "_3", "2000-01-01");
        HomeActivity home = home();
        assertEquals(View.VISIBLE, home.findViewById(R.id.newArticle).getVisibility());
        home.findViewById(R.id.startReadBtn).performClick();
        Intent opened = nextStarted();
        assertEquals(MagazineActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("3", opened.getStringExtra("volumeId"));
        // Starting to read stores today's date, formatted yyyy-MM-dd, under the key userId_3,
        // which hides the marker.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()),
                CacheManager.getInstance().getCache(login.getUserId() + "_3"));
        assertNotEquals(View.VISIBLE, home.findViewById(R.id.newArticle).getVisibility());

        // A fresh home reads the same key and keeps the marker hidden; volume 2 has no update to
        // mark.
        assertNotEquals("read today", View.VISIBLE, home().findViewById(R.id.newArticle).getVisibility());
        ((ViewPager) home.findViewById(R.id.magazineList)).setCurrentItem(1);
        settle(0);
        assertFalse("volume 2 has no update", home.findViewById(R.id.newArticle).getVisibility() == View.VISIBLE);
    }

    @Test
    public void markerIsKeyedByReaderAndDay() throws IOException {
        LoginResponse login = logIn();
        String key = login.getUserId() + "_3";
        // Keys are the reader's id plus _3, so a visit stored today under another id leaves this
        // reader's marker shown.
        CacheManager.getInstance().putCache("someone-else_3", new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()));
        assertEquals("another reader's visit", View.VISIBLE, home().findViewById(R.id.newArticle).getVisibility());
        // An unparsable value counts as no visit. A date after today hides the marker, as
        // INVISIBLE rather than GONE.
        CacheManager.getInstance().putCache(key, "not a date");
        assertEquals(View.VISIBLE, home().findViewById(R.id.newArticle).getVisibility());
        CacheManager.getInstance().putCache(key, "2999-01-01");
        assertEquals("a later year", View.INVISIBLE, home().findViewById(R.id.newArticle).getVisibility());
    }

    @Test
    public void logoutRefusedByTheServerStillClearsTheLocalUser() {
        // A user is saved locally with a token the server never issued, so the server refuses the
        // logout request.
        LoginResponse stale = new LoginResponse();
        stale.setUserId("1");
        stale.setToken("stale-token");
        stale.setNickname("小读者");
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, stale);
        HomeActivity home = home();
        assertEquals("小读者", text(home, R.id.nickname));
        home.findViewById(R.id.logout).performClick();
        // Even when the server refuses, the local token is cleared, the expired-login toast shows,
        // and the drawer returns to the signed-out state.
        assertTrue(waitFor(() -> app().localUserInfo.getToken() == null));
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("未登录", text(home, R.id.nickname));
        assertEquals(View.GONE, home.findViewById(R.id.logout).getVisibility());
    }
}
