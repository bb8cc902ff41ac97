/*
 * Tests the registration screen through the UI helpers of AccountTestBase: one full sign-up by
 * email that starts from the login screen, and one pass over the form's checks followed by two
 * refusals from the server. The email test reads the code that the server recorded for the
 * address, so the send step has to come before that code is typed. Success is judged by the toast,
 * the local user info and both screens finishing.
 */
package com.belmetia.mit.register;

import android.content.Intent;
import android.widget.Button;

import com.belmetia.mit.AccountTestBase;
import com.belmetia.mit.page.agreement.UserAgreementActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.register.RegisterActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class RegisterTest extends AccountTestBase {

    @Test
    public void registersByEmailWithTheCodeFromTheServerLog() {
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login, "没有账号？立即注册");
        RegisterActivity register = follow(RegisterActivity.class);
        click(register, "邮箱");
        type(register, "请输入邮箱", "register@example.com");
        Button send = find(register, Button.class, "发送验证码");
        click(send);
        toasted("验证码已经发送至您的邮箱，请注意查收");
        // Checked straight after the click, so the countdown label still reads its starting 60
        // seconds.
        assertFalse(send.isEnabled());
        assertEquals("60秒", send.getText().toString());

        Button button = find(register, Button.class, "注册");
        // The agreement box starts out ticked: the first click disables the register button and
        // the second enables it again.
        click(register, "我已阅读并同意");
        assertFalse(button.isEnabled());
        click(register, "我已阅读并同意");
        assertTrue(button.isEnabled());
        click(register, "《用户注册协议》");
        follow(UserAgreementActivity.class);

        // server.lastCode returns the code sent to this address, which exists only because the
        // send button was pressed above.
        type(register, "请输入验证码", server.lastCode("register@example.com"));
        type(register, "请输入昵称", "新读者");
        type(register, "请输入密码", "secret88");
        click(button);
        // Registration ends some time after the click, so the test polls until the screen finishes
        // instead of asserting at once.
        assertTrue(waitFor(register::isFinishing));
        toasted("注册成功");
        assertNotNull(app().localUserInfo.getToken());
        assertEquals("新读者", app().localUserInfo.getNickname());
        assertEquals("register@example.com", app().localUserInfo.getEmail());
        // A successful sign-up also closes the login screen that opened registration.
        assertTrue(login.isFinishing());
    }

    @Test
    public void registerChecksTheFormAndTheServer() {
        RegisterActivity register = launch(RegisterActivity.class, new Intent());
        Button button = find(register, Button.class, "注册");
        // Each row holds phone, code, nickname, password and the expected toast, and fills one
        // more field than the row before, so the toast names the first failing field; for example
        // "1380000000" has only ten digits and gets the bad-number message.
        String[][] cases = {
                {"", "", "", "", "请输入手机号码"},
                {"1380000000", "", "", "", "请输入正确的手机号"},
                {"13708080001", "", "", "", "请输入验证码"},
                {"13708080001", "1234", "", "", "请输入昵称"},
                {"13708080001", "1234", "读者", "", "请输入密码"},
                {"13708080001", "1234", "读者", "12345", "密码不得少于6位"},
        };
        for (String[] c : cases) {
            type(register, "请输入手机号", c[0]);
            type(register, "请输入验证码", c[1]);
            type(register, "请输入昵称", c[2]);
            type(register, "请输入密码", c[3]);
            click(button);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
        }
        // With a six-character password every local check passes, so the next toast is the reply
        // about the code, which was never requested for this number.
        type(register, "请输入密码", "123456");
        click(button);
        toasted("请重新获取验证码");
        // 13800000000 is a number the server already holds, so the reply is that it is registered.
        type(register, "请输入手机号", "13800000000");
        click(button);
        toasted("该手机号已注册");
        // For a registered number the send button stays enabled, unlike the countdown seen in the
        // email test.
        click(find(register, Button.class, "发送验证码"));
        assertTrue(find(register, Button.class, "发送验证码").isEnabled());
    }
}
