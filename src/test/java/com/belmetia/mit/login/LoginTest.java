/*
 * Drives the login screen against the test server. It covers switching between the mobile and
 * email forms, a wrong then a right password reached from home's drawer, and auto-login from the
 * menu with a stored mobile. It also covers the WeChat answer delivered through its entry
 * activity, a Weibo tap that stores nothing, and the form's checks that run before any request.
 */
package com.belmetia.mit.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmetia.mit.AccountTestBase;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.R;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class LoginTest extends AccountTestBase {

    @Test
    public void logsInFromHomeAndTheDrawerShowsTheNickname() {
        HomeActivity home = launch(HomeActivity.class, new Intent());
        settle(50);
        click(home.findViewById(R.id.avatar));
        LoginActivity login = follow(LoginActivity.class);
        settle(50);

        // Only one of the two inputs exists at a time: the email field is absent until the email
        // tab is chosen, and then the mobile field is gone.
        assertNull(find(login, EditText.class, "请输入邮箱"));
        click(login, "邮箱登录");
        assertNull(find(login, EditText.class, "请输入手机号"));
        type(login, "请输入邮箱", "reader@example.com");
        type(login, "请输入密码", "wrong-password");
        EditText password = login.findViewById(R.id.password);
        click(login.findViewById(R.id.passwordVisible));
        // The eye toggle sets the visible-password variation bit on the password field's input
        // type.
        assertTrue((password.getInputType() & InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) != 0);
        click(find(login, android.widget.Button.class, "登录"));
        toasted("密码错误");
        // A rejected password keeps the login screen open for another try.
        assertFalse(login.isFinishing());

        final List<String> actions = new ArrayList<>();
        // The receiver records each login broadcast, so the check below proves it was sent exactly
        // once.
        LocalBroadcastManager.getInstance(app()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, new IntentFilter("ACTION_LOGIN_SUCCESS"));
        click(login, "手机号登录");
        type(login, "请输入手机号", "13800000000");
        type(login, "请输入密码", "12345678");
        click(find(login, android.widget.Button.class, "登录"));
        assertTrue(waitFor(login::isFinishing));
        assertEquals("[ACTION_LOGIN_SUCCESS]", actions.toString());
        // The seed reader has user id 1, and the home screen underneath shows the nickname without
        // being relaunched.
        assertEquals("1", app().localUserInfo.getUserId());
        assertEquals("小读者", ((TextView) home.findViewById(R.id.nickname)).getText().toString());
    }

    @Test
    public void autoLoginFromTheMenuUsesTheStoredMobile() {
        app().localUserInfo.setMobile("13800000000");
        MainActivity menu = launch(MainActivity.class, new Intent());
        // MainActivity starts the splash at once; taking that intent here clears it before the
        // auto-login click.
        nextStarted();
        click(menu.findViewById(R.id.autoLogin));
        toasted("登录成功");
        assertNotNull(app().localUserInfo.getToken());
        assertEquals("小读者", app().localUserInfo.getNickname());
    }

    @Test
    public void wechatAndWeiboButtons() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        settle(50);
        // WeChat is not installed, so the tap leaves the login screen open.
        click(login.findViewById(R.id.wechatLogin));
        settle(50);
        assertFalse(login.isFinishing());

        // WeChat (not installed here) answers through its entry activity, which turns the auth
        // response into a broadcast.
        SendAuth.Resp resp = new SendAuth.Resp();
        // An error code of 0 is a successful auth. The entry activity must finish, and the login
        // screen then closes and stores a token.
        resp.errCode = 0;
        resp.code = "wx-login";
        resp.state = "123";
        WXEntryActivity entry = launch(WXEntryActivity.class, new Intent());
        entry.onResp(resp);
        assertTrue(entry.isFinishing());
        assertTrue(waitFor(login::isFinishing));
        toasted("使用微信登录成功");
        assertNotNull(app().localUserInfo.getToken());
        // The WeChat account is stored with bind 0.
        assertEquals("0", app().localUserInfo.getBind());

        app().localUserInfo.clear();
        LoginActivity again = launch(LoginActivity.class, new Intent());
        settle(50);
        // Weibo sign-in cannot complete here either: the screen stays open and no token is stored.
        click(again.findViewById(R.id.weiboLogin));
        settle(50);
        assertFalse(again.isFinishing());
        assertNull(app().localUserInfo.getToken());
    }

    @Test
    public void loginChecksTheFormBeforeAskingTheServer() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        settle(50);
        View button = find(login, android.widget.Button.class, "登录");
        // Each row is a mobile, a password and the expected toast. The checks run in order: empty
        // mobile, malformed mobile, then empty password.
        String[][] cases = {
                {"", "", "请输入手机号码"},
                {"12812345678", "", "请输入正确的手机号"},
                {"13800000000", "", "请输入密码"},
        };
        for (String[] c : cases) {
            type(login, "请输入手机号", c[0]);
            type(login, "请输入密码", c[1]);
            click(button);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        click(login, "邮箱登录");
        click(button);
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        type(login, "请输入邮箱", "a@b");
        click(button);
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        // A well-formed email and password pass the form, so only the server can refuse them, here
        // with its no-such-user message.
        type(login, "请输入邮箱", "nobody@example.com");
        type(login, "请输入密码", "12345678");
        click(button);
        toasted("用户不存在");
    }
}
