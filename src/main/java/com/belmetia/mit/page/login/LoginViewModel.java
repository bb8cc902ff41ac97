/*
 * Drives the login screen: two commands switch loginType between mobile (0) and email (1), one
 * opens registration, and login validates the form before calling the API. The validation in
 * preLoginCheck and the request in login both read the same observable fields, which the view
 * binds to. On success the reply is saved as local user info, two local broadcasts announce the
 * change, and the hosting Activity is finished. A missing body, a failed call or a server error
 * only shows a toast and keeps the screen open.
 */
package com.belmetia.mit.page.login;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.support.v4.content.LocalBroadcastManager;

import com.kelin.mvvmlight.command.ReplyCommand;
import com.belmetia.mit.Activity;
import com.belmetia.mit.BaseViewModel;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.register.RegisterActivity;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import rx.functions.Action0;

public class LoginViewModel extends BaseViewModel {
    /**
     * These two commands only set the mode; preLoginCheck and login read it later to choose which
     * field to validate and send.
     */
    public ReplyCommand changeLoginTypeToMobile = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            loginType.set(0);
        }
    });

    public ReplyCommand changeLoginTypeToEmail = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            loginType.set(1);
        }
    });

    public ReplyCommand gotoRegister = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, RegisterActivity.class));
        }
    });

    public ReplyCommand login = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            // Stops before any request when validation fails; preLoginCheck has already shown the
            // reason.
            if (!preLoginCheck()) return;
            String mobile = null;
            String email = null;
            String loginType = null;
            // The local loginType shadows the field, so the field is reached through
            // LoginViewModel.this. Only the chosen identifier is sent and the other stays null,
            // e.g. mode 1 sends (null, email, "email", password).
            if (LoginViewModel.this.loginType.get() == 0) {
                mobile = LoginViewModel.this.mobile.get();
                loginType = "mobile";
            } else {
                email = LoginViewModel.this.email.get();
                loginType = "email";
            }
            getApi().login(mobile, email, loginType, password.get()).enqueue(new Callback<LoginResponse>() {
                @Override
                public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                    LoginResponse loginResponse = response.body();
                    // A reply with no body is handled like a network failure.
                    if (loginResponse == null) {
                        toast("网络错误，请稍后重试");
                        Logger.e("登录接口没有返回对象");
                        return;
                    }
                    if (ResponseUtil.isSuccess(loginResponse)) {
                        // User info is saved before the broadcasts go out; ArticleListFragment's
                        // receiver reads the token through getLocalUserInfo() on
                        // ACTION_USER_INFO_UPDATED. The screen is then closed by casting context
                        // to Activity, so this view model needs an Activity context.
                        LocalUserInfo.saveLocalUserInfo(context.getApplicationContext(), getLocalUserInfo(), loginResponse);
                        toast("登录成功");
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                        ((Activity) context).finish();
                    } else {
                        // Server-side rejection shows the server's own message.
                        toast(loginResponse.getMessage());
                    }
                }

                @Override
                public void onFailure(Call<LoginResponse> call, Throwable t) {
                    toast("网络错误，请稍后重试");
                    Logger.e(t, "登录接口请求失败");
                }
            });
        }
    });

    // 0: mobile, 1: email
    public ObservableInt loginType = new ObservableInt(0);
    /**
     * These start as empty strings, which preLoginCheck relies on when it calls isEmpty.
     */
    public ObservableField<String> mobile = new ObservableField<>("");
    public ObservableField<String> email = new ObservableField<>("");
    public ObservableField<String> password = new ObservableField<>("");

    public LoginViewModel(Context context) {
        super(context);
    }

    /**
     * Checks run in order and the first failure toasts and returns false; true is returned only
     * when every check for the current mode passes.
     */
    private boolean preLoginCheck() {
        boolean checkResult = true;

        // A loginType other than 0 or 1 skips both identifier checks, leaving only the password
        // check.
        if (loginType.get() == 0) {
            if (mobile.get().isEmpty()) {
                toast("请输入手机号码");
                return false;
            }
            // Needs 11 digits: 1, then one of 3, 4, 5, 7 or 8, then nine more digits.
            // "13812345678" passes; "12812345678" fails at the second digit.
            if (!mobile.get().matches("^1(3|4|5|7|8)[0-9]\\d{8}$")) {
                toast("请输入正确的手机号");
                return false;
            }
        }
        if (loginType.get() == 1) {
            if (email.get().isEmpty()) {
                toast("请输入邮箱");
                return false;
            }
            if (!email.get().matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$")) {
                toast("请输入正确的邮箱");
                return false;
            }
        }
        if (password.get().isEmpty()) {
            toast("请输入密码");
            return false;
        }
        return checkResult;
    }
}
