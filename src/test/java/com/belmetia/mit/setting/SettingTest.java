/*
 * Checks the settings screen and its effect on the home screen in one test. Home is opened with no
 * active network, so its volume pager gets no adapter; then the settings screen shows the stored
 * switches, the version and the cache size, saves each toggle, and clearing the cache empties the
 * cache directory and makes home load its three volumes.
 */
package com.belmetia.mit.setting;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.view.ViewPager;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.R;
import com.belmetia.mit.page.Settings;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.setting.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SettingTest extends AppTestBase {

    @Test
    public void settingsSaveSwitchesShowVersionAndClearTheCacheThenHomeReloads() throws Exception {
        // Home opened without a connection has no volumes yet.
        ConnectivityManager connectivity = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored once home has opened without a
        // connection.
        NetworkInfo network = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        HomeActivity home = launch(HomeActivity.class, new Intent());
        ViewPager volumes = home.findViewById(R.id.magazineList);
        assertNull(volumes.getAdapter());
        // Restored before the cache is cleared so that home's reload can reach the server.
        shadowOf(connectivity).setActiveNetworkInfo(network);

        // 4G download is switched on beforehand so that its checkbox starts ticked; push is ticked
        // without any setup.
        app().getSettings().setEnable4GDownload(true);
        // A 2048-byte file in the cache directory is shown as "2.0KB", that is 2048 / 1024.
        Files.write(new File(app().getCacheDir(), "glide").toPath(), new byte[2048]);
        SettingActivity setting = launch(SettingActivity.class, new Intent());
        CheckBox push = setting.findViewById(R.id.pushSwitch);
        CheckBox cache4G = setting.findViewById(R.id.cache4GSwitch);
        assertTrue(push.isChecked());
        assertTrue(cache4G.isChecked());
        assertEquals("1.0", ((TextView) setting.findViewById(R.id.version)).getText().toString());
        assertEquals("2.0KB", ((TextView) setting.findViewById(R.id.cacheSize)).getText().toString());

        push.performClick();
        assertEquals("关闭了推送", ShadowToast.getTextOfLatestToast());
        // A fresh Settings instance reads the stored value, which shows the click was saved and
        // not only displayed.
        assertFalse(new Settings(app()).isEnablePush());
        cache4G.performClick();
        assertFalse(new Settings(app()).isEnable4GDownload());

        setting.findViewById(R.id.clearCache).performClick();
        assertEquals("0B", ((TextView) setting.findViewById(R.id.cacheSize)).getText().toString());
        assertEquals(0, app().getCacheDir().list().length);
        // Home stays alive behind the settings screen and fills its pager with three volumes after
        // the cache is cleared.
        assertTrue(waitFor(() -> volumes.getAdapter() != null && volumes.getAdapter().getCount() == 3));
    }
}
