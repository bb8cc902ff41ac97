/*
 * Drives the launcher MainActivity. It checks that the manifest's launch intent names
 * MainActivity, follows the splash it starts, then clicks each menu button in a table and checks
 * that the page opened is the expected activity. Each click is followed before the next, so every
 * started page is matched to its own button. It ends by reading the extras two buttons put on
 * their intents.
 */
package com.belmetia.mit;

import android.content.Intent;

import com.belmetia.mit.page.article.ArticleActivity;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.article.ArticleTextViewActivity;
import com.belmetia.mit.page.article.ArticleWebViewActivity;
import com.belmetia.mit.page.contactus.ContactUsActivity;
import com.belmetia.mit.page.favorite.FavoriteActivity;
import com.belmetia.mit.page.forgot.ForgotActivity;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.magazine.MagazineActivity;
import com.belmetia.mit.page.offline.OfflineActivity;
import com.belmetia.mit.page.order.OrderActivity;
import com.belmetia.mit.page.pay.PayActivity;
import com.belmetia.mit.page.register.RegisterActivity;
import com.belmetia.mit.page.result.PaySuccessActivity;
import com.belmetia.mit.page.search.SearchActivity;
import com.belmetia.mit.page.setting.SettingActivity;
import com.belmetia.mit.page.splash.SplashActivity;
import com.belmetia.mit.page.user.CompleteAccountActivity;
import com.belmetia.mit.page.user.UpdateInfoActivity;
import com.belmetia.mit.page.user.UserActivity;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class MainActivityTest extends AppTestBase {

    @Test
    public void eachMenuButtonOpensItsPage() {
        Intent start = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        // The launch intent must name MainActivity, so the menu tested here is the screen a user
        // opens first.
        assertEquals(MainActivity.class.getName(), start.getComponent().getClassName());
        MainActivity menu = launch(MainActivity.class, start);
        // MainActivity starts the splash as soon as it launches; following it first keeps that
        // start from being taken for the first button's page.
        follow(SplashActivity.class);

        // Pairs of button id and expected activity. Six buttons share UpdateInfoActivity and two
        // share PaySuccessActivity, so the class alone does not show which variant opened.
        Object[][] buttons = {
                {R.id.home, HomeActivity.class}, {R.id.webView, ArticleWebViewActivity.class},
                {R.id.contactUs, ContactUsActivity.class}, {R.id.search, SearchActivity.class},
                {R.id.setting, SettingActivity.class}, {R.id.forgot, ForgotActivity.class},
                {R.id.articleListViewPager, MagazineActivity.class}, {R.id.articleNative, ArticleNativeActivity.class},
                {R.id.article, ArticleActivity.class}, {R.id.textshow, ArticleTextViewActivity.class},
                {R.id.login, LoginActivity.class}, {R.id.register, RegisterActivity.class},
                {R.id.user, UserActivity.class}, {R.id.updateNickname, UpdateInfoActivity.class},
                {R.id.updatePhone, UpdateInfoActivity.class}, {R.id.updatePassword, UpdateInfoActivity.class},
                {R.id.updateEmail, UpdateInfoActivity.class}, {R.id.bindPhone, UpdateInfoActivity.class},
                {R.id.bindEmail, UpdateInfoActivity.class}, {R.id.alipay, PayActivity.class},
                {R.id.paySuccess, PaySuccessActivity.class}, {R.id.inviteSuccess, PaySuccessActivity.class},
                {R.id.myFavorite, FavoriteActivity.class}, {R.id.orderList, OrderActivity.class},
                {R.id.offline, OfflineActivity.class}, {R.id.completeAccount, CompleteAccountActivity.class},
        };
        for (Object[] button : buttons) {
            // The table is Object[][], so both entries are cast; an entry written in the wrong
            // order fails with a ClassCastException.
            menu.findViewById((Integer) button[0]).performClick();
            follow((Class<? extends android.app.Activity>) button[1]);
            // A short settle after each page lets its loading run before the next click.
            settle(100);
        }
        // These two clicks are not followed, so nextStarted returns their intents directly. The
        // checks expect volume "3" for the magazine pager and news "301" for the native article.
        menu.findViewById(R.id.articleListViewPager).performClick();
        assertEquals("3", nextStarted().getStringExtra("volumeId"));
        menu.findViewById(R.id.articleNative).performClick();
        assertEquals("301", nextStarted().getStringExtra("newsId"));
    }
}
