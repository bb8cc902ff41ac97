package com.belmetia.mit.user;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.TextView;

import com.belmetia.mit.AppTestBase;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.user.UserActivity;
import com.belmetia.mit.wxapi.WXEntryActivity;
import com.soundcloud.android.crop.CropImageActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.OutputStream;
import java.util.Arrays;
import java.util.List;

import static com.belmetia.mit.forgot.ForgotTest.register;
import static com.belmetia.mit.login.LoginTest.click;
import static com.belmetia.mit.login.LoginTest.toasted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class UserTest extends AppTestBase {

    public static LoginResponse signIn(LoginResponse login) {
        LocalUserInfo.saveLocalUserInfo(app(), app().localUserInfo, login);
        return login;
    }

    public static void fill(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** WeChat (not installed here) answers an auth request through the app's entry activity. */
    public static void wechatAnswers(String code) {
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = 0;
        resp.code = code;
        launch(WXEntryActivity.class, new Intent()).onResp(resp);
    }

    @Test
    public void profileShowsTheAccountChangesTheAvatarAndBindsWechatAndWeibo() throws Exception {
        LoginResponse login = register("13708080201", null, "pass1234");
        app().api.usersUpdateBindWb(login.getUserId(), login.getToken(), "token", "i8-weibo-uid").execute();
        signIn(app().api.userInfo(login.getUserId(), login.getToken()).execute().body());
        UserActivity user = launch(UserActivity.class, new Intent());
        settle(50);
        List<String> texts = texts(user);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList(login.getNickname(), "13708080201", "去绑定",
                app().localUserInfo.getWeibo())));
        assertEquals("去绑定", text(user, R.id.wechatControlTxt));
        assertEquals("解除绑定", text(user, R.id.weiboControlTxt));

        click(user.findViewById(R.id.avatar));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.camera));
        ShadowActivity.IntentForResult camera = shadowOf(user).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Bitmap photo = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        try (OutputStream out = app().getContentResolver().openOutputStream(
                (Uri) camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(user).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult crop = shadowOf(user).getNextStartedActivityForResult();
        CropImageActivity cropper = launch(CropImageActivity.class, crop.intent);
        settle(500);
        click(cropper.findViewById(app().getResources().getIdentifier("btn_done", "id", app().getPackageName())));
        assertTrue(waitFor(cropper::isFinishing));
        shadowOf(user).receiveResult(crop.intent, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        toasted("头像更新成功");
        String avatar = server.users().get(login.getUserId()).avatarPath;
        assertNotNull(avatar);
        assertEquals(avatar, app().localUserInfo.getAvatarPath());

        click(user.findViewById(R.id.wechat));
        wechatAnswers("i8-wechat-code");
        toasted("绑定微信成功");
        assertEquals("解除绑定", text(user, R.id.wechatControlTxt));
        assertNotNull(server.users().get(login.getUserId()).wechat);
        click(user.findViewById(R.id.wechat));
        toasted("解除绑定成功");
        assertEquals("去绑定", text(user, R.id.wechatControlTxt));

        click(user.findViewById(R.id.weibo));
        toasted("解除绑定成功");
        assertEquals("去绑定", text(user, R.id.weiboControlTxt));
        click(user.findViewById(R.id.weibo));
        settle(50);
        assertEquals("去绑定", text(user, R.id.weiboControlTxt));
        assertEquals(null, server.users().get(login.getUserId()).wbUid);
    }
}
