/*
 * Shows and edits the signed-in user's profile: avatar, nickname, phone, email, password, and
 * WeChat and Weibo bindings. An avatar change goes from the camera or the album to the Crop
 * screen, and the cropped file is uploaded as multipart form data. On success the local user info
 * is updated and an ACTION_USER_INFO_UPDATED broadcast is sent; this activity's own receiver
 * handles it by reloading the view model and redrawing. WeChat binding sends an auth request
 * through the application's IWXAPI, and its result arrives as a local BROADCAST_ACTION_SEND_AUTH
 * broadcast whose code is sent to the server. Weibo binding runs an SsoHandler, which needs its
 * results forwarded from onActivityResult. The fields image and outputUri carry state from
 * launching the camera or crop screen to reading its result.
 */
package com.belmetia.mit.page.user;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.belmetia.mit.Activity;
import com.belmetia.mit.R;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.ByteUtil;
import com.belmetia.mit.common.utils.DPUtil;
import com.belmetia.mit.common.utils.TextUtil;
import com.belmetia.mit.databinding.ActivityUserBinding;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.AvatarResponse;
import com.belmetia.mit.model.server.response.BindThirdResponse;
import com.orhanobut.logger.Logger;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.soundcloud.android.crop.Crop;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Implements OnClickListener only for the WeChat and Weibo rows, which initViewAction wires to
 * onClick below; the other rows get their own anonymous listeners.
 */
public class UserActivity extends Activity implements View.OnClickListener {

