/*
 * Drives a registration screen through data-bound fields and commands: the user picks mobile or
 * email, asks for a captcha, then submits nickname, password and captcha. Each send or submit
 * command first checks input locally, then asks the server whether the account can be registered,
 * and only in that check's success callback sends the captcha or registration request. A
 * successful captcha response is stored per account type, and registration later reads its captcha
 * id, so a captcha must be requested in this same view model first. Server refusals, empty bodies
 * and connection failures each end in a toast.
 */
package com.belmetia.mit.page.register;

import android.content.Context;
import android.content.Intent;
import android.databinding.ObservableBoolean;
import android.databinding.ObservableField;
import android.databinding.ObservableInt;
import android.os.CountDownTimer;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;

import com.blankj.utilcode.util.StringUtils;
import com.kelin.mvvmlight.command.ReplyCommand;
import com.belmetia.mit.BaseViewModel;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.constants.PromptConstants;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.model.server.response.RegisterSendResponse;
import com.belmetia.mit.model.server.response.Response;
import com.belmetia.mit.page.agreement.UserAgreementActivity;

import retrofit2.Call;
import retrofit2.Callback;

import rx.functions.Action0;

/**
 * The commands are declared above the fields they use; this works because their actions read those
 * fields only when invoked, after construction has finished.
 */
public class RegisterViewModel extends BaseViewModel {

