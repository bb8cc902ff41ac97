/*
 * Login screen that signs the user in through WeChat or Weibo and then closes itself. The WeChat
 * button shows a progress dialog and sends an authorization request through the app's IWXAPI. That
 * result comes back as a BROADCAST_ACTION_SEND_AUTH local broadcast, and its code is posted to the
 * server's wxLogin call. The Weibo button starts an SsoHandler; onActivityResult passes the result
 * back to it, and its listener sends the token to wbLogin. A successful reply saves the user info,
 * broadcasts the login and finishes. The receiver is registered in onCreate and unregistered in
 * onDestroy.
 */
package com.belmetia.mit.page.login;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.belmetia.mit.Activity;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.ViewUtils;
import com.belmetia.mit.databinding.ActivityLoginBinding;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.forgot.ForgotActivity;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 登录页面
 */

public class LoginActivity extends Activity {
    private LoginViewModel viewModel;

    /**
     * goBack is wired to finish() itself, so the back button closes the screen with no extra
     * handler.
     */
    @OnClick(R.id.goBack)
    @Override
    public void finish() {
        super.finish();
    }

    @OnClick(R.id.forgot)
    void onForgot() {
        startActivity(new Intent(this, ForgotActivity.class));
    }

    /**
     * Starts false, flips on each tap of the eye icon and picks which icon is shown.
     */
    private boolean passwordVisible = false;

    // 绑定布局
    private ActivityLoginBinding binding;

    // 登录进度弹窗
    private MaterialDialog progressDialog;

