/*
 * Lets the signed-in user change or bind one profile item (nickname, phone, password or email),
 * chosen by the int extra EXTRA_TYPE, with the heading from EXTRA_TITLE and the current value from
 * EXTRA_PROMPT. initView shows only the layout section for that type; clicks in the two bind
 * sections go through onClick, which is wired by hand because their views are looked up only for
 * the chosen type, while the other sections use ButterKnife @OnClick handlers. Most actions
 * validate input, may first request a captcha through usersSend and store the returned id, and
 * then submit that id with the typed code. On success, most handlers update LocalUserInfo before
 * sending the local broadcast ACTION_USER_INFO_UPDATED, so listeners read the new value.
 */
package com.belmetia.mit.page.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belmetia.mit.Activity;
import com.belmetia.mit.LocalUserInfo;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.DesensitiseUtil;
import com.belmetia.mit.common.utils.KeyboardUtil;
import com.belmetia.mit.common.utils.TextUtil;
import com.belmetia.mit.common.utils.ViewUtils;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.RegisterSendResponse;
import com.orhanobut.logger.Logger;

import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Per-type state lives in fields filled by initView; bind-section fields stay null unless that
 * type was requested, which is safe only because their listeners are registered in the same switch
 * cases.
 */
public class UpdateInfoActivity extends Activity implements View.OnClickListener {

    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_PROMPT = "prompt";
    /**
     * Type codes start at 1 because getIntExtra falls back to 0 when EXTRA_TYPE is missing, and
     * initView treats 0 as "no type given".
     */
    public static final int TYPE_UPDATE_NICKNAME = 1;
    public static final int TYPE_UPDATE_PHONE = 2;
    public static final int TYPE_UPDATE_PASSWORD = 3;
    public static final int TYPE_UPDATE_EMAIL = 4;
    public static final int TYPE_BIND_EMAIL = 5;
    public static final int TYPE_BIND_PHONE = 6;

    private Button bindEmailCaptchaBtn;
    private EditText bindEmailInput;
    private EditText bindEmailCaptchaInput;
    private EditText bindEmailPasswordInput;
    /**
     * Cached in onCreate and read by the bind flows; the other handlers call getLocalUserInfo()
     * again each time.
     */
    private LocalUserInfo localUserInfo;

    private EditText bindPhoneInput;
    private EditText bindPhoneCaptchaInput;
    private EditText bindPhonePasswordInput;
    private Button bindPhoneSendCaptcha;
    private Button bindPhoneComplete;

    /**
     * Written at the end of initView and read only by preCheck, which validates fields only when
     * it equals TYPE_BIND_EMAIL.
     */
    private int updateType;

    @BindView(R.id.nickname)
    EditText nickname;
    @BindView(R.id.password1)
    EditText password1;
    @BindView(R.id.password2)
    EditText password2;
    @BindView(R.id.passwordVisible1)
    ImageView passwordVisible1;
    @BindView(R.id.passwordVisible2)
    ImageView passwordVisible2;

    /**
     * 验证码 id
     */
    private String captchaId = null;

    /**
     * updatePhone - 手机验证码
     */
    private String phoneCaptchaId;

    /**
     * 密码是否可见
     */
    private boolean password1Visible = false, password2Visible = false;

    @BindView(R.id.updateEmailInput)
    EditText updateEmailInput;
    @BindView(R.id.updateEmailCaptchaBtn)
    Button updateEmailCaptchaBtn;
    @BindView(R.id.updateEmailCaptcha)
    EditText updateEmailCaptcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before initView, which reads localUserInfo.getBind() to decide whether the bind
        // sections ask for a password.
        localUserInfo = getLocalUserInfo();

        setContentView(R.layout.activity_update_info);

        // Binding must follow setContentView so the @BindView ids resolve in the inflated layout;
        // it also wires every @OnClick handler below.
        ButterKnife.bind(this);

