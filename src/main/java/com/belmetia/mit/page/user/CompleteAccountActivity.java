/*
 * Lets a logged-in user bind a mobile number or an email to the account with a captcha and a
 * password. currentType, 0 for mobile and 1 for email, decides which input block is shown, which
 * captcha request is sent and which fields go to usersUpdateBind. A successful captcha request
 * stores the captchaId returned by the server. The complete button runs preCheck and then submits
 * that id with the typed captcha and password. On success the user info is requested again and the
 * screen closes.
 */
package com.belmetia.mit.page.user;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.PromptConstants;
import com.belmetia.mit.common.utils.ViewUtils;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.RegisterSendResponse;
import com.belmetia.mit.model.server.response.Response;
import com.orhanobut.logger.Logger;

import retrofit2.Call;

public class CompleteAccountActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_complete_acount);

        initView();

        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Chosen mode: 0 shows the mobile block, 1 the email block; showMobileBlock is the only method
     * that changes it.
     */
    private int currentType = 0;
    private View mobileBlock;
    private View emailBlock;

    private View mobileType;
    private View emailType;

    private EditText mobile;
    private EditText email;
    private EditText captcha;
    private EditText password;
    private ImageView passwordVisibleControl;
    private boolean passwordVisible = false;

    private Button sendMobileCaptcha;
    private Button sendEmailCaptcha;

    /**
     * Id returned by the last successful captcha request, mobile or email; it stays null until one
     * succeeds and is sent with the bind request.
     */
    private String captchaId;

    private void initView() {
        mobileBlock = findViewById(R.id.mobileBlock);
        emailBlock = findViewById(R.id.emailBlock);

        mobileType = findViewById(R.id.mobileType);
        emailType = findViewById(R.id.emailType);

        mobileType.setOnClickListener(this);
        emailType.setOnClickListener(this);

        // The blocks and type tabs must be found before this call because showMobileBlock touches
        // them; the EditTexts are not needed yet.
        if (currentType == 0) {
            showMobileBlock(true);
        } else {
            showMobileBlock(false);
        }

        password = findEditText(R.id.password);
        passwordVisibleControl = findImageView(R.id.passwordVisible);
        passwordVisibleControl.setOnClickListener(this);
        // passwordVisibleControl must be assigned first, since the helper is given it together
        // with the open and closed eye icons and the password field.
        enablePasswordVisible(passwordVisible);

        mobile = findEditText(R.id.mobile);
        email = findEditText(R.id.email);

        captcha = findEditText(R.id.captcha);

        findViewById(R.id.complete).setOnClickListener(this);

        sendMobileCaptcha = findButton(R.id.sendMobileCaptcha);
        sendEmailCaptcha = findButton(R.id.sendEmailCaptcha);

        sendMobileCaptcha.setOnClickListener(this);
        sendEmailCaptcha.setOnClickListener(this);
    }

    private void enablePasswordVisible(boolean enable) {
        ViewUtils.enablePasswordVisible(password, enable, passwordVisibleControl, R.drawable.ic_open_eye, R.drawable.ic_close_eye);
    }


    /**
     * Keeps currentType, the tab selection and the block visibility in step. Selecting mobile
     * marks mobileType selected, shows mobileBlock and hides emailBlock with GONE so it takes no
     * space; selecting email does the reverse.
     */
    private void showMobileBlock(boolean selected) {
        // 0 为手机，1 为邮箱
        currentType = selected ? 0 : 1;
        mobileType.setSelected(selected);
        emailType.setSelected(!selected);
        mobileBlock.setVisibility(selected ? View.VISIBLE : View.GONE);
        emailBlock.setVisibility(selected ? View.GONE : View.VISIBLE);
    }



    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.mobileType:
                showMobileBlock(true);
                break;
            case R.id.emailType:
                showMobileBlock(false);
                break;
            case R.id.sendMobileCaptcha:
                requestMobileCaptcha();
                break;
            case R.id.sendEmailCaptcha:
                // The email button goes to delayEnableCaptchaButton with 60 * 1000 = 60000 before
                // the request; for mobile that step sits inside requestMobileCaptcha.
                ViewUtils.delayEnableCaptchaButton(sendEmailCaptcha, 60 * 1000);
                requestEmailCaptcha();
                break;
            case R.id.passwordVisible:
                // Flips the stored flag and reapplies it, so each tap switches between a shown and
                // a hidden password.
                passwordVisible = !passwordVisible;
                enablePasswordVisible(passwordVisible);
                break;
            case R.id.complete:
                // Nothing is sent unless preCheck passes; it shows its own toast for the first
                // failing field.
                if (preCheck()) {
                    requestCompleteAccount();
                }
                break;
        }
    }

    private void requestCompleteAccount() {
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        // Only the field for the chosen mode is sent and the other is null, so a mobile bind sends
        // validation "mobile", the number and a null email.
        String validation = (currentType == 0) ? "mobile" : "email";
        String mobileStr = (currentType == 0) ? mobile.getText().toString() : null;
        String emailStr = (currentType == 0) ? null : email.getText().toString();
        String captchaStr = captcha.getText().toString();
        String passwordStr = password.getText().toString();

        // The call is asynchronous; a null body, an unsuccessful body and a network failure each
        // end in a log or toast and leave the screen open.
        getApi()
                .usersUpdateBind(userId, token, validation, mobileStr, emailStr, captchaId, captchaStr, passwordStr)
                .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, retrofit2.Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            Logger.e("无法获取从服务器获取数据");
                        } else {
                            if (!ResponseUtil.isSuccess(body)) {
                                toast(body.getMessage());
                            } else {
                                toast("账号已经绑定成功");
                                // requestUserInfo is started before finish(), so the refreshed
                                // user info is requested only after the server confirms the bind.
                                requestUserInfo();
                                finish();
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e("补全账户补全接口失败");
                        toast("连接服务器出错");
                    }
                });
    }

    private void requestMobileCaptcha() {
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        String mobileStr = mobile.getText().toString();
        // Only a number that passes checkMobile starts the button delay and the request; otherwise
        // nothing is sent.
        if (checkMobile(mobileStr)) {
            ViewUtils.delayEnableCaptchaButton(sendMobileCaptcha, 60 * 1000);
            getApi()
                    .usersSend(userId, token, "mobile", mobile.getText().toString(), null)
                    .enqueue(new retrofit2.Callback<RegisterSendResponse>() {
                        @Override
                        public void onResponse(Call<RegisterSendResponse> call, retrofit2.Response<RegisterSendResponse> response) {
                            RegisterSendResponse body = response.body();
                            if (body == null) {
                                Logger.e("无法获取从服务器获取数据");
                            } else {
                                if (!ResponseUtil.isSuccess(body)) {
                                    toast(body.getMessage());
                                } else {
                                    // Overwrites any id from an earlier captcha request, so the
                                    // bind always uses the id of the most recent successful
                                    // captcha request.
                                    captchaId = body.getCaptchaId();
                                    toast("验证码已经发送至您的手机，请查收");
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                            Logger.e("补全账户调用发送手机验证码失败");
                            toast("连接服务器出错");
                        }
                    });
        }
    }

    private void requestEmailCaptcha() {
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        getApi()
                .usersSend(userId, token, "email", null, email.getText().toString())
                .enqueue(new retrofit2.Callback<RegisterSendResponse>() {
                    @Override
                    public void onResponse(Call<RegisterSendResponse> call, retrofit2.Response<RegisterSendResponse> response) {
                        RegisterSendResponse body = response.body();
                        if (body == null) {
                            Logger.e("无法获取从服务器获取数据");
                        } else {
                            if (!ResponseUtil.isSuccess(body)) {
                                toast(body.getMessage());
                            } else {
                                captchaId = body.getCaptchaId();
                                toast("验证码已经发送至您的邮箱，请查收");
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                        Logger.e("补全账户调用发送邮箱验证码失败");
                        toast("连接服务器出错");
                    }
                });
    }

    /**
     * Checks the contact field of the current mode first, then the captcha, then the password. It
     * returns false at the first failure after a toast, and true only when all checks pass.
     */
    private boolean preCheck() {
        if (currentType == 0) {
            if (TextUtils.isEmpty(mobile.getText())) {
                toast("请输入手机号码");
                return false;
            } else if (!mobile.getText().toString().matches("^1(3|4|5|7|8)[0-9]\\d{8}$")) {
                toast("请输入正确的手机号");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(email.getText())) {
                toast("请输入邮箱");
                return false;
            } else if (!Patterns.EMAIL_ADDRESS.matcher(email.getText().toString()).matches()) {
                toast("请输入正确的邮箱");
                return false;
            }
        }

        if (captcha.getText().toString().isEmpty()) {
            toast("请输入验证码");
        } else if (password.getText().toString().isEmpty()) {
            toast("请输入密码");
        } else if (password.getText().length() < 6) {
            toast(PromptConstants.TOAST_PASSWORD_LENGTH_ERR);
        } else {
            return true;
        }
        return false;
    }
}