    // 广播接收器
    private BroadcastReceiver broadcastReceiver;
    /**
     * Local broadcasts stay inside the app's process. The same manager receives the WeChat result
     * and sends the login-success and user-info broadcasts.
     */
    private LocalBroadcastManager localBroadcastManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_login);
        ButterKnife.bind(this);

        viewModel = new LoginViewModel(this);
        binding.setViewModel(viewModel);

        initViewAction();

        broadcastReceiver = new BroadcastReceiver();
        localBroadcastManager = LocalBroadcastManager.getInstance(this);
        // The receiver listens for the WeChat authorization result and for login success from
        // anywhere in the app, including this screen's own callbacks.
        IntentFilter intentFilter = new IntentFilter("BROADCAST_ACTION_SEND_AUTH");
        intentFilter.addAction("ACTION_LOGIN_SUCCESS");

        localBroadcastManager.registerReceiver(broadcastReceiver, intentFilter);
    }

    private void initViewAction() {
        binding.passwordVisible.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current state is passed before it is flipped, and the icon then follows the
                // new state. setSelection keeps the cursor at the end of the text.
                ViewUtils.enablePasswordVisible(binding.password, passwordVisible);
                passwordVisible = !passwordVisible;
                binding.password.setSelection(binding.password.length());

                binding.passwordVisible.setImageResource(passwordVisible ? R.drawable.ic_open_eye : R.drawable.ic_close_eye);
            }
        });

        findImageView(R.id.weiboLogin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                weiboLogin();
            }
        });

    }

    @OnClick(R.id.wechatLogin)
    void wechatLogin() {
        // The dialog stays up while WeChat is in front and is dismissed in onResume when the user
        // returns.
        progressDialog = new MaterialDialog.Builder(this)
                .content("正在使用微信进行登录...")
                .progress(true, 0).show();

        SendAuth.Req req = new SendAuth.Req();
        req.state = "123";
        req.scope = "snsapi_userinfo";
        IWXAPI iwxapi = getMyApplication().getWxapi();
        // Only the request is sent here. The outcome arrives later as a BROADCAST_ACTION_SEND_AUTH
        // local broadcast handled by the receiver below.
        iwxapi.sendReq(req);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Coming back from WeChat or Weibo resumes this screen, so any login dialog still showing
        // is closed here whatever the outcome.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 请求后台微信登录接口
     *
     * @param weChatCode 获取到的微信code
     */
    private void requestWechatLoginResult(String weChatCode) {
        // Retrofit runs the call in the background and delivers these callbacks on the main
        // thread, so the toasts and finish() run on the UI thread.
        getApi().wxLogin(weChatCode).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // Retrofit gives a null body for a non-2xx reply, and that case is reported as a
                // network error.
                if (loginResponse == null) {
                    toast("网络错误，请稍后重试");
                    Logger.e("登录接口没有返回对象");
                    return;
                }

                if (ResponseUtil.isSuccess(loginResponse)) {
                    // User info is stored before the broadcasts go out, so it is already saved
                    // when ACTION_USER_INFO_UPDATED is sent.
                    LocalUserInfo.saveLocalUserInfo(getApplicationContext(), getLocalUserInfo(), loginResponse);
                    toast("使用微信登录成功");
                    // ACTION_LOGIN_SUCCESS also reaches this screen's own receiver.
                    localBroadcastManager.sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                    localBroadcastManager.sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                    finish();
                } else {
                    toast(loginResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Logger.e(t, "调用api/v1/wxLogin接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /*******
     * 微博登录
     *******/

    private SsoHandler ssoHandler;

    /**
     * 点击微博登录
     */
    private void weiboLogin() {
        progressDialog = new MaterialDialog.Builder(this)
                .content("正在使用微博进行登录...")
                .progress(true, 0).show();

        AuthInfo authInfo = new AuthInfo(this, "YOUR_WEIBO_APP_KEY", "https://api.weibo.com/oauth2/default.html", "email");
        // The SDK is installed with this auth info on every tap, before the SsoHandler is created.
        WbSdk.install(this, authInfo);

        // Kept in a field because onActivityResult must pass the Weibo result back to this same
        // handler.
        ssoHandler = new SsoHandler(this);
        ssoHandler.authorize(new SelfWbAuthListener());
    }

    /**
     * 微博授权接口回调
     */
    private class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(Oauth2AccessToken oauth2AccessToken) {
            Logger.d("微博授权成功");
            requestWeiboLoginResult(oauth2AccessToken);
        }

        @Override
        public void cancel() {
            // Cancel and failure only log; any dialog still showing is closed by onResume.
            Logger.d("微博取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            Logger.e("微博授权失败 code: " + wbConnectErrorMessage.getErrorCode() + " message:" + wbConnectErrorMessage.getErrorMessage());

        }
    }

    /**
     * 根据获得的微博token 请求微博登录后台接口
     *
     * @param oauth2AccessToken 微博授权信息
     */
    private void requestWeiboLoginResult(Oauth2AccessToken oauth2AccessToken) {
        // Sends the Weibo uid and token to the server. The reply is handled the same way as the
        // WeChat one.
        getApi().wbLogin(oauth2AccessToken.getUid(), oauth2AccessToken.getToken()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                if (loginResponse == null) {
                    toast("网络错误，请稍后重试");
                    Logger.e("登录接口没有返回对象");
                    return;
                }

                if (ResponseUtil.isSuccess(loginResponse)) {
                    LocalUserInfo.saveLocalUserInfo(getApplicationContext(), getLocalUserInfo(), loginResponse);
                    toast("使用微博登录成功");
                    localBroadcastManager.sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                    localBroadcastManager.sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                    finish();
                } else {
                    toast(loginResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Logger.e(t, "调用api/v1/wbLogin接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not outlive the activity.
        localBroadcastManager.unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No handler exists until weiboLogin has run, so results that arrive before that are not
        // forwarded.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }

    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            switch (intent.getAction()) {
                case "BROADCAST_ACTION_SEND_AUTH":
                    // A missing errCode reads as 100 and falls to the log-only branch. Only
                    // ERR_OK carries a code to send to the server, and ERR_AUTH_DENIED is shown as
                    // cancelled.
                    int errCode = intent.getIntExtra("errCode", 100);
                    if (errCode == BaseResp.ErrCode.ERR_OK) {
                        Logger.d("通过微信授权");
                        // The code is read only on ERR_OK and goes straight to the wxLogin
                        // request.
                        final String code = intent.getStringExtra("code");
                        requestWechatLoginResult(code);
                    } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                        toast("微信授权取消");
                    } else {
                        Logger.d("微信登录返回结果：" + errCode);
                    }
                    break;

                case "ACTION_LOGIN_SUCCESS":
                    // Closes the login screen whenever any part of the app announces a successful
                    // login.
                    LoginActivity.this.finish();
                    break;
            }
        }
    }
}
