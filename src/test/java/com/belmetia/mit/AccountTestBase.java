package com.belmetia.mit;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.wxapi.WXEntryActivity;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** What the account tests share: finding and filling views as a person would, and accounts. */
public abstract class AccountTestBase extends AppTestBase {

    /** The shown text view (or input) whose text or hint is the given one, the last such; or null. */
    public static <T extends TextView> T find(Activity activity, Class<T> type, String text) {
        List<T> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), type, text, out);
        return out.isEmpty() ? null : out.get(out.size() - 1);
    }

    private static <T extends TextView> void collect(View view, Class<T> type, String text, List<T> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (type.isInstance(view) && (text.contentEquals(((TextView) view).getText())
                || text.contentEquals(String.valueOf(((TextView) view).getHint())))) {
            out.add(type.cast(view));
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), type, text, out);
            }
        }
    }

    public static void type(Activity activity, String hint, String text) {
        find(activity, EditText.class, hint).setText(text);
    }

    /** Clicks the view, or the ancestor that takes the click, as a finger on it would. */
    public static void click(View view) {
        settle(50);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        settle(50);
    }

    public static void click(Activity activity, String text) {
        click(find(activity, TextView.class, text));
    }

    public static void toasted(String text) {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(text, ShadowToast.getTextOfLatestToast());
    }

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

    /** Registers a fresh account through the server, the way the register page does. */
    public static LoginResponse register(String mobile, String email, String password) throws IOException {
        String type = mobile != null ? "mobile" : "email";
        String id = app().api.registerSend(mobile, email, type).execute().body().getCaptchaId();
        String code = server.lastCode(mobile != null ? mobile : email);
        return app().api.registerApply(email, mobile, type, password, code, id, "读者" + type).execute().body();
    }

    /** Asks for a captcha with the send button, then types the code the server logged. */
    public static void captcha(Activity activity, int send, String target, int input) {
        click(activity.findViewById(send));
        assertTrue(waitFor(() -> server.lastCode(target) != null));
        fill(activity, input, server.lastCode(target));
    }

}
