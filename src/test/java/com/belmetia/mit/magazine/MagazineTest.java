/*
 * Walks through a volume's page, opened from home's first cover. The page shows rotating banners
 * that open their article, column tabs over a pager of article lists, and a side drawer that
 * follows login. Helpers collect TextViews recursively and find the selected column's list by the
 * android:switcher:<pager id>:<position> fragment tag, the form FragmentPagerAdapter uses. The
 * @After method clears the user the test logs in.
 */
package com.belmetia.mit.magazine;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.R;
import com.belmetia.mit.home.HomeTest;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.magazine.MagazineActivity;

import net.lucode.hackware.magicindicator.MagicIndicator;

import org.junit.After;
import org.junit.Test;

import java.io.IOException;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MagazineTest extends AppTestBase {

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Collects every TextView under the view, depth-first in child order; a view that is neither a
     * TextView nor a group adds nothing.
     */
    private static List<View> titles(View tabs) {
        List<View> out = new ArrayList<>();
        if (tabs instanceof TextView) {
            out.add(tabs);
        } else if (tabs instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) tabs).getChildCount(); i++) {
                out.addAll(titles(((android.view.ViewGroup) tabs).getChildAt(i)));
            }
        }
        return out;
    }

    /** The article list of the column the volume has selected. */
    private static RecyclerView shownList(MagazineActivity volume, ViewPager pages) {
        // Looks up the fragment for the pager's current position by its tag. If that page's
        // fragment has not been added, findFragmentByTag returns null and the chained call throws.
        return volume.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.articleListViewPager
                + ":" + pages.getCurrentItem()).getView().findViewById(R.id.articleList);
    }

    @Test
    public void volumePageShowsBannersTabsListsAndDrawer() throws IOException {
        HomeActivity home = launch(HomeActivity.class, new Intent(app(), HomeActivity.class));
        assertTrue(waitFor(() -> "3".equals(text(home, R.id.totalCount))));
        ((ViewPager) home.findViewById(R.id.magazineList)).getChildAt(0).performClick();
        MagazineActivity volume = follow(MagazineActivity.class);

        ViewPager banners = volume.findViewById(R.id.bannerViewPager);
        assertTrue(waitFor(() -> banners.getAdapter().getCount() == 2));
        settle(0);
        assertEquals("量子计算走出实验室", text(volume, R.id.bannerTitleView));
        MagicIndicator circles = volume.findViewById(R.id.bannerIndicator);
        // The indicator holds a single child view for both banners.
        assertEquals(1, circles.getChildCount());
        // After 5000 ms the banners have advanced once, to the second banner and its title.
        settle(5000);
        assertEquals(1, banners.getCurrentItem());
        assertEquals("电池回收的新路径", text(volume, R.id.bannerTitleView));
        banners.getChildAt(1).performClick();
        Intent banner = nextStarted();
        assertEquals(ArticleNativeActivity.class.getName(), banner.getComponent().getClassName());
        // Each banner opens the native article page with that banner's news id.
        assertEquals("302", banner.getStringExtra("newsId"));

        ViewPager pages = volume.findViewById(R.id.articleListViewPager);
        assertEquals(3, pages.getAdapter().getCount());
        List<View> tabs = titles(volume.findViewById(R.id.magic_indicator));
        assertEquals(3, tabs.size());
        assertEquals("能源", ((TextView) tabs.get(1)).getText().toString());
        // Each column lists one article in the seed. The list fills only after its reply arrives,
        // hence the wait.
        assertTrue(waitFor(() -> shownList(volume, pages).getChildCount() == 1));
        tabs.get(2).performClick();
        settle(1000);
        assertEquals(2, pages.getCurrentItem());
        assertTrue(waitFor(() -> shownList(volume, pages).getChildCount() == 1));
        assertTrue(titles(shownList(volume, pages)).stream().anyMatch(t -> "城市里的垂直农场".equals(((TextView) t).getText().toString())));
        shownList(volume, pages).getChildAt(0).performClick();
        Intent article = nextStarted();
        assertEquals(ArticleNativeActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("303", article.getStringExtra("newsId"));

        volume.findViewById(R.id.menu).performClick();
        HomeTest.frames(volume);
        assertTrue(((DrawerLayout) volume.findViewById(R.id.drawer)).isDrawerVisible(Gravity.END));
        assertEquals("未登录", text(volume, R.id.nickname));
        HomeTest.logIn();
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
        settle(0);
        assertEquals("小读者", text(volume, R.id.nickname));
        // A user-info update reloads the lists, which are told at once that their rows are gone.
        assertFalse(shownList(volume, pages).hasPendingAdapterUpdates());
        // sendBroadcastSync delivers on this thread at once, so the list is told its rows are gone
        // before any layout runs; the reload then brings one row back.
        LocalBroadcastManager.getInstance(app()).sendBroadcastSync(new Intent("ACTION_USER_INFO_UPDATED"));
        assertTrue(shownList(volume, pages).hasPendingAdapterUpdates());
        assertTrue(waitFor(() -> shownList(volume, pages).getChildCount() == 1));
    }

    @After
    public void logOut() {
        // Clears the reader the drawer test logs in.
        app().localUserInfo.clear();
    }

    @Test
    public void volumePageClosesWithoutAVolumeId() {
        MagazineActivity volume = launch(MagazineActivity.class, new Intent(app(), MagazineActivity.class));
        // Without a volume id the page finishes straight away.
        assertTrue(volume.isFinishing());
    }
}
