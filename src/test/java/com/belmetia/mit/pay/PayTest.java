/*
 * Tests the checkout page against the stub server and the real payment SDKs. Shared helpers, also
 * used by InviteCodeTest, register a complete account, click and run the main looper, wait for a
 * toast, and open the pay page from the menu once its two subscriptions are listed. resume fakes
 * leaving the page and coming back. ordersOf copies one user's orders from the server under its
 * lock. wechatAnswers sends a payment reply the way WeChat does and runs the callback page that
 * receives it. The tests cover the order of the checks before paying, both payment methods,
 * cancelled and paid replies, the member block for each user state, and the list reloading after
 * sign-up.
 */
package com.belmetia.mit.pay;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.model.server.response.RegisterSendResponse;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.pay.PayActivity;
import com.belmetia.mit.page.result.PaySuccessActivity;
import com.belmetia.mit.page.user.CompleteAccountActivity;
import com.belmetia.mit.stubserver.StubServer;
import com.belmetia.mit.wxapi.WXPayEntryActivity;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelpay.PayResp;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PayTest extends AppTestBase {

    /** Registers a fresh, complete account through the API and keeps its login as the app's user. */
    static LoginResponse newUser() throws Exception {
        // Makes an 11-digit number from the last eight digits of nanoTime, zero-padded; for
        // example, 123456789012 gives 56789012 and the mobile 17656789012, whose last four digits,
        // 9012, end the nickname.
        String mobile = "176" + String.format("%08d", System.nanoTime() % 100000000L);
        RegisterSendResponse sent = app().api.registerSend(mobile, null, "mobile").execute().body();
        // Registration uses the code the stub server recorded for this mobile, together with the
        // captcha id from the send step.
        LoginResponse login = app().api.registerApply(null, mobile, "mobile", "pw123456",
                server.lastCode(mobile), sent.getCaptchaId(), "订阅者" + mobile.substring(7)).execute().body();
        // Stored as the app's local user, so pages opened afterwards see a logged-in, complete
        // account.
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        return login;
    }

    /** Clicks, then lets the click's debounce reset run. */
    static void click(View view) {
        // performClick returns true only if a click listener ran, so this fails on a view with no
        // listener.
        assertTrue(view.performClick());
        shadowOf(Looper.getMainLooper()).idle();
    }

    static boolean toasted(String text) {
        // Passes once the latest toast equals the text, so replies that arrive off the main thread
        // still match.
        return waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** The pay page as the menu opens it, with its subscriptions loaded. */
    static PayActivity openPayFromMenu() {
        MainActivity menu = launch(MainActivity.class, new Intent());
        nextStarted(); // the splash
        click(menu.findViewById(R.id.alipay));
        PayActivity pay = follow(PayActivity.class);
        RecyclerView goods = pay.findViewById(R.id.goodsList);
        // Waits until both subscriptions are drawn, so callers can click rows 0 and 1 straight
        // away.
        assertTrue(waitFor(() -> goods.getChildCount() == 2));
        return pay;
    }

    /** The user leaves the page (to the payment app, login, ...) and comes back. */
    private static void resume(android.app.Activity activity) {
        // Pausing and then resuming runs the page's own lifecycle callbacks, where it re-enables
        // paying and rereads the login.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(activity);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(activity);
    }

    private static List<StubServer.StubOrder> ordersOf(String userId) {
        List<StubServer.StubOrder> out = new ArrayList<>();
        // Copying under the lock keeps the loop from walking the order list while a call being
        // served changes it.
        synchronized (server) { // the server's lock, held while it serves a call
            for (StubServer.StubOrder o : server.orders()) {
                // The copy keeps the server's order, and the tests use index 0 and 1 as the first
                // and second order placed.
                if (o.userId.equals(userId)) {
                    out.add(o);
                }
            }
        }
        return out;
    }

    /** Sends a WeChat Pay response to the app the way WeChat does, through the SDK's own channel. */
    private static void wechatAnswers(int errCode) {
        PayResp resp = new PayResp();
        // The error code travels in the bundle, where the entry page reads it back as the payment
        // result.
        resp.errCode = errCode;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app().getPackageName();
        // Addressed to the app's own payment callback page, as WeChat would address its reply.
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp";
        args.bundle = bundle;
        // send must succeed; the intent it starts is recorded and read back by nextStarted.
        assertTrue(MMessageActV2.send(app(), args));
        // The token extra is added to the recorded intent before the entry page is launched with
        // it.
        Intent intent = nextStarted().putExtra(ConstantsAPI.Token.WX_TOKEN_KEY, ConstantsAPI.Token.WX_TOKEN_VALUE_MSG);
        WXPayEntryActivity entry = launch(WXPayEntryActivity.class, intent);
        // The entry page hands the reply on and finishes at once.
        assertTrue(entry.isFinishing());
    }

    @Test
    public void subscribeWithAlipayThenWeChatPay() throws Exception {
        LoginResponse user = newUser();
        PayActivity pay = openPayFromMenu();
        assertTrue(texts(pay).contains("年度会员  168.00"));
        RecyclerView goods = pay.findViewById(R.id.goodsList);
        // Row 1 is the annual subscription, so the total becomes its 168.00.
        click(goods.getChildAt(1));
        assertEquals("总金额：168.00", ((TextView) pay.findViewById(R.id.totalAmount)).getText().toString());

        click(pay.findViewById(R.id.alipayBlock));
        View payBtn = pay.findViewById(R.id.payBtn);
        click(payBtn);
        // The button stays disabled while the payment is in progress.
        assertFalse(payBtn.isEnabled());
        // The real Alipay SDK runs off the main thread and returns; the server then answers unpaid.
        assertTrue(toasted("订单尚未支付"));
        // The Alipay order is stored with gateway "1"; the WeChat order later gets "2". Row 1 maps
        // to subscription "2".
        assertEquals("1", ordersOf(user.getUserId()).get(0).paymentGateway);
        assertEquals("2", ordersOf(user.getUserId()).get(0).subscriptionId);
        // An unpaid reply opens no result page.
        assertNull(nextStarted());

        resume(pay);
        // Coming back to the page re-enables paying.
        assertTrue(payBtn.isEnabled());

        // Clearing the log first means the search below can only match the WeChat attempt.
        ShadowLog.clear();
        click(pay.findViewById(R.id.wechatPayBlock));
        click(payBtn);
        assertFalse(payBtn.isEnabled());
        // The WeChat attempt places a second order, since the unpaid Alipay order is not reused.
        assertTrue(waitFor(() -> ordersOf(user.getUserId()).size() == 2));
        assertEquals("2", ordersOf(user.getUserId()).get(1).paymentGateway);
        // The PayReq reached the real WeChat SDK, which refuses it as WeChat is not installed here.
        assertTrue(waitFor(() -> ShadowLog.getLogsForTag("MicroMsg.SDK.WXApiImplV10").stream()
                .anyMatch(l -> l.msg.startsWith("sendReq failed"))));
    }

    @Test
    public void aPaidWeChatOrderOpensTheSuccessPageAndRefreshesHome() throws Exception {
        LoginResponse user = newUser();
        // Records each pay-success broadcast so the test can count them.
        List<String> heard = new ArrayList<>();
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                heard.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_PAY_SUCCESS"));
        MainActivity menu = launch(MainActivity.class, new Intent());
        nextStarted(); // the splash
        click(menu.findViewById(R.id.home));
        HomeActivity home = follow(HomeActivity.class);
        click(home.findViewById(R.id.pay));
        PayActivity pay = follow(PayActivity.class);
        assertTrue(waitFor(() -> ((RecyclerView) pay.findViewById(R.id.goodsList)).getChildCount() == 2));
        // Row 0 is the monthly subscription, priced 18.00 on the result page.
        click(((RecyclerView) pay.findViewById(R.id.goodsList)).getChildAt(0));
        click(pay.findViewById(R.id.wechatPayBlock));
        click(pay.findViewById(R.id.payBtn));
        assertTrue(waitFor(() -> ordersOf(user.getUserId()).size() == 1));

        // Error code -2 is a cancelled payment: it gives a toast and no broadcast.
        wechatAnswers(-2);
        assertTrue(toasted("已取消微信支付"));
        assertTrue(heard.isEmpty());

        ordersOf(user.getUserId()).get(0).paid = true; // the payment service's part, in tests only
        wechatAnswers(0);
        // Once the server reports the order paid, the pay page closes and exactly one broadcast
        // goes out.
        assertTrue(waitFor(pay::isFinishing));
        assertEquals(1, heard.size());
        // Home asks for the user again and shows the membership.
        TextView homeEndTime = home.findViewById(R.id.endTime);
        assertTrue(waitFor(() -> homeEndTime.getText().toString().endsWith("到期")));
        assertEquals(View.VISIBLE, home.findViewById(R.id.vipFlag).getVisibility());

        // The success page is started by the paid reply, and its end time must match the one the
        // refreshed home page shows.
        PaySuccessActivity success = follow(PaySuccessActivity.class);
        List<String> shown = texts(success);
        assertTrue(shown.containsAll(Arrays.asList("支付成功", "付款成功!", "￥18.00", "微信支付", user.getNickname())));
        String endTime = ((TextView) success.findViewById(R.id.payEndTime)).getText().toString();
        // Home shows the same end time followed by the "到期" suffix.
        assertEquals(endTime + "到期", homeEndTime.getText().toString());
        assertTrue(((TextView) success.findViewById(R.id.payGenerateTime)).getText().toString().matches("\\d{4}-\\d{2}-\\d{2}.*"));
    }

    @Test
    public void theMemberBlockFollowsTheUsersState() {
        // Each case holds the user type, end time, the block expected to be visible, and a text
        // expected on the page or null: type "1" with no end time shows notVip, type "2" shows
        // vip, and type "1" with an end time shows oldVip.
        String[][] cases = {{"1", "", "notVip", null},
                {"2", "2027-01-31", "vip", "您的会员到期时间为2027-01-31，您可以选择继续订阅。"},
                {"1", "2026-01-31", "oldVip", "您的会员资格已于2026-01-31到期"}};
        for (String[] c : cases) {
            LoginResponse state = new LoginResponse();
            state.setUserId("1");
            state.setToken("t");
            state.setBind("1");
            state.setUserType(c[0]);
            state.setEndTime(c[1]);
            LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, state);
            PayActivity pay = launch(PayActivity.class, new Intent());
            for (String block : new String[]{"notVip", "vip", "oldVip"}) {
                // The ids are looked up by name so that one loop can check all three blocks.
                int id = app().getResources().getIdentifier(block, "id", app().getPackageName());
                // Exactly one block may be visible; the message joins type, end time and block
                // name to identify the failing case.
                assertEquals(c[0] + c[1] + block, block.equals(c[2]), pay.findViewById(id).getVisibility() == View.VISIBLE);
            }
            if (c[3] != null) {
                assertTrue(texts(pay).contains(c[3]));
            }
            assertEquals(View.GONE, pay.findViewById(R.id.promptBlock).getVisibility());
        }
    }

    @Test
    public void aRefusedOrderShowsTheServersMessage() {
        // The session token is one the stub server will not accept, so the order request is
        // refused.
        LoginResponse stale = new LoginResponse();
        stale.setUserId("1");
        stale.setToken("ended-session");
        stale.setBind("1");
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, stale);
        int before = server.orders().size();
        PayActivity pay = openPayFromMenu();
        click(((RecyclerView) pay.findViewById(R.id.goodsList)).getChildAt(0));
        click(pay.findViewById(R.id.alipayBlock));
        click(pay.findViewById(R.id.payBtn));
        assertTrue(toasted("登录已失效，请重新登录"));
        // The refused request stores no order and starts no page, and the button is enabled again
        // for another try.
        assertEquals(before, server.orders().size());
        assertNull(nextStarted());
        assertTrue(pay.findViewById(R.id.payBtn).isEnabled());
    }

    @Test
    public void signingUpFromCheckoutListsTheSubscriptionsAgain() throws Exception {
        // The page opens logged out; the sign-up happens while it is open.
        app().localUserInfo.clear();
        PayActivity pay = openPayFromMenu();
        newUser();
        // What the register page sends once it has saved the new user.
        LocalBroadcastManager.getInstance(app()).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
        RecyclerView goods = pay.findViewById(R.id.goodsList);
        // Both the adapter count and the drawn rows are checked, so the wait ends only after the
        // reloaded list is laid out.
        assertTrue(waitFor(() -> goods.getAdapter().getItemCount() == 2 && goods.getChildCount() == 2));
        assertEquals(View.GONE, pay.findViewById(R.id.promptBlock).getVisibility());
    }

    @Test
    public void payChecksProductMethodLoginAndAccountInThatOrder() throws Exception {
        app().localUserInfo.clear();
        int before = server.orders().size();
        PayActivity pay = openPayFromMenu();
        View payBtn = pay.findViewById(R.id.payBtn);
        click(payBtn);
        assertEquals("请选择需要购买的产品", ShadowToast.getTextOfLatestToast());
        RecyclerView goods = pay.findViewById(R.id.goodsList);
        click(goods.getChildAt(0));
        // Selecting a second row deselects the first, so only one product is selected at a time.
        click(goods.getChildAt(1));
        assertFalse(goods.getChildAt(0).isSelected());
        assertTrue(goods.getChildAt(1).isSelected());
        click(payBtn);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(pay.findViewById(R.id.alipayBlock));
        click(payBtn);
        // A logged-out user gets both a toast and a prompt, and the prompt block opens the login
        // page.
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals("请先登录", ((TextView) pay.findViewById(R.id.prompt)).getText().toString());
        click(pay.findViewById(R.id.promptBlock));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        // A WeChat sign-in leaves the account to be completed.
        LoginResponse wx = app().api.wxLogin("pay-test-" + System.nanoTime()).execute().body();
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, wx);
        // Resuming makes the page reread the login stored above.
        resume(pay);
        click(payBtn);
        // A WeChat account still needs completing, so paying is refused, and the prompt now opens
        // the account page instead.
        assertEquals("请先补全账户", ShadowToast.getTextOfLatestToast());
        assertEquals("请补全账户信息", ((TextView) pay.findViewById(R.id.prompt)).getText().toString());
        click(pay.findViewById(R.id.promptBlock));
        assertEquals(CompleteAccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        // After the pending work runs, the button is enabled again.
        settle(0);
        assertTrue(payBtn.isEnabled());
        assertEquals(before, server.orders().size());
    }
}