    // 是哪种登录方式？  0-手机 1-邮箱
    public ReplyCommand changeLoginTypeToMobile = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            // Switching type keeps the other type's input and stored captcha response; later steps
            // just read whichever type is current.
            loginType.set(0);
        }
    });
    public ReplyCommand changeLoginTypeToEmail = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            loginType.set(1);
        }
    });

    // 同意用户协议？
    public ReplyCommand toggleAlreadyRead = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            alreadyRead.set(!alreadyRead.get());
        }
    });
    // 查看用户协议
    public ReplyCommand viewUserAgreement = new ReplyCommand(new Action0() {
        @Override
        public void call() {
            context.startActivity(new Intent(context, UserAgreementActivity.class));
        }
    });

    // 注册
    public ReplyCommand register = new ReplyCommand(new Action0() {
        @Override
        public void call() {

            // Stops at the first failed check, which has already shown its own toast, so nothing
            // reaches the server.
            if(!preLocalCheck()) return;

            // A loginType other than 0 or 1 makes this command do nothing.
            if(loginType.get() == 0){ // 手机号注册
                checkMobileByServer(new Runnable() {
                    @Override
                    public void run() {
                        requestRegister();
                    }
                });
            }else if(loginType.get() == 1){ // 邮箱注册
                checkEmailByServer(new Runnable() {
                    @Override
                    public void run() {
                        requestRegister();
                    }
                });
            }


        }
    });

    // 发送手机验证码
    private RegisterSendResponse mobileCaptchaFromServer;
    public ReplyCommand sendMobileCaptcha = new ReplyCommand(new Action0() {
        @Override
        public void call() {

            // Only the mobile format is checked here, since sending a captcha needs just the
            // address, not nickname or password.
            if(localCheckMobileFailed()) return;

            checkMobileByServer(new Runnable() {
                @Override
                public void run() {
                    // The button is disabled before the captcha request goes out, so the 60-second
                    // countdown runs whatever the request returns.
                    disableCaptchaSendBtn(mobileCaptchaBtn, mobileCaptchaBtnTxt);
                    requestCaptcha(0, new Runnable() {
                        @Override
                        public void run() {
                            toast("验证码已经发送至您的手机，请注意查收");
                        }
                    });

                }
            });
        }
    });

    // 发送邮箱验证码
    private RegisterSendResponse emailCaptchaFromServer;
    public ReplyCommand sendEmailCaptcha = new ReplyCommand(new Action0() {
        @Override
        public void call() {

            if(localCheckEmailFailed()) return;

            checkEmailByServer(new Runnable() {
                @Override
                public void run() {
                    // As with mobile, the countdown starts before the request and runs its full
                    // minute even if the send fails.
                    disableCaptchaSendBtn(emailCaptchaBtn, emailCaptchaBtnTxt);
                    requestCaptcha(1, new Runnable() {
                        @Override
                        public void run() {
                            toast("验证码已经发送至您的邮箱，请注意查收");
                        }
                    });
                }
            });
        }
    });

    // 是哪种登录方式？  0-手机(mobile)  1-邮箱(email)
    public ObservableInt loginType = new ObservableInt(0);

    // 手机号
    public ObservableField<String> mobile = new ObservableField<>("");
    public ObservableField<String> email = new ObservableField<>("");


    // 验证码
    public ObservableField<String> captcha = new ObservableField<>("");

    //昵称
    public ObservableField<String> nickname = new ObservableField<>("");

    // 密码
    public ObservableField<String> password = new ObservableField<>("");

    // 是否阅读用户协议?
    public ObservableBoolean alreadyRead = new ObservableBoolean(true);

    // 发送验证码按钮是否可用 ?
    public ObservableBoolean mobileCaptchaBtn = new ObservableBoolean(true);
    public ObservableBoolean emailCaptchaBtn = new ObservableBoolean(true);

    // 发送验证码按钮的文字显示
    public ObservableField<String> mobileCaptchaBtnTxt = new ObservableField<String>("发送验证码");
    public ObservableField<String> emailCaptchaBtnTxt = new ObservableField<String>("发送验证码");

    protected RegisterViewModel(Context context) {
        super(context);
    }

    /**
     * 注册前检查帐号，密码等内容
     * @return 没问题就返回true
     */
    private boolean preLocalCheck() {

        // Only the field for the current type is validated; the other may be empty or malformed.
        if(loginType.get() == 0 && localCheckMobileFailed()) {
            return false;
        }else if(loginType.get() == 1 && localCheckEmailFailed()) {
            return false;
        }
        if(TextUtils.isEmpty(captcha.get())) {
            toast("请输入验证码");
            return false;
        }
        if(TextUtils.isEmpty(nickname.get())) {
            toast("请输入昵称");
            return false;
        }
        if(TextUtils.isEmpty(password.get())) {
            toast("请输入密码");
            return false;
        }
        // Runs after the empty check, so get() is non-empty here; length counts every character,
        // so "12345" is rejected and "123456" passes.
        if(password.get().length()<6) {
            toast(PromptConstants.TOAST_PASSWORD_LENGTH_ERR);
            return false;
        }
        return true;

    }

    /**
     * 本地检查邮箱
     * @return 出错就返回true
     */
    private boolean localCheckEmailFailed() {
        if(TextUtils.isEmpty(email.get())) {
            toast("请输入邮箱");
            return true;
        }
        if(!email.get().matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$")){
            toast("请输入正确的邮箱");
            return true;
        }
        return false;
    }
    /**
     * 本地检查手机号
     * @return 出错就返回true
     */
    private boolean localCheckMobileFailed() {
        if(TextUtils.isEmpty(mobile.get())) {
            toast("请输入手机号码");
            return true;
        }
        // Accepts exactly 11 digits: "1", one of 3, 4, 5, 7 or 8, then nine more digits;
        // "13812345678" passes, "12812345678" fails on its second digit.
        if(!mobile.get().matches("^1(3|4|5|7|8)[0-9]\\d{8}$")) {
            toast("请输入正确的手机号");
            return true;
        }
        return false;
    }

    /**
     * 检查手机号，检查有无被注册等
     */
    private void checkMobileByServer(Runnable success) {
        checkFieldByServer(mobile.get(), "mobile", success);
    }

    private void checkEmailByServer(Runnable success) {
        checkFieldByServer(email.get(), "email", success);
    }

    /**
     * Exactly one of the two local values is set; any type other than "mobile" is sent as email.
     */
    private void checkFieldByServer(String username, String type, final Runnable success) {

        String mobile = null;
        String email = null;
        if ("mobile".equals(type)) {
            mobile = username;
        } else {
            email = username;
        }

        getApi().registerCheck(mobile, email, type).enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
            @Override
            public void onResponse(Call<Response> call, retrofit2.Response<Response> response) {
                Response body = response.body();
                if (body != null) {
                    // The continuation runs only when ResponseUtil accepts the body; a refusal
                    // shows the server's own message instead.
                    if (ResponseUtil.isSuccess(body)) {
                        success.run();
                    } else {
                        RegisterViewModel.this.toast(body.getMessage());
                    }
                } else {
                    toast(ApiResultConstants.SERVER_NO_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<Response> call, Throwable t) {
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * @param type 0-手机验证码   1-邮箱验证码
     */
    private void requestCaptcha(final int type, final Runnable success) {
        String mobile = null;
        String email = null;
        String userType;
        // Type 0 sends a mobile captcha; every other value is treated as email.
        if(type == 0) {
            mobile = this.mobile.get();
            userType = "mobile";
        }else {
            email = this.email.get();
            userType = "email";
        }

        getApi().registerSend(mobile, email, userType).enqueue(new Callback<RegisterSendResponse>() {
            @Override
            public void onResponse(Call<RegisterSendResponse> call, retrofit2.Response<RegisterSendResponse> response) {
                RegisterSendResponse body = response.body();
                if (body != null) {
                    if (ResponseUtil.isSuccess(body)) {

                        // Stored only on success, so a later successful send replaces the earlier
                        // response and registration uses the newest captcha id.
                        if(type == 0) {
                            mobileCaptchaFromServer = body;
                        }else {
                            emailCaptchaFromServer = body;
                        }
                        success.run();
                    } else {
                        RegisterViewModel.this.toast(body.getMessage());
                    }
                } else {
                    toast(ApiResultConstants.SERVER_NO_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * 开始向服务器请求注册
     */
    private void requestRegister() {
        // The captcha id comes from the stored response for the current type: if a mobile captcha
        // was requested and the user then switched to email, emailCaptchaFromServer is null,
        // captchaId becomes "" and the check below stops with a toast.
        String mobile = null;
        String email = null;
        String captchaId = null;
        String userType = null;
        if(loginType.get() == 0 ) {
            mobile = this.mobile.get();
            captchaId = mobileCaptchaFromServer==null ? "" : mobileCaptchaFromServer.getCaptchaId();
            userType = "mobile";
        }else if(loginType.get() == 1) {
            email = this.email.get();
            captchaId = emailCaptchaFromServer==null ? "" : emailCaptchaFromServer.getCaptchaId();
            userType = "email";
        }else {
            return;
        }

        // isTrimEmpty also rejects an id made only of whitespace.
        if(StringUtils.isTrimEmpty(captchaId)) {
            toast("请重新获取验证码");
            return;
        }

        // Here email comes before mobile, the reverse of the order passed to registerCheck and
        // registerSend; the captcha text is the user's input and captchaId pairs it with the
        // stored response.
        getApi().registerApply(email, mobile, userType, password.get(), captcha.get(), captchaId, nickname.get()).enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, retrofit2.Response<LoginResponse> response) {
                LoginResponse body = response.body();
                if (body != null) {
                    if (ResponseUtil.isSuccess(body)) {
                        // On success the user is saved and a local "ACTION_LOGIN_SUCCESS"
                        // broadcast is sent, then the screen is closed. That close casts context
                        // to com.belmetia.mit.Activity, so any other context throws
                        // ClassCastException.
                        LocalUserInfo.saveLocalUserInfo(context.getApplicationContext(), getLocalUserInfo(), body);
                        // LocalBroadcastManager delivers only to receivers registered with it
                        // inside this app process.
                        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent("ACTION_LOGIN_SUCCESS"));
                        toast("注册成功");
                        ((com.belmetia.mit.Activity)context).finish();
                    } else {
                        RegisterViewModel.this.toast(body.getMessage());
                    }
                } else {
                    toast(ApiResultConstants.SERVER_NO_RESPONSE);
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });



    }

    /**
     * Disables one send button and counts down on its label; the mobile and email buttons each get
     * their own timer, so both countdowns can run at once.
     */
    private void disableCaptchaSendBtn(final ObservableBoolean btnEnableControl, final ObservableField<String> btnTxtControl) {
        btnEnableControl.set(false);
        // Runs for 60000 ms with a tick every 1000 ms.
        new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds rather than truncates, e.g. 59990 ms left gives 59.99, shown as "60秒".
                btnTxtControl.set(Math.round(millisUntilFinished / 1000.0) + "秒");
            }

            @Override
            public void onFinish() {
                // Puts back the initial label and re-enables the button, ending the disabled state
                // begun above.
                btnTxtControl.set("发送验证码");
                btnEnableControl.set(true);
            }
        }.start();
    }
}
