/*
 * Exercises the article screens against the stub server. For a logged-in reader it covers the
 * native article's content, likes, favourites, language and text-size dialogs, share sheet, WeChat
 * share results and recommendations. For an anonymous user it covers the login prompts and the
 * unknown-article toast. It also covers the member-only pay prompt before and after a paid order,
 * and the asset-backed pages opened from MainActivity. Readers are created with wxLogin and saved
 * into LocalUserInfo, and logOut clears that shared login after every test.
 */
package com.belmetia.mit.article;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.article.ArticleActivity;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.article.ArticleTextViewActivity;
import com.belmetia.mit.page.article.ArticleWebViewActivity;
import com.belmetia.mit.page.article.CustomDialog;
import com.belmetia.mit.stubserver.StubServer;
import com.belmetia.mit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;

import me.shaohui.bottomdialog.BottomDialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ArticleTest extends AppTestBase {

    @After
    public void logOut() {
        // localUserInfo is app-wide state; clearing it keeps one test's reader from changing the
        // login checks of another.
        app().localUserInfo.clear();
    }

    /** A new reader of its own (WeChat sign-in creates the account), logged in. */
    private static LoginResponse newReader(String code) throws IOException {
        // The request runs synchronously with execute(), and the reply is stored so that screens
        // opened afterwards see this reader as logged in.
        LoginResponse login = app().api.wxLogin(code).execute().body();
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        return login;
    }

    /**
     * Returns only once the title has text, then settles further so that later lookups see the
     * content and the like and favourite state.
     */
    private static ArticleNativeActivity open(String newsId) {
        ArticleNativeActivity article = launch(ArticleNativeActivity.class,
                new Intent(app(), ArticleNativeActivity.class).putExtra("newsId", newsId));
        assertTrue(waitFor(() -> ((TextView) article.findViewById(R.id.articleTitle)).length() > 0));
        settle(600);
        return article;
    }

    /**
     * The share sheet is a BottomDialog fragment, so it is found among the support fragments and
     * its inner Dialog is returned; without one the test fails.
     */
    private static Dialog sheet(android.support.v4.app.FragmentActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof BottomDialog) {
                return ((BottomDialog) fragment).getDialog();
            }
        }
        throw new AssertionError("no share sheet");
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void articlePageShowsTheNewsAndItsActionsWork() throws IOException {
        newReader("article-reader");
        ArticleNativeActivity article = open("301");
        // The expected values are the stub server's data for news 301.
        assertEquals("量子计算走出实验室", text(article, R.id.articleTitle));
        assertEquals("2024-03-01", text(article, R.id.articleTime));
        assertEquals("林一舟", text(article, R.id.articleAuthor));
        assertEquals("计算", text(article, R.id.articleTag));
        assertTrue(text(article, R.id.articleSummary).startsWith("几家公司"));
        RecyclerView content = article.findViewById(R.id.articleContent);
        // Article 301 has five content items; the text-size check below reads the first one.
        assertEquals(5, content.getAdapter().getItemCount());
        List<String> shown = texts(article);
        assertTrue(shown.contains("从实验台到机房"));
        assertTrue(shown.contains("稀释制冷机内部的量子芯片"));
        // Either recommendation title may be the one on screen, so the check accepts both.
        assertTrue(shown.contains("城市里的垂直农场") || shown.contains("电池回收的新路径"));

        // Each click on the like block toggles the like: the count goes 42 to 43 with the icon
        // selected, then back to 42. waitFor allows the reply to arrive asynchronously.
        article.findViewById(R.id.zanBlock).performClick();
        assertTrue(waitFor(() -> "43".equals(text(article, R.id.zan))));
        assertTrue(article.findViewById(R.id.zan).isSelected());
        article.findViewById(R.id.zanBlock).performClick();
        assertTrue(waitFor(() -> "42".equals(text(article, R.id.zan))));
        // Favouriting toggles the same way, and only the first click is checked for its success
        // toast.
        article.findViewById(R.id.favoriteBlock).performClick();
        assertTrue(waitFor(() -> article.findViewById(R.id.favorite).isSelected()));
        assertEquals("文章收藏成功", ShadowToast.getTextOfLatestToast());
        article.findViewById(R.id.favoriteBlock).performClick();
        assertTrue(waitFor(() -> !article.findViewById(R.id.favorite).isSelected()));

        // The language dialog swaps the title in place, and the settle lets the choice take effect
        // before the title is read. The mixed option joins the Chinese and English titles with a
        // newline.
        article.findViewById(R.id.lang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.englishBlock).performClick();
        settle(0);
        assertEquals("Quantum computing leaves the lab", text(article, R.id.articleTitle));
        article.findViewById(R.id.lang).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.englishChineseBlock).performClick();
        settle(0);
        assertEquals("量子计算走出实验室\nQuantum computing leaves the lab", text(article, R.id.articleTitle));

        // The first content item's size before the change is the baseline.
        TextView firstText = (TextView) content.getChildAt(0).findViewById(R.id.text);
        float before = firstText.getTextSize();
        article.findViewById(R.id.textSize).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.textSize_1).performClick();
        settle(0);
        // The text view is looked up again because the list may rebind its rows after the size
        // change.
        firstText = (TextView) content.getChildAt(0).findViewById(R.id.text);
        // textSize_1 is expected to scale text by 20/16, so 16 px becomes 20 px; the 0.5 px
        // tolerance absorbs rounding.
        assertEquals(before * 20 / 16, firstText.getTextSize(), 0.5F);

        article.findViewById(R.id.shareBlock).performClick();
        settle(0);
        Dialog shareDialog = sheet(article);
        assertTrue(shareDialog.isShowing());
        shareDialog.findViewById(R.id.wechat).performClick();
        // The assertion only confirms that WeChat is absent in this environment, so tapping WeChat
        // shares nothing.
        assertFalse("WeChat is not installed here", app().getWxapi().isWXAppInstalled());
        shareDialog.findViewById(R.id.weibo).performClick();
        settle(0);
        SendMessageToWX.Resp shared = new SendMessageToWX.Resp();
        shared.errCode = BaseResp.ErrCode.ERR_USER_CANCEL;
        // The toast count is taken beforehand because the latest toast text would still be an
        // earlier one; an unchanged count proves no toast was shown.
        int toasts = ShadowToast.shownToastCount();
        // Share results reach WXEntryActivity through onResp, and each response here uses a newly
        // launched instance.
        launch(WXEntryActivity.class, new Intent()).onResp(shared);
        settle(0);
        assertEquals("a cancelled share says nothing", toasts, ShadowToast.shownToastCount());
        shared.errCode = BaseResp.ErrCode.ERR_OK;
        launch(WXEntryActivity.class, new Intent()).onResp(shared);
        settle(0);
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        RecyclerView recommend = article.findViewById(R.id.recommendList);
        assertEquals(2, recommend.getAdapter().getItemCount());
        // tempRead is hidden on the first recommendation and shown on the second.
        assertEquals(View.GONE, recommend.getChildAt(0).findViewById(R.id.tempRead).getVisibility());
        assertEquals(View.VISIBLE, recommend.getChildAt(1).findViewById(R.id.tempRead).getVisibility());
        // Opening a recommendation starts a new native article for "302" and finishes the current
        // page instead of stacking it.
        recommend.getChildAt(0).performClick();
        Intent next = nextStarted();
        assertEquals(ArticleNativeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("302", next.getStringExtra("newsId"));
        assertTrue(article.isFinishing());
    }

    @Test
    public void actionsAskForALoginAndAnUnknownArticleIsReported() {
        // This test saves no login, so every action below must be refused.
        ArticleNativeActivity article = open("303");
        article.findViewById(R.id.favoriteBlock).performClick();
        // The favourite refusal is checked at once, while the like refusal below is waited for.
        assertEquals("登录后才能收藏", ShadowToast.getTextOfLatestToast());
        settle(0);
        String thumbs = text(article, R.id.zan);
        article.findViewById(R.id.zanBlock).performClick();
        assertTrue(waitFor(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast())));
        // A refused like leaves the count and the selection unchanged.
        assertEquals(thumbs, text(article, R.id.zan));
        assertFalse(article.findViewById(R.id.zan).isSelected());

        // The stub server does not know id "999", and the page reports it with a toast.
        launch(ArticleNativeActivity.class, new Intent(app(), ArticleNativeActivity.class).putExtra("newsId", "999"));
        assertTrue(waitFor(() -> "文章不存在".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void memberOnlyArticleAsksNonMembersToPayOnScroll() throws IOException {
        // For an anonymous reader, scrolling member-only article 302 down by 400 opens the pay
        // prompt, a CustomDialog.
        ArticleNativeActivity anonymous = open("302");
        ((NestedScrollView) anonymous.findViewById(R.id.scrollContent)).scrollTo(0, 400);
        settle(0);
        assertTrue(ShadowDialog.getLatestDialog() instanceof CustomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        LoginResponse reader = newReader("paying-reader");
        // Being logged in alone is not enough; this reader has no paid order yet, so the prompt
        // opens again.
        ArticleNativeActivity unpaid = open("302");
        ((NestedScrollView) unpaid.findViewById(R.id.scrollContent)).scrollTo(0, 400);
        settle(0);
        assertTrue("an unpaid order makes no member", ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().dismiss();

        // Creates an order through the API and marks it paid directly in the stub server's order
        // list, matched by transaction id, instead of going through the payment screens.
        String transaction = app().api.createOrder(reader.getUserId(), reader.getToken(), "1", "1")
                .execute().body().getTransactionId();
        for (StubServer.StubOrder order : server.orders()) {
            if (order.transactionId.equals(transaction)) {
                order.paid = true;
            }
        }
        // Fetching the user info again and saving it moves the local user type to "2" before the
        // open page is told of the payment.
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo,
                app().api.userInfo(reader.getUserId(), reader.getToken()).execute().body());
        assertEquals("2", app().localUserInfo.getUserType());
        // Paying reloads the open article: a like before the reply is ignored, and the pay prompt
        // no longer opens on scroll.
        LocalBroadcastManager.getInstance(app()).sendBroadcastSync(new Intent("ACTION_PAY_SUCCESS"));
        // The broadcast is sent synchronously, so its receivers have run before this click; the
        // settle lets the reload finish.
        unpaid.findViewById(R.id.zanBlock).performClick();
        settle(600);
        ((NestedScrollView) unpaid.findViewById(R.id.scrollContent)).scrollTo(0, 0);
        ((NestedScrollView) unpaid.findViewById(R.id.scrollContent)).scrollTo(0, 400);
        settle(0);
        // Scrolling back to the top and down again would reopen the prompt for a non-member, but
        // now it stays closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        ArticleNativeActivity member = open("302");
        // The latest dialog is recorded first, so on the newly opened member page either no new
        // dialog or one that is not a CustomDialog counts as no prompt.
        Dialog before = ShadowDialog.getLatestDialog();
        ((NestedScrollView) member.findViewById(R.id.scrollContent)).scrollTo(0, 400);
        settle(0);
        assertTrue(ShadowDialog.getLatestDialog() == before || !(ShadowDialog.getLatestDialog() instanceof CustomDialog));
    }

    @Test
    public void localArticlePagesOpenFromTheMenu() {
        // MainActivity starts the splash on launch, and nextStarted takes that intent so follow
        // picks up the article page.
        MainActivity menu = launch(MainActivity.class, new Intent(app(), MainActivity.class));
        nextStarted();
        menu.findViewById(R.id.article).performClick();
        ArticleActivity article = follow(ArticleActivity.class);
        // The local article page loads a bundled HTML asset rather than server data.
        assertEquals("file:///android_asset/html/aa.html",
                shadowOf((WebView) article.findViewById(R.id.webView)).getLastLoadedUrl());
        View favorite = article.findViewById(R.id.favorite);
        // On this page favourite and like toggle immediately with no wait, unlike the native
        // article.
        favorite.performClick();
        assertTrue(favorite.isSelected());
        favorite.performClick();
        assertFalse(favorite.isSelected());
        article.findViewById(R.id.zan).performClick();
        assertTrue(article.findViewById(R.id.zan).isSelected());
        article.findViewById(R.id.share).performClick();
        settle(0);
        Dialog sheet = sheet(article);
        sheet.findViewById(R.id.weibo).performClick();
        // Weibo on this sheet only shows a toast.
        assertEquals("分享到微博", ShadowToast.getTextOfLatestToast());

        menu.findViewById(R.id.webView).performClick();
        ArticleWebViewActivity web = follow(ArticleWebViewActivity.class);
        assertEquals("file:///android_asset/html/aa.html",
                shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        menu.findViewById(R.id.textshow).performClick();
        ArticleTextViewActivity textView = follow(ArticleTextViewActivity.class);
        // The text view page's first text, trimmed of surrounding whitespace, must be "Article".
        assertEquals("Article", texts(textView).get(0).trim());
    }
}
