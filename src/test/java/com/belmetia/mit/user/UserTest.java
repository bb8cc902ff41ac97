/*
 * Tests the profile and account screens of a signed-in user against the server. Accounts are made
 * through the API (register or wxLogin) and signed in before a screen is launched, and each change
 * is checked in the local user info and, where it matters, in the server's user records. The cases
 * cover changing the avatar through the camera and the cropper, binding and unbinding WeChat and
 * Weibo, editing the nickname, phone, email and password, binding a phone and completing a WeChat
 * account. UpdateInfoActivity picks its form from the entry that opens it or, when launched
 * directly, from the "type" extra (5 for binding an email, 6 for binding a phone).
 */
package com.belmetia.mit.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.belmetia.mit.AccountTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.MainActivity;
import com.belmetia.mit.page.user.CompleteAccountActivity;
import com.belmetia.mit.page.user.UpdateInfoActivity;
import com.belmetia.mit.page.user.UserActivity;
import com.belmetia.mit.wxapi.WXEntryActivity;
import com.soundcloud.android.crop.CropImageActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AccountTestBase {

    @Test
    public void profileShowsTheAccountChangesTheAvatarAndBindsWechatAndWeibo() throws Exception {
        // The account is made with a phone and no email, its Weibo binding is made through the
        // API, and then it is signed in with user info fetched after that binding, so the profile
        // opens with Weibo already bound.
        LoginResponse login = register("13708080201", null, "pass1234");
        app().api.usersUpdateBindWb(login.getUserId(), login.getToken(), "token", "weibo-uid").execute();
        signIn(app().api.userInfo(login.getUserId(), login.getToken()).execute().body());
        UserActivity user = launch(UserActivity.class, new Intent());
        settle(50);
        List<String> texts = texts(user);
        // The full text list is the failure message, so a missing entry can be seen next to what
        // was there.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(login.getNickname(), "13708080201", "去绑定",
                app().localUserInfo.getWeibo())));
        assertEquals("去绑定", text(user, R.id.wechatControlTxt));
        assertEquals("解除绑定", text(user, R.id.weiboControlTxt));

        // The avatar opens a dialog whose camera option starts an image-capture intent for a
        // result.
        click(user.findViewById(R.id.avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        ShadowActivity.IntentForResult camera = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The test plays the camera's part: it writes a 400 by 300 red JPEG to the URI the screen
        // passed in EXTRA_OUTPUT.
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = app().getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(user).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        // A successful photo makes the profile start the cropper for a result, and that intent is
        // used to launch CropImageActivity directly.
        ShadowActivity.IntentForResult crop = shadowOf(user).getNextStartedActivityForResult();
        CropImageActivity cropper = launch(CropImageActivity.class, crop.intent);
        settle(500);
        // The done button belongs to the crop library's resources, so its id is looked up by name.
        click(cropper.findViewById(app().getResources().getIdentifier("btn_done", "id", app().getPackageName())));
        assertTrue(waitFor(cropper::isFinishing));
        // The cropper's result code and intent are handed back to the profile, which then uploads
        // the avatar.
        shadowOf(user).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        toasted("头像更新成功");
        // The server records an avatar path and the local user info holds the same path.
        String avatar = server.users().get(login.getUserId()).avatarPath;
        assertNotNull(avatar);
        assertEquals(avatar, app().localUserInfo.getAvatarPath());

        // The WeChat bind is completed with the code passed to wechatAnswers.
        click(user.findViewById(R.id.wechat));
        wechatAnswers("wechat-code");
        toasted("绑定微信成功");
        assertEquals("解除绑定", text(user, R.id.wechatControlTxt));
        assertNotNull(server.users().get(login.getUserId()).wechat);
        // When WeChat is bound, the same tap unbinds it directly.
        click(user.findViewById(R.id.wechat));
        toasted("解除绑定成功");
        assertEquals("去绑定", text(user, R.id.wechatControlTxt));

        // Weibo was bound when the account was set up, so the first tap unbinds it.
        click(user.findViewById(R.id.weibo));
        toasted("解除绑定成功");
        assertEquals("去绑定", text(user, R.id.weiboControlTxt));
        // A tap while Weibo is unbound does not finish a binding here: the label stays and the
        // server keeps no Weibo uid.
        click(user.findViewById(R.id.weibo));
        settle(50);
        assertEquals("去绑定", text(user, R.id.weiboControlTxt));
        assertEquals(null, server.users().get(login.getUserId()).wbUid);
    }

    @Test
    public void aPhotoTakenWhileTheProfileWasMadeAnewStillGoesToTheCrop() throws Exception {
        signIn(register("13708080701", null, "pass1234"));
        // A controller is used so that the same screen can be recreated in the middle of the photo
        // flow.
        ActivityController<UserActivity> controller = Robolectric.buildActivity(UserActivity.class, new Intent()).setup();
        settle(50);
        click(controller.get().findViewById(R.id.avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        ShadowActivity.IntentForResult camera = shadowOf(controller.get()).getNextStartedActivityForResult();
        // The system ends the process while the camera is in front, and makes the screen anew.
        UserActivity user = controller.recreate().get();
        // The camera result made for the old instance goes to the new one, which must still start
        // the cropper, so whatever it needs from before the recreation has to survive it.
        shadowOf(user).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        assertEquals(CropImageActivity.class.getName(),
                shadowOf(user).getNextStartedActivityForResult().intent.getComponent().getClassName());
    }

    @Test
    public void updatesNicknamePhoneEmailAndPasswordFromTheProfile() throws Exception {
        LoginResponse login = signIn(register("13708080301", null, "pass1234"));
        UserActivity user = launch(UserActivity.class, new Intent());
        settle(50);

        click(user.findViewById(R.id.nickname));
        UpdateInfoActivity update = follow(UpdateInfoActivity.class);
        // The nickname is typed with spaces around it and stored trimmed.
        fill(update, R.id.nickname, " 改名读者 ");
        click(update.findViewById(R.id.nicknameComplete));
        toasted("昵称设置成功");
        assertEquals("改名读者", app().localUserInfo.getNickname());
        // The profile behind picks up the new nickname without being reopened.
        assertTrue("the profile behind shows it", texts(user).contains("改名读者"));

        click(user.findViewById(R.id.email));
        update = follow(UpdateInfoActivity.class);
        assertEquals("绑定邮箱", text(update, R.id.title));
        // This account was registered with a password, so the bind-email form hides its password
        // block.
        assertEquals(View.GONE, update.findViewById(R.id.bindEmailPasswordBlock).getVisibility());
        fill(update, R.id.bindEmailInput, "bind@example.com");
        // captcha takes the send button, the address the code goes to and the field for the code,
        // in that order.
        captcha(update, R.id.bindEmailSendCaptcha, "bind@example.com", R.id.bindEmailCaptchaInput);
        click(update.findViewById(R.id.bindEmailComplete));
        toasted("邮箱绑定成功");
        assertEquals("bind@example.com", app().localUserInfo.getEmail());

        click(user.findViewById(R.id.phone));
        update = follow(UpdateInfoActivity.class);
        // The current number is shown masked: 13708080301 becomes 137****0301, hiding the four
        // middle digits.
        assertTrue(text(update, R.id.phonePrompt), text(update, R.id.phonePrompt).contains("137****0301"));
        fill(update, R.id.updatePhoneInput, "13708080302");
        captcha(update, R.id.updatePhoneCaptchaBtn, "13708080302", R.id.updatePhoneCaptcha);
        click(update.findViewById(R.id.updatePhoneComplete));
        toasted("修改手机号成功");
        assertEquals("13708080302", app().localUserInfo.getMobile());

        // With an email now bound, the same entry opens the change-email form, with its own input
        // and code ids.
        click(user.findViewById(R.id.email));
        update = follow(UpdateInfoActivity.class);
        fill(update, R.id.updateEmailInput, "changed@example.com");
        captcha(update, R.id.updateEmailCaptchaBtn, "changed@example.com", R.id.updateEmailCaptcha);
        click(update.findViewById(R.id.updateEmailComplete));
        toasted("邮箱修改成功");
        assertEquals("changed@example.com", app().localUserInfo.getEmail());

        click(user.findViewById(R.id.password));
        update = follow(UpdateInfoActivity.class);
        // A wrong old password is refused by the server; the form keeps the new password and
        // retries with the right old one.
        fill(update, R.id.password1, "wrong-old");
        fill(update, R.id.password2, "pass5678");
        click(update.findViewById(R.id.updatePasswordComplete));
        toasted("原密码错误");
        fill(update, R.id.password1, "pass1234");
        click(update.findViewById(R.id.updatePasswordComplete));
        toasted("密码设置成功");
        // Logging in through the API with the changed email and the new password returns the
        // renamed account, proving both changes reached the server.
        assertEquals("改名读者", app().api.login(null, "changed@example.com", "email", "pass5678")
                .execute().body().getNickname());
        // The server also holds the phone number changed earlier.
        assertEquals("13708080302", server.users().get(login.getUserId()).mobile);
    }

    @Test
    public void bindsAPhoneWithAPasswordToAWechatAccountFromTheMenu() throws Exception {
        // wxLogin makes an account that has only WeChat, which is why the menu offers to bind a
        // phone.
        signIn(app().api.wxLogin("wx-bind-phone").execute().body());
        MainActivity menu = launch(MainActivity.class, new Intent());
        // Launching the menu starts another screen first; it is taken off before the menu is used.
        nextStarted();
        click(menu.findViewById(R.id.bindPhone));
        UpdateInfoActivity update = follow(UpdateInfoActivity.class);
        fill(update, R.id.bindPhoneInput, "13708080401");
        captcha(update, R.id.bindPhoneSendCaptcha, "13708080401", R.id.bindPhoneCaptchaInput);
        click(update.findViewById(R.id.bindPhoneComplete));
        // A WeChat-only account has no password, so binding a phone asks for one.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        fill(update, R.id.bindPhonePasswordInput, "pass1234");
        click(update.findViewById(R.id.bindPhoneComplete));
        toasted("绑定手机号成功");
        assertTrue(update.isFinishing());
        assertEquals("13708080401", app().localUserInfo.getMobile());
        // Logging in with the new phone and password shows the account as bound ("1").
        assertEquals("1", app().api.login("13708080401", null, "mobile", "pass1234").execute().body().getBind());

        // An account that has a password binds a phone from the profile without one.
        signIn(register(null, "phone@example.com", "pass1234"));
        UserActivity user = launch(UserActivity.class, new Intent());
        click(user.findViewById(R.id.phone));
        update = follow(UpdateInfoActivity.class);
        assertEquals(View.GONE, update.findViewById(R.id.bindPhonePasswordBlock).getVisibility());
        fill(update, R.id.bindPhoneInput, "13708080402");
        captcha(update, R.id.bindPhoneSendCaptcha, "13708080402", R.id.bindPhoneCaptchaInput);
        click(update.findViewById(R.id.bindPhoneComplete));
        toasted("绑定手机号成功");
        assertEquals("13708080402", app().localUserInfo.getMobile());
    }

    @Test
    public void completesAWechatAccountWithAMobileAndPassword() throws Exception {
        signIn(app().api.wxLogin("wx-complete").execute().body());
        MainActivity menu = launch(MainActivity.class, new Intent());
        nextStarted();
        click(menu.findViewById(R.id.completeAccount));
        CompleteAccountActivity complete = follow(CompleteAccountActivity.class);
        fill(complete, R.id.mobile, "13708080501");
        captcha(complete, R.id.sendMobileCaptcha, "13708080501", R.id.captcha);
        fill(complete, R.id.password, "pass1234");
        click(complete.findViewById(R.id.complete));
        toasted("账号已经绑定成功");
        assertTrue(complete.isFinishing());
        assertTrue(waitFor(() -> "1".equals(app().localUserInfo.getBind())));
        assertEquals("13708080501", app().localUserInfo.getMobile());
    }

    @Test
    public void theFormsCheckTheirFieldsBeforeAskingTheServer() throws Exception {
        signIn(app().api.wxLogin("wx-checks").execute().body());
        // Type 6 with this title opens the bind-phone form for a WeChat-only account, so its
        // password field is required.
        UpdateInfoActivity bind = launch(UpdateInfoActivity.class, new Intent()
                .putExtra("type", 6).putExtra("title", "绑定手机号"));
        // Rows hold phone, code, password and the expected toast, each fixing one more field; a
        // code of a single space counts as missing, and "1370808" is too short to be a number.
        String[][] phone = {
                {"", "", "", "请输入手机号"},
                {"1370808", "", "", "请输入正确的手机号码"},
                {"13708080601", " ", "", "请输入验证码"},
                {"13708080601", "1234", "", "请输入密码"},
                {"13708080601", "1234", "12345", "密码长度不能小于6"},
        };
        for (String[] c : phone) {
            fill(bind, R.id.bindPhoneInput, c[0]);
            fill(bind, R.id.bindPhoneCaptchaInput, c[1]);
            fill(bind, R.id.bindPhonePasswordInput, c[2]);
            click(bind.findViewById(R.id.bindPhoneComplete));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // 13800000000 belongs to another account, and the refusal comes as soon as a code is
        // requested.
        fill(bind, R.id.bindPhoneInput, "13800000000");
        click(bind.findViewById(R.id.bindPhoneSendCaptcha));
        toasted("该手机号已被其他账号使用");

        UpdateInfoActivity email = launch(UpdateInfoActivity.class, new Intent()
                .putExtra("type", 5).putExtra("title", "绑定邮箱"));
        click(email.findViewById(R.id.bindEmailSendCaptcha));
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        fill(email, R.id.bindEmailInput, "reader@example");
        click(email.findViewById(R.id.bindEmailSendCaptcha));
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
        fill(email, R.id.bindEmailInput, "checks@example.com");
        fill(email, R.id.bindEmailCaptchaInput, "1234");
        click(email.findViewById(R.id.bindEmailComplete));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // With every field filled but no code ever requested, the form asks for a code first.
        fill(email, R.id.bindEmailPasswordCaptcha, "pass1234");
        click(email.findViewById(R.id.bindEmailComplete));
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());

        CompleteAccountActivity complete = launch(CompleteAccountActivity.class, new Intent());
        // The complete-account form checks the same fields in the same order, with slightly
        // different messages.
        String[][] account = {
                {"", "", "", "请输入手机号码"},
                {"1370808", "", "", "请输入正确的手机号"},
                {"13708080601", "", "", "请输入验证码"},
                {"13708080601", "1234", "", "请输入密码"},
                {"13708080601", "1234", "12345", "密码不得少于6位"},
        };
        for (String[] c : account) {
            fill(complete, R.id.mobile, c[0]);
            fill(complete, R.id.captcha, c[1]);
            fill(complete, R.id.password, c[2]);
            click(complete.findViewById(R.id.complete));
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        // Every local check passes now, so the reply comes from the server, which rejects "1234"
        // because no code was sent.
        fill(complete, R.id.password, "123456");
        click(complete.findViewById(R.id.complete));
        toasted("验证码错误");
        // Switching to the email type makes the form check the email field, so a malformed address
        // is refused locally.
        click(complete.findViewById(R.id.emailType));
        fill(complete, R.id.email, "reader@example");
        click(complete.findViewById(R.id.complete));
        assertEquals("请输入正确的邮箱", ShadowToast.getTextOfLatestToast());
    }
}