    /**
     * onActivityResult checks for this code before it checks the Crop library's pick and crop
     * codes.
     */
    private static final int REQUEST_CODE_CAMERA = 1;
    private static final int REQUEST_CODE_ALBUM = 2;
    private static final int REQUEST_CODE_CROP_PHOTO = 3;
    /**
     * Kept as a field so onDestroy unregisters the same instance that onCreate registered.
     */
    private BroadcastReceiver broadcastReceiver;
    /**
     * Set by every createImageFile call. After the camera returns it holds the photo, which is
     * read as the crop input before the next call replaces it with the crop output file.
     */
    private File image;
    /**
     * FileProvider content URI for image, passed to the camera as EXTRA_OUTPUT so the camera app
     * writes the full photo into that file.
     */
    private Uri photoURI;
    /**
     * Pixel limits for withMaxSize. With asSquare, the cropped avatar is at most 300 by 300.
     */
    private int outputX = 300;
    private int outputY = 300;
    /**
     * Created on the first Weibo bind and reused afterwards. onActivityResult forwards results to
     * it only when it is not null.
     */
    private SsoHandler ssoHandler;
    private TextView wechatControlTxt, weiboControlTxt;
    /**
     * File URI the Crop screen writes to. It is decoded after a successful Crop.REQUEST_CROP
     * result.
     */
    private Uri outputUri;
    /**
     * Pixel size from DPUtil.dip2px(this, 50), used as Glide's override size for the avatar.
     */
    private int avatarWidth, avatarHeight;
    private ActivityUserBinding binding;
    private UserViewModel viewModel;
    /**
     * Shown while a WeChat or Weibo bind is in progress. It is dismissed in onResume, not in the
     * bind callbacks.
     */
    private MaterialDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // The camera and crop results may reach a new instance, made after the process ended.
            image = (File) savedInstanceState.getSerializable("image");
            outputUri = savedInstanceState.getParcelable("outputUri");
        }
        // The layout must be set before ButterKnife.bind so that the goBack view exists when the
        // click binding is made.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_user);
        ButterKnife.bind(this);
        // The view model must exist before initView, which reads its wechat and weibo fields and
        // writes email and phone.
        viewModel = new UserViewModel(this);
        binding.setViewModel(viewModel);
        avatarWidth = avatarHeight = DPUtil.dip2px(this, 50);
        initView();
        initViewAction();
        // 注册广播接收器
        broadcastReceiver = new BroadcastReceiver();
        // One receiver handles both the WeChat auth result and this screen's own user-info
        // refresh.
        IntentFilter intentFilter = new IntentFilter("BROADCAST_ACTION_SEND_AUTH");
        intentFilter.addAction("ACTION_USER_INFO_UPDATED");
        // The local broadcast manager delivers only in-process broadcasts. The registration is
        // undone in onDestroy.
        LocalBroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    @Override
    @OnClick(R.id.goBack)
    public void finish() {
        super.finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 反注册广播接受者
        LocalBroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The files the camera and the crop screen write to, read back in onActivityResult.
        outState.putSerializable("image", image);
        outState.putParcelable("outputUri", outputUri);
    }

    /**
     * Draws the avatar and the binding labels from the current local user info and view model. It
     * runs on create, after each bind or unbind, and on ACTION_USER_INFO_UPDATED, so it must
     * tolerate repeated calls.
     */
    private void initView() {
        // A null, empty or whitespace-only avatar path falls back to the bundled default drawable.
        if (StringUtils.isTrimEmpty(getLocalUserInfo().getAvatarPath())) {
            Glide.with(this)
                    .load(R.drawable.avatar_default)
                    .override(avatarWidth, avatarHeight)
                    .into(findImageView(R.id.avatarImg));
        } else {
            Glide.with(this)
                    .load(getLocalUserInfo().getAvatarPath())
                    .override(avatarWidth, avatarHeight)
                    .into(findImageView(R.id.avatarImg));
        }
        wechatControlTxt = findTextView(R.id.wechatControlTxt);
        weiboControlTxt = findTextView(R.id.weiboControlTxt);
        // A blank WeChat value means unbound: a grey "去绑定" (bind) label. Any other value shows a
        // red "解除绑定" (unbind). The Weibo block below follows the same rule.
        if (TextUtil.isNullOrTrimEmpty(viewModel.wechat.get())) {
            wechatControlTxt.setText("去绑定");
            wechatControlTxt.setTextColor(getResources().getColor(R.color.color_999));
        } else {
            wechatControlTxt.setText("解除绑定");
            wechatControlTxt.setTextColor(getResources().getColor(R.color.color_btn_red_normal));
        }
        if (TextUtil.isNullOrTrimEmpty(viewModel.weibo.get())) {
            weiboControlTxt.setText("去绑定");
            weiboControlTxt.setTextColor(getResources().getColor(R.color.color_999));
        } else {
            weiboControlTxt.setText("解除绑定");
            weiboControlTxt.setTextColor(getResources().getColor(R.color.color_btn_red_normal));
        }
        // Email and phone are replaced with the "去绑定" prompt only when missing. Otherwise the view
        // model's values stay.
        if (TextUtil.isNullOrTrimEmpty(getLocalUserInfo().getEmail())) {
            viewModel.email.set("去绑定");
        }
        // TextUtils.isEmpty does not trim, so a whitespace-only mobile number counts as present
        // here.
        if (TextUtils.isEmpty(getLocalUserInfo().getMobile())){
            viewModel.phone.set("去绑定");
        }
    }

    private void initViewAction() {
        binding.avatar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Inflated with a null parent because the AlertDialog supplies the window that
                // holds it.
                View view = LayoutInflater.from(UserActivity.this).inflate(R.layout.dialog_update_avator, null);
                // 功能实现，弹出一个dialog，包括拍照，从相册选取
                final AlertDialog dialog = new AlertDialog.Builder(UserActivity.this).setView(view).show();
                // Each option launches its flow first and then dismisses the dialog. Both results
                // return through onActivityResult.
                view.findViewById(R.id.camera).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callCamera();
                        dialog.dismiss();
                    }
                });
                view.findViewById(R.id.album).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        callAlbum();
                        dialog.dismiss();
                    }
                });
            }
        });
        binding.nickname.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("update nickname");
                startActivity(new Intent(UserActivity.this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_NICKNAME)
                        .putExtra("title", "修改昵称"));
            }
        });
        binding.phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("绑定/修改手机号码");
                // An empty number opens the bind flow. Otherwise the update flow opens, with the
                // current number passed as "prompt".
                String phoneNum = getLocalUserInfo().getMobile();
                if (TextUtils.isEmpty(phoneNum)) {
                    startActivity(new Intent(UserActivity.this, UpdateInfoActivity.class)
                            .putExtra("type", UpdateInfoActivity.TYPE_BIND_PHONE)
                            .putExtra("title", "绑定手机号"));
                } else {
                    startActivity(new Intent(UserActivity.this, UpdateInfoActivity.class)
                            .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_PHONE)
                            .putExtra("title", "修改手机号")
                            .putExtra("prompt", getLocalUserInfo().getMobile()));
                }
            }
        });
        binding.password.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("update password");
                String isBind = getLocalUserInfo().getBind();
                // Calling "1".equals tolerates a null bind flag. Any value other than "1", null
                // included, shows the toast instead of opening the screen.
                if ("1".equals(isBind)) {
                    startActivity(new Intent(UserActivity.this, UpdateInfoActivity.class)
                            .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_PASSWORD)
                            .putExtra("title", "修改密码"));
                } else {
                    toast("请先绑定手机或者邮箱");
                }
            }
        });
        binding.email.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Logger.d("update email");
                // Same split as the phone row: bind when empty, otherwise update with the current
                // email as "prompt".
                if (TextUtils.isEmpty(getLocalUserInfo().getEmail())) {
                    startActivity(new Intent(UserActivity.this, UpdateInfoActivity.class)
                            .putExtra("type", UpdateInfoActivity.TYPE_BIND_EMAIL)
                            .putExtra("title", "绑定邮箱"));
                } else {
                    startActivity(new Intent(UserActivity.this, UpdateInfoActivity.class)
                            .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_EMAIL)
                            .putExtra("title", "修改邮箱")
                            .putExtra("prompt", getLocalUserInfo().getEmail()));
                }
            }
        });
        // Both rows go to onClick, which switches on the view id.
        binding.wechat.setOnClickListener(this);
        binding.weibo.setOnClickListener(this);
    }

    /**
     * 选择相册
     */
    private void callAlbum() {
        // The picked image comes back as Crop.REQUEST_PICK, with its URI in the result intent's
        // data.
        Crop.pickImage(this);
    }

    /**
     * 拍照
     */
    private void callCamera() {
        try {
            // createImageFile also sets photoURI, so it must run before the intent below reads
            // that field.
            File imgFile = createImageFile();
            if (imgFile == null) {
                toast("无法再手机中创建图片文件");
            } else {
                Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                        .putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                startActivityForResult(cameraIntent, REQUEST_CODE_CAMERA);
            }
        } catch (IOException e) {
            e.printStackTrace();
            toast("无法再手机中创建图片文件");
        }
    }

    /**
     * Creates an empty temp JPEG in the app's external Pictures directory and records it in image
     * and photoURI. Each call overwrites both fields.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.CHINA).format(new Date());
        // createTempFile appends random characters after this prefix, so two calls within the same
        // second still get distinct files.
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        this.image = image;
        // getUriForFile throws IllegalArgumentException unless a FileProvider with this authority
        // is set up and covers storageDir.
        photoURI = FileProvider.getUriForFile(this,
                "com.belmetia.mit.fileprovider",
                image);
        return image;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_CAMERA) {
            try {
                // The photo's URI is taken before createImageFile replaces image with the crop
                // output file.
                Uri inputUri = Uri.fromFile(image);
                File outputFile = createImageFile();
                outputUri = Uri.fromFile(outputFile);
                // The camera case ends here; only the other request codes reach super and the
                // Weibo handler below.
                Crop.of(inputUri, outputUri).asSquare().withMaxSize(outputX, outputY).start(this);
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            if (requestCode == Crop.REQUEST_CROP && resultCode == RESULT_OK) {
                // outputUri is the crop destination chosen in one of the two crop launches above,
                // restored from saved state if the activity was recreated.
                Bitmap bitmap = BitmapFactory.decodeFile(outputUri.getPath());
                toast("正在更换头像...");
                requestSaveAvatar(bitmap);
            }
            if (requestCode == Crop.REQUEST_PICK && resultCode == RESULT_OK) {
                // For a pick, the source is the URI returned in data rather than a local file.
                Uri inputUri = data.getData();
                try {
                    File outputFile = createImageFile();
                    outputUri = Uri.fromFile(outputFile);
                    Crop.of(inputUri, outputUri).asSquare().withMaxSize(outputX, outputY).start(this);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            super.onActivityResult(requestCode, resultCode, data);
            if (ssoHandler != null) {
                // Passes the Weibo SSO result back to the SDK, which then calls
                // SelfWbAuthListener.
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Uploads the cropped bitmap with the user id and token as separate multipart parts.
     */
    private void requestSaveAvatar(Bitmap bm) {

        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        // 请求保存头像
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), ByteUtil.getBytes(bm));
        // The bytes go in a form part named "file" with the filename "avatar".
        MultipartBody.Part file = MultipartBody.Part.createFormData("file", "avatar", requestFile);
        RequestBody usersId = RequestBody.create(MediaType.parse("multipart/form-data"), userId);
        RequestBody tokenBody = RequestBody.create(MediaType.parse("multipart/form-data"), token);
        getApi().usersUpload(usersId, tokenBody, file).enqueue(new retrofit2.Callback<AvatarResponse>() {
            @Override
            public void onResponse(Call<AvatarResponse> call, Response<AvatarResponse> response) {
                AvatarResponse avatarResponse = response.body();
                // Retrofit leaves the body null for non-2xx responses or an empty body, so both
                // show the connection error.
                if (avatarResponse == null) {
                    Logger.e("无法从服务器获取数据");
                    toast("连接服务器出错");
                } else {
                    if (!ResponseUtil.isSuccess(avatarResponse)) {
                        toast(avatarResponse.getMessage());
                    } else {
                        toast("头像更新成功");
                        // The new server path is stored before the broadcast, so the receiver's
                        // initView loads the new avatar.
                        getLocalUserInfo().setAvatarPath(avatarResponse.getAvatarPath());
                        sendLocalBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                    }
                }
            }

            @Override
            public void onFailure(Call<AvatarResponse> call, Throwable t) {
                Logger.e(t, "调用上传头像接口失败");
                toast("连接服务器出错");
            }
        });
    }

    // 微博授权回调
    private class SelfWbAuthListener implements WbAuthListener {

        @Override
        public void onSuccess(final Oauth2AccessToken oauth2AccessToken) {
            Logger.d("微博授权成功");
            // The Weibo access token and uid are both needed by the bind endpoint.
            requestBindWeibo(oauth2AccessToken.getToken(), oauth2AccessToken.getUid());
        }

        @Override
        public void cancel() {
            Logger.d("微博取消授权");
        }

        @Override
        public void onFailure(WbConnectErrorMessage wbConnectErrorMessage) {
            Logger.e("微博授权失败 code: " + wbConnectErrorMessage.getErrorCode() + " message:" +
                    wbConnectErrorMessage.getErrorMessage());
        }
    }


    /**
     * Named BroadcastReceiver and extending the platform class by its full name, so inside this
     * file the short name means this inner class.
     */
    private class BroadcastReceiver extends android.content.BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The case strings must match the two actions added to the IntentFilter in onCreate.
            switch (intent.getAction()) {
                case "BROADCAST_ACTION_SEND_AUTH":
                    // Used when the errCode extra is absent.
                    int errCode = intent.getIntExtra("errCode", 100);
                    // ERR_OK binds using the returned code. ERR_AUTH_DENIED shows a cancel toast.
                    // Any other code is only logged, with no message to the user.
                    if (errCode == BaseResp.ErrCode.ERR_OK) {
                        Logger.d("通过微信授权");
                        requestBindWechat(intent.getStringExtra("code"));
                    } else if (errCode == BaseResp.ErrCode.ERR_AUTH_DENIED) {
                        toast("微信授权取消");
                    } else {
                        Logger.d("微信登录返回结果：" + errCode);
                    }
                    break;
                case "ACTION_USER_INFO_UPDATED":
                    // Reloads the view model first, because initView reads viewModel.wechat and
                    // viewModel.weibo.
                    viewModel.initData();
                    initView();
                    break;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returning from the WeChat or Weibo app resumes this activity, which closes the bind
        // progress dialog whatever the auth outcome.
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wechat:
                bindOrUnBindWechat();
                break;
            case R.id.weibo:
                bindOrUnbindWeibo();
                break;
        }
    }

    /**
     * A blank stored Weibo name starts SSO authorization; anything else calls the server to
     * unbind.
     */
    private void bindOrUnbindWeibo() {
        String weibo = getLocalUserInfo().getWeibo();
        if (StringUtils.isTrimEmpty(weibo)) {
            // 假如微博没有绑定，进行绑定
            progressDialog = new MaterialDialog.Builder(UserActivity.this)
                    .content("正在绑定微博...")
                    .progress(true, 0)
                    .show();
            AuthInfo authInfo = new AuthInfo(UserActivity.this, "YOUR_WEIBO_APP_KEY",
                    "https://api.weibo.com/oauth2/default.html",
                    "email");
            // The SDK is installed with this AuthInfo just before authorizing, on every bind
            // attempt.
            WbSdk.install(this, authInfo);
            // Reusing the handler keeps onActivityResult forwarding to the same instance that
            // started authorize.
            ssoHandler = ssoHandler == null ? new SsoHandler(UserActivity.this) : ssoHandler;
            ssoHandler.authorize(new SelfWbAuthListener());
        } else {
            // 解除绑定
            String userId = getLocalUserInfo().getUserId();
            String token = getLocalUserInfo().getToken();
            getApi().unbind(userId, token, "weibo")
                    .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                @Override
                public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call,
                        Response<com.belmetia.mit.model.server.response.Response> response) {
                    com.belmetia.mit.model.server.response.Response res = response.body();
                    // A null body is only logged; the user sees no message in this case.
                    if (res == null) {
                        Logger.e("解除绑定出错，没有返回数据");
                    } else {
                        if (!ResponseUtil.isSuccess(res))
                            toast(res.getMessage());
                        else {
                            toast("解除绑定成功");
                            // Clears both the view model and the local user info so initView shows
                            // the unbound label.
                            viewModel.weibo.set("");
                            getLocalUserInfo().setWeibo("");
                            initView();
                        }
                    }
                }

                @Override
                public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                    Logger.e("解除绑定出错");
                    toast("解除绑定出错，请稍后重试");
                }
            });
        }
    }

    /**
     * Same split as Weibo: blank means bind through WeChat auth, otherwise unbind on the server.
     */
    private void bindOrUnBindWechat() {
        String wechat = getLocalUserInfo().getWechat();
        if (StringUtils.isTrimEmpty(wechat)) {
            // 假如微信没有绑定，进行绑定
            progressDialog = new MaterialDialog.Builder(UserActivity.this)
                    .content("正在绑定微信...")
                    .progress(true, 0)
                    .show();
            SendAuth.Req req = new SendAuth.Req();
            req.state = "123";
            // The snsapi_userinfo scope requests user-info access. The auth code comes back
            // through the BROADCAST_ACTION_SEND_AUTH broadcast, not as a return value.
            req.scope = "snsapi_userinfo";
            // Uses the IWXAPI held by the application object rather than creating one here.
            IWXAPI iwxapi = getMyApplication().getWxapi();
            iwxapi.sendReq(req);
        } else {
            // 解除绑定
            String userId = getLocalUserInfo().getUserId();
            String token = getLocalUserInfo().getToken();
            getApi().unbind(userId, token, "wechat")
                    .enqueue(new retrofit2.Callback<com.belmetia.mit.model.server.response.Response>() {
                @Override
                public void onResponse(Call<com.belmetia.mit.model.server.response.Response> call,
                        Response<com.belmetia.mit.model.server.response.Response> response) {
                    com.belmetia.mit.model.server.response.Response res = response.body();
                    if (res == null) {
                        Logger.e("解除绑定出错，没有返回数据");
                    } else {
                        if (!ResponseUtil.isSuccess(res))
                            toast(res.getMessage());
                        else {
                            toast("解除绑定成功");
                            // Cleared in both places so the label flips to "去绑定" on the initView
                            // call that follows.
                            viewModel.wechat.set("");
                            getLocalUserInfo().setWechat("");
                            initView();
                        }
                    }
                }

                @Override
                public void onFailure(Call<com.belmetia.mit.model.server.response.Response> call, Throwable t) {
                    Logger.e("解除绑定出错");
                    toast("解除绑定出错，请稍后重试");
                }
            });
        }
    }

    /**
     * 请求绑定微信号
     *
     * @param code 微信授权code
     */
    private void requestBindWechat(String code) {
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        getApi().usersUpdateBindWx(userId, token, code).enqueue(new retrofit2.Callback<BindThirdResponse>() {
            @Override
            public void onResponse(Call<BindThirdResponse> call, retrofit2.Response<BindThirdResponse> response) {
                BindThirdResponse res = response.body();
                if (res == null) {
                    toast("网络错误，请稍后重试");
                    Logger.e("登录接口没有返回对象");
                } else if (ResponseUtil.isSuccess(res)) {
                    toast("绑定微信成功");
                    // The returned nickname marks WeChat as bound in the local user info and in
                    // the view model that initView reads.
                    getLocalUserInfo().setWechat(res.getNickname());
                    viewModel.wechat.set(res.getNickname());
                    getLocalUserInfo().setWechat(res.getNickname());
                    initView();
                } else {
                    toast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BindThirdResponse> call, Throwable t) {
                Logger.e(t, "调用api/v1/users/updateBindWx接口出错");
                // A transport failure shows the shared remote-connection message constant.
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * 请求绑定微博号
     *
     * @param accessToken 微博accesstoken
     * @param uid         微博uid
     */
    private void requestBindWeibo(String accessToken, String uid) {
        String userId = getLocalUserInfo().getUserId();
        String token = getLocalUserInfo().getToken();
        getApi().usersUpdateBindWb(userId, token, accessToken, uid).enqueue(new retrofit2.Callback<BindThirdResponse>() {
            @Override
            public void onResponse(Call<BindThirdResponse> call, retrofit2.Response<BindThirdResponse> response) {
                BindThirdResponse res = response.body();
                if (res == null) {
                    toast("网络错误，请稍后重试");
                    Logger.e("登录接口没有返回对象");
                } else if (ResponseUtil.isSuccess(res)) {
                    toast("绑定微博成功");
                    // The nickname goes to both stores, so a later bindOrUnbindWeibo sees Weibo as
                    // bound and takes the unbind branch.
                    getLocalUserInfo().setWeibo(res.getNickname());
                    viewModel.weibo.set(res.getNickname());
                    initView();
                } else {
                    toast(res.getMessage());
                }
            }

            @Override
            public void onFailure(Call<BindThirdResponse> call, Throwable t) {
                Logger.e(t, "调用api/v1/users/updateBindWb接口出错");
                toast(ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }
}
