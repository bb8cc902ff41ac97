/*
 * Lets the user redeem an invite code guarded by a server captcha. On creation the activity loads
 * the captcha image; the refresh control reloads it, and the exchange button checks that both
 * fields are non-empty before sending the trimmed code and captcha. Both requests run
 * asynchronously with the user id and token read from local user info, and an empty body or a
 * network failure shows a connection-error toast. A successful redemption sends a local
 * user-info-updated broadcast and opens PaySuccessActivity with the redemption details, leaving
 * this activity on the back stack.
 */
package com.belmetia.mit.page.pay;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.VouchersRedeemResponse;
import com.belmetia.mit.page.result.PaySuccessActivity;
import com.orhanobut.logger.Logger;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InviteCodeActivity extends Activity implements View.OnClickListener {
    private TextView inviteCode, captcha;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_code);
        initView();
        // The back control only closes this activity.
        findViewById(R.id.goBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
    }

    private void initView() {
        inviteCode = findTextView(R.id.inviteCode);
        captcha = findTextView(R.id.captcha);
        // This activity is the click listener for both controls, and onClick tells them apart by
        // view id.
        findViewById(R.id.exchangeBtn).setOnClickListener(this);
        findViewById(R.id.refreshCaptcha).setOnClickListener(this);
        requestCaptcha();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refreshCaptcha:
                requestCaptcha();
                break;
            case R.id.exchangeBtn:
                // Emptiness is tested on the untrimmed text, so input of only spaces passes this
                // check and is sent as an empty string after trim.
                if (TextUtils.isEmpty(inviteCode.getText())) {
                    toast("请输入正确的邀请码");
                } else if (TextUtils.isEmpty(captcha.getText())) {
                    toast("请输入验证码");
                } else {
                    requestExchangeInviteCode(inviteCode.getText().toString().trim(), captcha.getText().toString().trim());
                }
                break;
            default:
                break;

        }
    }

    private void requestCaptcha() {
        final String userId = getLocalUserInfo().getUserId();
        final String token = getLocalUserInfo().getToken();
        // The captcha endpoint returns raw bytes rather than a parsed model, so the body is
        // decoded as an image.
        getApi().vouchersCaptcha(userId, token).enqueue(new Callback<ResponseBody>() {

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                ResponseBody body = response.body();
                // Retrofit also leaves the body null for non-2xx responses, so those reach this
                // branch too.
                if (body == null) {
                    Logger.e("无法获取数据");
                    toast("连接服务器出错");
                    return;
                }
                // decodeStream returns null when the bytes are not a decodable image, and setting
                // a null bitmap then clears the captcha view.
                Bitmap bitmap = BitmapFactory.decodeStream(body.byteStream());
                // The body is closed after the stream has been fully consumed by decoding, which
                // releases the underlying connection.
                body.close();
                findImageView(R.id.captchaImg).setImageBitmap(bitmap);
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Logger.e(t, "调用添加收藏接口失败");
                toast("连接服务器出错");
            }
        });
    }

    private void requestExchangeInviteCode(String inviteCode, String captcha) {
        final String userId = getLocalUserInfo().getUserId();
        final String token = getLocalUserInfo().getToken();
        getApi().vouchersRedeem(userId, token, inviteCode, captcha)
                .enqueue(new Callback<VouchersRedeemResponse>() {
                    @Override
                    public void onResponse(Call<VouchersRedeemResponse> call, Response<VouchersRedeemResponse> response) {
                        VouchersRedeemResponse body = response.body();
                        if (body == null) {
                            Logger.e("无法获取数据");
                            toast("连接服务器出错");
                        } else {
                            // A parsed reply that ResponseUtil does not count as success shows the
                            // server's own message and leaves the entered fields unchanged.
                            if (!ResponseUtil.isSuccess(body)) {
                                toast(body.getMessage());
                            } else {
                                //发送修改用户信息的广播
                                sendLocalBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                                // The nickname is read after the broadcast is sent and goes into
                                // the extras next to the response's end and redeem times.
                                String username = getLocalUserInfo().getNickname();
                                // The extras are passed under fixed string keys, with
                                // PAGE_TYPE_INVITE as the type and titles that mark the page as an
                                // exchange result.
                                startActivity(new Intent(InviteCodeActivity.this, PaySuccessActivity.class)
                                        .putExtra("pageTitle", "兑换成功")
                                        .putExtra("cardTitle", "兑换成功!")
                                        .putExtra("type", PaySuccessActivity.PAGE_TYPE_INVITE)
                                        .putExtra("endTime", body.getEndTime())
                                        .putExtra("username",username)
                                        .putExtra("generateTime", body.getRedeemTime()));

                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<VouchersRedeemResponse> call, Throwable t) {
                        Logger.e(t, "调用添加收藏接口失败");
                        toast("连接服务器出错");
                    }
                });
    }
}