        initView();

        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Showing the keyboard in onStart means it is requested again each time the screen comes
        // back to the foreground.
        KeyboardUtil.showKeyboard(this, this.getCurrentFocus());
    }

    private void initView() {
        Intent intent = getIntent();
        // A missing extra yields 0; an unknown value such as 7 matches no case, so no section is
        // shown but updateType is still stored as 7.
        int type = intent.getIntExtra(EXTRA_TYPE, 0);
        String title = intent.getStringExtra(EXTRA_TITLE);
        TextView titleLabel = findViewById(R.id.title);
        titleLabel.setText(title);

        if (type == 0) {
            Logger.e("没有传入需要的 EXTRA_TYPE 值");
            finish();
        }

        String prompt = intent.getStringExtra(EXTRA_PROMPT);


        // Only one section is made visible; the others keep whatever visibility the layout gives
        // them.
        switch (type) {
            case 0:
                Logger.e("没有传入需要的 EXTRA_TYPE 值");
                finish();
                // This return skips the updateType assignment at the end, so a screen finishing
                // for a missing type never stores it.
                return;

            case TYPE_UPDATE_NICKNAME:
                findViewById(R.id.updateNickname).setVisibility(View.VISIBLE);
                break;

            case TYPE_UPDATE_PHONE:
                findViewById(R.id.updatePhone).setVisibility(View.VISIBLE);

                // For the phone type, the prompt extra is the current number and passes through
                // DesensitiseUtil.desensitiseMobile before it is shown.
                String mobile = DesensitiseUtil.desensitiseMobile(prompt);
                prompt = "您当前的手机号为<font color='red'>" + mobile + "</font>,<br/>" +
                        "更换后可以用新手机号登录";
                TextView text = findViewById(R.id.phonePrompt);
                // Html.fromHtml renders the font tag as red text and the br tag as a line break
                // inside the TextView.
                text.setText(Html.fromHtml(prompt));
                break;

            case TYPE_UPDATE_PASSWORD:
                findViewById(R.id.updatePassword).setVisibility(View.VISIBLE);
                break;

            case TYPE_UPDATE_EMAIL:
                findViewById(R.id.updateEmail).setVisibility(View.VISIBLE);
                // Unlike the phone case, the current email is put into the markup unchanged.
                prompt = "您当前的邮箱为<font color='red'>" + prompt + "</font>,<br/>" +
                        "更换后可以用新邮箱登录";
                TextView emailPrompt = findViewById(R.id.emailPrompt);
                emailPrompt.setText(Html.fromHtml(prompt));
                break;

            case TYPE_BIND_EMAIL:
                findViewById(R.id.bindEmail).setVisibility(View.VISIBLE);
                // Objects.equals tolerates a null getBind(); any value other than "1", null
                // included, keeps the password block visible and, in preCheck, required.
                if (Objects.equals(localUserInfo.getBind(), "1")) {
                    findViewById(R.id.bindEmailPasswordBlock).setVisibility(View.GONE);
                }
                bindEmailInput = findEditText(R.id.bindEmailInput);
                bindEmailCaptchaInput = findEditText(R.id.bindEmailCaptchaInput);
                bindEmailPasswordInput = findEditText(R.id.bindEmailPasswordCaptcha);
                bindEmailCaptchaBtn = findButton(R.id.bindEmailSendCaptcha);

                // These listeners route to onClick; nothing else registers this activity as a
                // listener.
                findViewById(R.id.bindEmailComplete).setOnClickListener(this);
                bindEmailCaptchaBtn.setOnClickListener(this);
                break;

            case TYPE_BIND_PHONE:
                findViewById(R.id.bindPhone).setVisibility(View.VISIBLE);
                // Mirrors the email case: with bind "1" the password block is hidden, and
                // requestBindPhone then skips the password check.
                if (Objects.equals(localUserInfo.getBind(), "1")) {
                    findViewById(R.id.bindPhonePasswordBlock).setVisibility(View.GONE);
                }

                bindPhoneInput = findEditText(R.id.bindPhoneInput);
                bindPhoneCaptchaInput = findEditText(R.id.bindPhoneCaptchaInput);
                bindPhonePasswordInput = findEditText(R.id.bindPhonePasswordInput);
                bindPhoneSendCaptcha = findButton(R.id.bindPhoneSendCaptcha);

                bindPhoneSendCaptcha.setOnClickListener(this);
                findButton(R.id.bindPhoneComplete).setOnClickListener(this);
                break;
        }

        // Stored only after the views are set up, so preCheck sees the type that drove the layout.
        updateType = type;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bindPhoneSendCaptcha:
                requestSendBindPhoneCaptcha();
                break;

            case R.id.bindPhoneComplete:
                requestBindPhone();
                break;

            case R.id.bindEmailSendCaptcha:
                requestBindEmailCaptcha();
                break;

            case R.id.bindEmailComplete:
                // Email binding needs both a passing preCheck and a captcha id already stored by a
                // successful captcha request; requestBindEmail itself validates nothing.
                if (preCheck()) {
                    if (captchaId == null) {
                        toast("请先获取验证码");
                    } else {
                        requestBindEmail();
                    }
                }
                break;
        }
    }

    /**
     * 发送手机绑定验证码
     */
    private void requestSendBindPhoneCaptcha() {
        String mobileStr = bindPhoneInput.getText().toString();

        if (!checkMobile(mobileStr)) {
            return;
        }

        // The captcha button goes to ViewUtils with 60000 ms (60 s) before the request is sent, so
        // this happens even when the request later fails.
        ViewUtils.delayEnableCaptchaButton(findButton(R.id.bindPhoneSendCaptcha), 60000);

        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        // usersSend takes the channel name, then mobile and email; the phone flows pass null for
        // email and the email flows pass null for mobile.
        getApi().usersSend(userId, token, "mobile", mobileStr, null).enqueue(new Callback<RegisterSendResponse>() {
            @Override
            public void onResponse(Call<RegisterSendResponse> call, Response<RegisterSendResponse> response) {
                RegisterSendResponse body = response.body();

                if (body == null) {
                    Logger.e("无法从服务器获取数据");
                    toast("连接服务器出错");
                    return;
                }

                if (!ResponseUtil.isSuccess(body)) {
                    toast(body.getMessage());
                    return;
                }

                toast("验证码已发送至您的手机，请查收");
                // captchaId is shared with both email flows; whichever captcha request succeeded
                // last decides the id the next submit sends.
                captchaId = body.getCaptchaId();
            }

            @Override
            public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                Logger.e("调用发送绑定手机验证码的接口失败");
                toast("连接服务器出错");
            }
        });
    }

    /**
     * 绑定手机
     */
    private void requestBindPhone() {
        String mobileStr = bindPhoneInput.getText().toString();
        if (!checkMobile(mobileStr)) {
            return;
        }

        String captchaStr = bindPhoneCaptchaInput.getText().toString();
        if (!checkCaptcha(captchaStr)) {
            return;
        }

        String passwordStr = bindPhonePasswordInput.getText().toString();
        // As for binding an email, the password is asked only while its block is shown.
        if (!Objects.equals(localUserInfo.getBind(), "1") && !checkPassword(passwordStr)) {
            return;
        }

        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        // passwordStr is sent even when the password block is hidden, in which case it is whatever
        // the hidden field holds.
        getApi().usersUpdateBind(userId, token, "mobile", mobileStr, null, captchaId, captchaStr, passwordStr).enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
            @Override
            public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, Response<com.belmetia.mit.model.server.response.Response> response) {
                com.belmetia.mit.model.server.response.Response body = response.body();
                if (body == null) {
                    Logger.e("无法从服务器获取数据");
                    toast("连接服务器出错");
                    return;
                }

                if (!ResponseUtil.isSuccess(body)) {
                    toast(body.getMessage());
                    return;
                }

                toast("绑定手机号成功");
                // The stored mobile is updated before the broadcast, and the screen then closes; a
                // successful email bind, by contrast, leaves the screen open.
                getLocalUserInfo().setMobile(mobileStr);
                sendLocalBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                finish();
            }

            @Override
            public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                Logger.e("调用绑定手机的接口失败");
                toast("连接服务器出错");
            }
        });
    }

    /**
     * 请求用户绑定邮箱的验证码
     */
    private void requestBindEmailCaptcha() {
        String emailStr = bindEmailInput.getText().toString();
        if (!checkEmail(emailStr)) {
            return;
        }

        // Same 60-second span as the phone captcha buttons, written as 60 * 1000.
        ViewUtils.delayEnableCaptchaButton(bindEmailCaptchaBtn, 60 * 1000);

        // The email is read from the field again here rather than reusing emailStr; both read the
        // same text at the same moment.
        getApi().usersSend(localUserInfo.getUserId(), localUserInfo.getToken(), "email", null, bindEmailInput.getText().toString()).enqueue(new Callback<RegisterSendResponse>() {
            @Override
            public void onResponse(Call<RegisterSendResponse> call, Response<RegisterSendResponse> response) {
                RegisterSendResponse body = response.body();
                if (body == null) {
                    toast("网络错误，请稍后重试");
                    Logger.e("登录接口没有返回对象");
                    return;
                }

                if (ResponseUtil.isSuccess(body)) {
                    toast("验证码已经发送至您的邮箱，请查收");
                    // Saved only on success; on a server rejection the previous captchaId,
                    // possibly from another flow, stays in place.
                    captchaId = body.getCaptchaId();
                    return;
                }

                toast(body.getMessage());
            }

            @Override
            public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                Logger.e(t, "调用api/v1/users/send接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * 绑定邮箱
     */
    private void requestBindEmail() {
        Logger.d("绑定邮箱");
        // Captured as final so the callback stores exactly the address that was submitted, even if
        // the field changes while the request is in flight.
        final String email = bindEmailInput.getText().toString();

        // The captcha code and password are read straight from their fields here; onClick has
        // already run preCheck and the captchaId null check.
        getApi().usersUpdateBind(localUserInfo.getUserId(), localUserInfo.getToken(), "email", null, email, captchaId, bindEmailCaptchaInput.getText().toString(), bindEmailPasswordInput.getText().toString()).enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
            @Override
            public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, Response<com.belmetia.mit.model.server.response.Response> response) {
                com.belmetia.mit.model.server.response.Response body = response.body();
                if (body == null) {
                    toast("网络错误，请稍后重试");
                    Logger.e("登录接口没有返回对象");
                    return;
                }

                if (ResponseUtil.isSuccess(body)) {
                    toast("邮箱绑定成功");
                    // Local user info is updated before the broadcast, so anything reacting to
                    // ACTION_USER_INFO_UPDATED reads the new value.
                    getLocalUserInfo().setEmail(email);
                    LocalBroadcastManager.getInstance(UpdateInfoActivity.this).sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                    return;
                }

                toast(body.getMessage());
            }

            @Override
            public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                Logger.e(t, "调用api/v1/users/updateBind接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * Returns true for every type other than TYPE_BIND_EMAIL, so the checks below apply only to
     * the email-binding form.
     */
    private boolean preCheck() {
        if (updateType == TYPE_BIND_EMAIL) {
            Logger.d("检查绑定邮箱时候的表单内容");
            if (TextUtils.isEmpty(bindEmailInput.getText())) {
                toast("请输入邮箱地址");
                return false;
            }

            if (!bindEmailInput.getText().toString().matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$")) {
                toast("请输入正确的邮箱地址");
                return false;
            }

            if (TextUtils.isEmpty(bindEmailCaptchaInput.getText())) {
                toast("请输入验证码");
                return false;
            }

            // The password is required only when the block is shown, matching the visibility set
            // for TYPE_BIND_EMAIL in initView.
            if (!Objects.equals(localUserInfo.getBind(), "1") && TextUtils.isEmpty(bindEmailPasswordInput.getText())) {
                toast("请输入密码");
                return false;
            }
        }
        return true;
    }

    @OnClick(R.id.updatePasswordComplete)
    void onUpdatePasswordComplete() {
        Logger.i("确认修改密码");

        // password1 holds the current password and password2 the new one; both are sent untrimmed,
        // and only emptiness is checked.
        if (TextUtils.isEmpty(password1.getText())) {
            toast("请输入原密码");
            return;
        }

        if (TextUtils.isEmpty(password2.getText())) {
            toast("请输入新密码");
            return;
        }

        getApi().usersChangePassword(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(),
                password1.getText().toString(), password2.getText().toString())
                .enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();

                        if (body == null) {
                            toast("访问服务器出错，请稍后重试");
                            return;
                        }

                        // A successful change updates no local state and sends no broadcast.
                        if (ResponseUtil.isSuccess(body)) {
                            toast("密码设置成功");
                        } else {
                            toast(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e("更改密码出错", t);
                        toast("访问服务器出错，请稍后重试");
                    }
                });
    }

    @OnClick(R.id.passwordVisible1)
    void onPasswordVisible1() {
        // The flag is flipped first, and ViewUtils gets the new state along with the open-eye and
        // closed-eye drawables for the icon.
        password1Visible = !password1Visible;
        ViewUtils.enablePasswordVisible(password1, password1Visible, passwordVisible1, R.drawable.ic_open_eye, R.drawable.ic_close_eye);
    }

    @OnClick(R.id.passwordVisible2)
    void onPasswordVisible2() {
        password2Visible = !password2Visible;
        ViewUtils.enablePasswordVisible(password2, password2Visible, passwordVisible2, R.drawable.ic_open_eye, R.drawable.ic_close_eye);
    }

    @OnClick(R.id.nicknameComplete)
    void onNicknameComplete() {
        Logger.i("更新昵称");
        // Trimmed before both the check and the request, so "   " is rejected and "  Kai " is sent
        // and stored as "Kai".
        final String nicknameStr = nickname.getText().toString().trim();

        if (TextUtils.isEmpty(nicknameStr)) {
            toast("请输入昵称");
            return;
        }

        getApi().usersUpdateNickName(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(), nicknameStr)
                .enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();

                        if (body == null) {
                            toast("访问服务器出错，请稍后重试");
                            return;
                        }

                        if (ResponseUtil.isSuccess(body)) {
                            toast("昵称设置成功");
                            // The trimmed value goes into LocalUserInfo only after the server
                            // accepts it, followed by the update broadcast.
                            getLocalUserInfo().setNickname(nicknameStr);
                            LocalBroadcastManager.getInstance(UpdateInfoActivity.this).sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                        } else {
                            toast(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e("更改昵称出错", t);
                        toast("访问服务器出错，请稍后重试");
                    }
                });
    }

    @OnClick(R.id.updatePhoneComplete)
    void onUpdatePhone() {
        Logger.i("更新手机号");

        final String phone = findEditText(R.id.updatePhoneInput).getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }

        // Accepts 11 digits: 1, then one of 3, 4, 5, 7 or 8, then nine more; "13000000000" passes,
        // while "12000000000" and a 10-digit number fail.
        if (!phone.matches("^1(3|4|5|7|8)[0-9]\\d{8}$")) {
            toast("请输入正确的手机号");
            return;
        }

        String captcha = findEditText(R.id.updatePhoneCaptcha).getText().toString();
        if (TextUtils.isEmpty(captcha)) {
            toast("请输入验证码");
            return;
        }

        // Sends phoneCaptchaId, which only onUpdatePhoneCaptchaBtn sets and which is still null if
        // no captcha request has succeeded.
        getApi().usersUpdateLogin(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(),
                "mobile", phone, null, phoneCaptchaId, captcha)
                .enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
                    @Override
                    public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call,
                                           Response<com.belmetia.mit.model.server.response.Response> response) {
                        com.belmetia.mit.model.server.response.Response body = response.body();
                        if (body == null) {
                            toast("访问服务器出错，请稍后重试");
                            return;
                        }

                        if (ResponseUtil.isSuccess(body)) {
                            toast("修改手机号成功");

                            // On success the new number replaces the stored mobile before the
                            // broadcast; unlike requestBindPhone, the screen stays open.
                            getLocalUserInfo().setMobile(phone);
                            LocalBroadcastManager
                                    .getInstance(UpdateInfoActivity.this)
                                    .sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                        } else {
                            toast(body.getMessage());
                        }
                    }

                    @Override
                    public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                        Logger.e("修改手机号出错", t);
                        toast("访问服务器出错，请稍后重试");

                    }
                });

    }

    @OnClick(R.id.updatePhoneCaptchaBtn)
    void onUpdatePhoneCaptchaBtn() {
        Logger.i("请求验证码");
        final String phone = findEditText(R.id.updatePhoneInput).getText().toString();
        if (TextUtils.isEmpty(phone)) {
            toast("请输入手机号");
            return;
        }

        if (!phone.matches("^1(3|4|5|7|8)[0-9]\\d{8}$")) {
            toast("请输入正确的手机号");
            return;
        }

        // Validation runs before the button is handed to ViewUtils, so a rejected number leaves
        // the button as it was.
        ViewUtils.delayEnableCaptchaButton(findButton(R.id.updatePhoneCaptchaBtn), 60 * 1000);

        getApi().usersSend(getLocalUserInfo().getUserId(), getLocalUserInfo().getToken(),
                "mobile", phone, null).enqueue(new Callback<RegisterSendResponse>() {
            @Override
            public void onResponse(Call<RegisterSendResponse> call, Response<RegisterSendResponse> response) {
                RegisterSendResponse body = response.body();
                if (body == null) {
                    toast("访问服务器出错，请稍后重试");
                    return;
                }

                if (ResponseUtil.isSuccess(body)) {
                    toast("验证码已发送至您的手机，请注意查收");
                    // This flow keeps its own id field, so captcha requests from the email flows
                    // cannot replace it.
                    phoneCaptchaId = body.getCaptchaId();
                    return;
                }

                toast(body.getMessage());
                // The button is re-enabled right after a server rejection so another request can
                // be made; onFailure leaves it as ViewUtils set it.
                findButton(R.id.updatePhoneCaptchaBtn).setEnabled(true);
            }

            @Override
            public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                Logger.e("更改昵称出错", t);
                toast("访问服务器出错，请稍后重试");
            }
        });
    }

    @OnClick(R.id.updateEmailComplete)
    void onUpdateEmailComplete() {
        Logger.i("更新邮箱");
        String email = updateEmailInput.getText().toString();
        // Emptiness is checked with TextUtil.isNullOrTrimEmpty, while the regex below runs on the
        // untrimmed text, so stray spaces fail the format check.
        if (TextUtil.isNullOrTrimEmpty(email)) {
            toast("请输入邮箱地址");
            return;
        }

        if (!email.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$")) {
            toast("请输入正确邮箱地址");
            return;
        }

        String captcha = updateEmailCaptcha.getText().toString();
        if (TextUtil.isNullOrTrimEmpty(captcha)) {
            toast("请输入验证码");
            return;
        }

        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        // captchaId is the shared field, set by OnUpdateEmailCaptchaBtn or by either bind-captcha
        // request, whichever succeeded last.
        getApi().usersUpdateLogin(userId, token, "email", null, email, captchaId, captcha).enqueue(new Callback<com.belmetia.mit.model.server.response.Response>() {
            @Override
            public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call, Response<com.belmetia.mit.model.server.response.Response> response) {
                com.belmetia.mit.model.server.response.Response body = response.body();
                if (body == null) {
                    Logger.e("无法从服务器获取数据");
                    toast("连接服务器出错");
                    return;
                }

                if (!ResponseUtil.isSuccess(body)) {
                    toast(body.getMessage());
                    return;
                }

                toast("邮箱修改成功");
                // The updated email is stored before the broadcast; unlike requestBindPhone, the
                // screen is not closed afterwards.
                getLocalUserInfo().setEmail(email);
                sendLocalBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
            }

            @Override
            public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                Logger.e(t, "调用 修改邮箱 接口异常");
                toast("连接服务器出错");
            }
        });
    }

    @OnClick(R.id.updateEmailCaptchaBtn)
    void OnUpdateEmailCaptchaBtn(final Button btn) {
        String email = updateEmailInput.getText().toString();
        if (TextUtil.isNullOrTrimEmpty(email)) {
            toast("请输入邮箱地址");
            return;
        }

        if (!email.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$")) {
            toast("请输入正确邮箱地址");
            return;
        }

        ViewUtils.delayEnableCaptchaButton(btn, 60 * 1000);

        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();

        getApi().usersSend(userId, token, "email", null, email).enqueue(new Callback<RegisterSendResponse>() {
            @Override
            public void onResponse(Call<RegisterSendResponse> call, Response<RegisterSendResponse> response) {
                RegisterSendResponse body = response.body();
                if (body == null) {
                    Logger.e("无法获取服务器数据");
                    toast("连接服务器出错");
                    return;
                }

                if (!ResponseUtil.isSuccess(body)) {
                    toast(body.getMessage());
                    return;
                }

                // Stored before the toast; any later submit that reads captchaId, including the
                // bind flows, will send this id.
                captchaId = body.getCaptchaId();
                toast("验证码已发送至您的邮箱，请查收");
            }

            @Override
            public void onFailure(Call<RegisterSendResponse> call, Throwable t) {
                Logger.e(t, "请求修改邮箱验证码接口出错");
                toast("连接服务器出错");
            }

        });
    }
}
