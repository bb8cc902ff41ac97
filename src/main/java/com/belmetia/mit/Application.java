/*
 * Process-wide state that the base Activity, Fragment and view models read. onCreate builds
 * everything in order: the activity list, utility, cache, logging and Fresco setup, the saved
 * LocalUserInfo, an OkHttp client and the Retrofit Api, then it restores the session, sets the
 * download path and creates Settings. requestUserInfo refreshes the stored user from the server
 * and announces success with a local ACTION_USER_INFO_UPDATED broadcast. toggleTheme switches the
 * AppCompat default night mode and mirrors it in themeType for Activity.onStart.
 */
package com.belmetia.mit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatDelegate;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.belmetia.mit.common.constants.ApiResultConstants;
import com.belmetia.mit.common.utils.ToastUtil;
import com.belmetia.mit.model.cache.CacheManager;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.Settings;
import com.belmetia.mit.page.download.StorageUtil;
import com.belmetia.mit.service.ServiceFactory;
import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Application extends android.app.Application {

    private static final String SHARED_PREFERENCE_NAME = "MIT";

    public LocalUserInfo localUserInfo;
    public Api api;

    /**
     * Filled and emptied by Activity.onCreate and Activity.onDestroy.
     */
    public List<Activity> activityStack;

    private IWXAPI wxapi;

    private Settings settings;

    private OkHttpClient httpClient;

    @Override
    public void onCreate() {
        activityStack = new ArrayList<>();

        super.onCreate();

        Utils.init(this);

        CacheManager.initInstance(this);

        Logger.addLogAdapter(new AndroidLogAdapter());

        Fresco.initialize(this);

        localUserInfo = new LocalUserInfo(getApplicationContext());

        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // BASIC logs each request line and the response status line.
        logging.setLevel(HttpLoggingInterceptor.Level.BASIC);
        // Connect, read and write each give up after 10 seconds, which reaches enqueued calls as
        // onFailure.
        httpClient = new OkHttpClient.Builder()
                .addInterceptor(logging)
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .build();

        Retrofit retrofit = new Retrofit.Builder()
                .client(httpClient)
                // The mit.api.url system property points the app at another server (the stub in stubs/).
                .baseUrl(System.getProperty("mit.api.url", "https://api.magazine.example/"))
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        // Must be set before initUserInfo, which may call requestUserInfo and so needs api.
        api = retrofit.create(Api.class);
        // Code reaching the api through ServiceFactory gets this same instance.
        ServiceFactory.api = api;

        initUserInfo();

        StorageUtil.setStorePath(getExternalFilesDir("Files").toString());

        settings = new Settings(this);
    }

    public OkHttpClient getHttpClient() {
        return httpClient;
    }

    public void setHttpClient(OkHttpClient httpClient) {
        this.httpClient = httpClient;
    }

    private void initUserInfo() {
        String userId = localUserInfo.getUserId();
        String token = localUserInfo.getToken();
        // Both id and token are needed to restore a session; if either is missing the stored info
        // is cleared and nothing is requested.
        if (userId == null || token == null) {
            localUserInfo.clear();
        } else {
            localUserInfo.setUserId(userId)
                    .setToken(token);
            requestUserInfo();
        }
    }

    public void requestUserInfo() {
        Logger.i("获取用户信息");

        // Runs asynchronously; on Android, Retrofit delivers both callbacks on the main thread.
        Call<LoginResponse> call = api.userInfo(localUserInfo.getUserId(), localUserInfo.getToken());
        call.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // Retrofit gives a null body for non-2xx responses, so those are only logged and
                // the stored info is left as it was.
                if (loginResponse == null) {
                    Logger.e("获取用户信息失败");
                } else if (ResponseUtil.isSuccess(loginResponse)) {
                    LocalUserInfo.saveLocalUserInfo(Application.this, localUserInfo, loginResponse);

                    LocalBroadcastManager.getInstance(Application.this).sendBroadcast(new Intent("ACTION_USER_INFO_UPDATED"));
                } else {
                    // The server answered but reported failure, so localUserInfo is cleared.
                    localUserInfo.clear();
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                Logger.e("调用获取用户信息失败接口出错 %s", t);
                // A network error keeps the stored info and shows a connection error toast.
                ToastUtil.toast(Application.this, ApiResultConstants.REMOTE_CONNECT_ERR);
            }
        });
    }

    /**
     * One private preferences file, reached by activities and fragments through their
     * getSharedPreferences helpers.
     */
    public SharedPreferences getSharedPreferences() {
        return getSharedPreferences(SHARED_PREFERENCE_NAME, MODE_PRIVATE);
    }

    /**
     * Starts as DAY on each launch, whatever the system mode is.
     */
    public ThemeType themeType = ThemeType.DAY;

    public void toggleTheme() {
        // The mode chosen by an earlier toggle wins, because the Application's configuration does
        // not follow it. Before any toggle the configuration decides, and an undefined mode is
        // treated as day, so the first toggle then goes to night. themeType mirrors the choice
        // for Activity.onStart.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        // Example: with the default follow-system mode and a night system configuration,
        // configMode is UI_MODE_NIGHT_YES, so the mode becomes MODE_NIGHT_NO and themeType DAY.
        int configMode = nightMode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES
                : nightMode == AppCompatDelegate.MODE_NIGHT_NO ? Configuration.UI_MODE_NIGHT_NO
                : getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        switch (configMode) {
            case Configuration.UI_MODE_NIGHT_UNDEFINED:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                themeType = ThemeType.NIGHT;
                break;
            case Configuration.UI_MODE_NIGHT_NO:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
                themeType = ThemeType.NIGHT;
                break;
            case Configuration.UI_MODE_NIGHT_YES:
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
                themeType = ThemeType.DAY;
                break;
        }
    }

    public IWXAPI getWxapi() {
        // Created on first use and reused afterwards.
        if (wxapi == null) {
            wxapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
        }
        return wxapi;
    }

    public Settings getSettings() {
        return settings;
    }
}
