/*
 * Lets a user reset a forgotten password by phone or by email. Two tabs switch loginType and which
 * input block is shown, and a send button asks the server for a captcha and stores the returned
 * captchaId. The complete button validates the form and posts the reset. The fields are filled by
 * ButterKnife.bind in onCreate, so every handler relies on that call having run first, and
 * preCheck rejects completion until a captcha send has succeeded. Retrofit callbacks report a
 * missing body, a non-success result or a transport failure by toast.
 */
package com.belmetia.mit.page.forgot;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.utils.ViewUtils;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.RegisterSendResponse;
import com.orhanobut.logger.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ForgotActivity extends Activity {

    @BindView(R.id.mobile) EditText mobile;
    @BindView(R.id.email) EditText email;
    @BindView(R.id.captcha) EditText captcha;
    @BindView(R.id.password) EditText password;

    /**
     * 1-手机
     * 2-邮箱
     */
    int loginType = 1;

    /**
     * 验证码Id
     */
    private String captchaId;

    /**
     * Calling onMobileType here starts every creation in phone mode, so the tab selection and
     * visible block agree with loginType's initial value of 1.
     */
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        ButterKnife.bind(this);

        onMobileType();
    }

    /**
     * The body just calls super; the override exists to carry the click annotation, so the back
     * control closes the screen through the normal finish path.
     */
    @Override @OnClick(R.id.goBack) public void finish() {
        super.finish();
    }

    /**
     * The two type handlers mirror each other: each sets loginType, flips the selected state of
     * both tabs and toggles both blocks, so exactly one input block is visible.
     */
    @OnClick(R.id.mobileType) void onMobileType() {
        loginType = 1;

        findViewById(R.id.mobileType).setSelected(true);
        findViewById(R.id.emailType).setSelected(false);

        findViewById(R.id.mobileBlock).setVisibility(View.VISIBLE);
        findViewById(R.id.emailBlock).setVisibility(View.GONE);
    }

    @OnClick(R.id.emailType) void onEmailType() {
        loginType = 2;

        findViewById(R.id.mobileType).setSelected(false);
        findViewById(R.id.emailType).setSelected(true);

        findViewById(R.id.mobileBlock).setVisibility(View.GONE);
        findViewById(R.id.emailBlock).setVisibility(View.VISIBLE);
    }

    /**
     * The button goes to ViewUtils.delayEnableCaptchaButton with 60000 before the request is
     * queued, so it runs whether or not the call later succeeds; when checkMobile returns false,
     * nothing is sent.
     */
    @OnClick(R.id.sendMobileCaptcha) void onMobileCaptcha(Button button) {
        Logger.d("发送手机验证码");
        String mobile = this.mobile.getText().toString();
        if (checkMobile(mobile)) {
            ViewUtils.delayEnableCaptchaButton(button, 60000);
            // The type string picks the channel, and the unused address is passed as null.
            getApi().forgotSend("mobile", mobile, null).enqueue(new Callback<RegisterSendResponse>() {
                @Override public void onResponse(Call<RegisterSendResponse> call,
                                                 Response<RegisterSendResponse> response) {
                    // Retrofit gives a null body for non-2xx replies, so that case lands in the
                    // same error toast as an unreadable reply.
                    RegisterSendResponse data = response.body();
                    if (data == null) {
                        Logger.e("调用发送忘记密码验证码出错（手机）,无法获取数据");
                        toast("连接服务器出错");
                    } else {
                        if (!ResponseUtil.isSuccess(data)) {
                            toast(data.getMessage());
                        } else {
                            // A later successful send overwrites captchaId, so only the newest
                            // captcha id is submitted by onComplete.
                            captchaId = data.getCaptchaId();
                            toast("验证码已发送至您的手机，请查收");
                        }
                    }
                }

                @Override public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                    Logger.e("调用发送忘记密码验证码出错（手机）");
                    toast("连接服务器出错");
                }
            });
        }
    }

    /**
     * Same flow as onMobileCaptcha, with the email and a null mobile; both write the same
     * captchaId field.
     */
    @OnClick(R.id.sendEmailCaptcha) void onEmailCaptcha(Button button) {
        Logger.d("发送邮箱验证码");
        String email = this.email.getText().toString();
        if (checkEmail(email)) {
            ViewUtils.delayEnableCaptchaButton(button, 60000);
            getApi().forgotSend("email", null, email).enqueue(new Callback<RegisterSendResponse>() {
                @Override public void onResponse(Call<RegisterSendResponse> call,
                                                 Response<RegisterSendResponse> response) {
                    RegisterSendResponse data = response.body();
                    if (data == null) {
                        Logger.e("调用发送忘记密码验证码出错（邮箱）,无法获取数据");
                        toast("连接服务器出错");
                    } else {
                        if (!ResponseUtil.isSuccess(data)) {
                            toast(data.getMessage());
                        } else {
                            captchaId = data.getCaptchaId();
                            toast("验证码已发送至您的邮箱，请查收");
                        }
                    }
                }

                @Override public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                    Logger.e("调用发送忘记密码验证码出错（邮箱）");
                    toast("连接服务器出错");
                }
            });
        }
    }

    /**
     * Starts false (hidden); each tap passes the opposite value to ViewUtils, then flips this flag
     * to match.
     */
    private boolean enableShowPassword = false;

    @OnClick(R.id.passwordVisible) void onPasswordVisible() {
        Logger.d("更改密码可见性");
        ViewUtils.enablePasswordVisible(findEditText(R.id.password),
            !enableShowPassword, findImageView(R.id.passwordVisible), R.drawable.ic_open_eye,
            R.drawable.ic_close_eye);
        enableShowPassword = !enableShowPassword;
    }

    /**
     * Runs only after preCheck passes; only the address for the current mode is read, and the
     * other stays null.
     */
    @OnClick(R.id.complete) void onComplete() {
        Logger.d("完成");
        if (preCheck()) {
            String mobile = null;
            if (loginType == 1) {
                mobile = this.mobile.getText().toString();
            }
            String email = null;
            if (loginType != 1) {
                email = this.email.getText().toString();
            }
            // Declared final so the anonymous callbacks can use it in their log messages.
            final String type = loginType == 1 ? "mobile" : "email";
            getApi().forgotReset(type, mobile, email, captcha.getText().toString(), captchaId,
                password.getText().toString())
                .enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call,
                                                     Response<com.belmetia.mit.model.server.response.Response> response) {
                        // The project's own Response model is written out in full because
                        // retrofit2.Response is already imported under that name.
                        com.belmetia.mit.model.server.response.Response data = response.body();
                        if (data == null) {
                            Logger.e("调用重置密码出错（" + type + "）,无法获取数据");
                            toast("连接服务器出错");
                        } else {
                            if (!ResponseUtil.isSuccess(data)) {
                                toast(data.getMessage());
                            } else {
                                toast("密码已经成功重置");
                            }
                        }
                    }

                    @Override public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e("调用重置密码出错（" + type + "）");
                        toast("连接服务器出错");
                    }
                });
        }

    }

    /**
     * Checks run in order, address, captcha request, captcha text, password, and only the first
     * problem is toasted before returning false.
     */
    private boolean preCheck() {
        if (loginType == 1) {
            if (TextUtils.isEmpty(this.mobile.getText())) {
                toast("请输入手机号");
                return false;
            }

            // 验证手机号码
            String regex = "^1(3|4|5|7|8)[0-9]\\d{8}$";
            // The pattern needs eleven digits: 1, then 3, 4, 5, 7 or 8, then nine more;
            // 13812345678 passes, 12812345678 fails on the second digit.
            if (!this.mobile.getText().toString().matches(regex)) {
                toast("请输入正确的手机号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(this.email.getText())) {
                toast("请输入邮箱地址");
                return false;
            }

            String regex = "^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$";
            if (!this.email.getText().toString().matches(regex)) {
                toast("请输入正确的邮箱地址");
                return false;
            }
        }

        // captchaId is set only by a successful send, so this blocks submitting before any captcha
        // was delivered.
        if (captchaId == null) {
            toast("请先获取验证码");
            return false;
        } else if (TextUtils.isEmpty(captcha.getText())) {
            toast("请输入验证码");
            return false;
        }

        // Only emptiness is checked; no length or strength rule applies.
        if (TextUtils.isEmpty(password.getText())) {
            toast("请输入密码");
            return false;
        }

        return true;
    }
}
