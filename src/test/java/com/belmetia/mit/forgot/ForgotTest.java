/*
 * Drives the password-reset screen against the test server. One test resets a mobile account's
 * password with the code the server last issued, then logs in with the new password on the login
 * screen that stayed open underneath. The other walks the form's checks in order and ends with a
 * wrong code, which must leave the stored password unchanged. Both tests use the base class's
 * register, launch, type, click and toasted helpers, and its server, whose lastCode supplies the
 * code issued for an address.
 */
package com.belmetia.mit.forgot;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;

import com.belmetia.mit.AccountTestBase;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.forgot.ForgotActivity;
import com.belmetia.mit.page.login.LoginActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class ForgotTest extends AccountTestBase {

    @Test
    public void resetsThePasswordByMobileThenLogsInWithIt() throws IOException {
        register("13708080101", null, "old-pass");
        LoginActivity login = launch(LoginActivity.class, new Intent());
        click(login.findViewById(R.id.forgot));
        // The login screen is not finished by opening the reset screen, so after the reset the
        // test types into it again.
        ForgotActivity forgot = follow(ForgotActivity.class);
        type(forgot, "请输入手机号", "13708080101");
        Button send = forgot.findViewById(R.id.sendMobileCaptcha);
        click(send);
        toasted("验证码已发送至您的手机，请查收");
        // Once a code has been sent the send button is disabled, so a second tap cannot ask for
        // another code.
        assertFalse(send.isEnabled());
        // The code is read from the server, so the reset only passes if the server accepts the
        // code it issued.
        type(forgot, "请输入验证码", server.lastCode("13708080101"));
        type(forgot, "请输入密码", "new-pass");
        click(forgot.findViewById(R.id.complete));
        toasted("密码已经成功重置");

        type(login, "请输入手机号", "13708080101");
        type(login, "请输入密码", "new-pass");
        click(find(login, Button.class, "登录"));
        // A login that finishes the screen and stores the mobile shows that the new password
        // reached the server.
        assertTrue(waitFor(login::isFinishing));
        assertEquals("13708080101", app().localUserInfo.getMobile());
    }

    @Test
    public void forgotChecksTheFormAndTheServer() throws IOException {
        ForgotActivity forgot = launch(ForgotActivity.class, new Intent());
        click(forgot.findViewById(R.id.sendMobileCaptcha));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // A number starting with 2 is refused by the form before any request. The eleven-digit
        // number below that was never registered reaches the server and is refused there.
        type(forgot, "请输入手机号", "23800000000");
        click(forgot.findViewById(R.id.sendMobileCaptcha));
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        type(forgot, "请输入手机号", "13708080199");
        click(forgot.findViewById(R.id.sendMobileCaptcha));
        toasted("该手机号未注册");

        // Each case changes only the mobile field before tapping complete. Empty gives the
        // enter-mobile message, ten digits the format message, and the unregistered number the
        // get-a-code-first message, since the server sent it no code.
        String[][] cases = {{"", "请输入手机号"}, {"1370808019", "请输入正确的手机号"}, {"13708080199", "请先获取验证码"}};
        for (String[] c : cases) {
            type(forgot, "请输入手机号", c[0]);
            click(forgot.findViewById(R.id.complete));
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        click(forgot.findViewById(R.id.emailType));
        click(forgot.findViewById(R.id.complete));
        assertEquals("请输入邮箱地址", ShadowToast.getTextOfLatestToast());
        type(forgot, "请输入邮箱", "forgot@example");
        click(forgot.findViewById(R.id.complete));
        assertEquals("请输入正确的邮箱地址", ShadowToast.getTextOfLatestToast());

        register(null, "forgot@example.com", "old-pass");
        type(forgot, "请输入邮箱", "forgot@example.com");
        click(forgot.findViewById(R.id.sendEmailCaptcha));
        toasted("验证码已发送至您的邮箱，请查收");
        click(forgot.findViewById(R.id.complete));
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        // Picks a code that cannot match: if the server's last code for the address is 000000 it
        // types 111111, otherwise 000000. The completion below therefore always submits a wrong
        // code.
        type(forgot, "请输入验证码", "000000".equals(server.lastCode("forgot@example.com")) ? "111111" : "000000");
        click(forgot.findViewById(R.id.complete));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(forgot, "请输入密码", "new-pass");
        click(forgot.findViewById(R.id.complete));
        toasted("验证码错误");
        // The failed reset must leave the registered user's password as it was.
        assertEquals("old-pass", server.users().values().stream()
                .filter(u -> "forgot@example.com".equals(u.email)).findFirst().get().password);
    }
}
