/*
 * Test menu screen: each button in activity_main opens one other screen, most with fixed sample
 * extras, and onCreate immediately puts SplashActivity on top of it. onClick dispatches on the
 * clicked view's id; two cases build a payment or exchange result page with computed dates, and
 * one performs a login instead of opening a screen. autoLogin sends a login request for the stored
 * mobile number with a fixed password and saves the returned user through
 * LocalUserInfo.saveLocalUserInfo.
 */
package com.belmetia.mit;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.model.server.ResponseUtil;
import com.belmetia.mit.model.server.response.LoginResponse;
import com.belmetia.mit.page.article.ArticleActivity;
import com.belmetia.mit.page.article.ArticleNativeActivity;
import com.belmetia.mit.page.article.ArticleTextViewActivity;
import com.belmetia.mit.page.article.ArticleWebViewActivity;
import com.belmetia.mit.page.contactus.ContactUsActivity;
import com.belmetia.mit.page.favorite.FavoriteActivity;
import com.belmetia.mit.page.forgot.ForgotActivity;
import com.belmetia.mit.page.home.HomeActivity;
import com.belmetia.mit.page.login.LoginActivity;
import com.belmetia.mit.page.magazine.MagazineActivity;
import com.belmetia.mit.page.offline.OfflineActivity;
import com.belmetia.mit.page.order.OrderActivity;
import com.belmetia.mit.page.pay.PayActivity;
import com.belmetia.mit.page.register.RegisterActivity;
import com.belmetia.mit.page.result.PaySuccessActivity;
import com.belmetia.mit.page.search.SearchActivity;
import com.belmetia.mit.page.setting.SettingActivity;
import com.belmetia.mit.page.splash.SplashActivity;
import com.belmetia.mit.page.user.CompleteAccountActivity;
import com.belmetia.mit.page.user.UpdateInfoActivity;
import com.belmetia.mit.page.user.UserActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends Activity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViewAction looks up its buttons.
        setContentView(R.layout.activity_main);

        initViewAction();

        // Started after the layout is set, so the splash covers this menu and this screen stays
        // below it in the back stack.
        startActivity(new Intent(MainActivity.this, SplashActivity.class));
    }

    /**
     * Every id here has a matching case in onClick; a new button needs both a listener line here
     * and a case there, or its click falls into default and does nothing. An id missing from the
     * layout makes findViewById return null and this method throw.
     */
    private void initViewAction() {
        findViewById(R.id.articleNative).setOnClickListener(this);
        findViewById(R.id.forgot).setOnClickListener(this);
        findViewById(R.id.autoLogin).setOnClickListener(this);
        findViewById(R.id.login).setOnClickListener(this);
        findViewById(R.id.register).setOnClickListener(this);
        findViewById(R.id.user).setOnClickListener(this);
        findViewById(R.id.updateNickname).setOnClickListener(this);
        findViewById(R.id.updatePhone).setOnClickListener(this);
        findViewById(R.id.updatePassword).setOnClickListener(this);
        findViewById(R.id.updateEmail).setOnClickListener(this);
        findViewById(R.id.bindPhone).setOnClickListener(this);
        findViewById(R.id.bindEmail).setOnClickListener(this);
        findViewById(R.id.alipay).setOnClickListener(this);
        findViewById(R.id.paySuccess).setOnClickListener(this);
        findViewById(R.id.inviteSuccess).setOnClickListener(this);
        findViewById(R.id.myFavorite).setOnClickListener(this);
        findViewById(R.id.orderList).setOnClickListener(this);
        findViewById(R.id.home).setOnClickListener(this);
        findViewById(R.id.offline).setOnClickListener(this);
        findViewById(R.id.setting).setOnClickListener(this);
        findViewById(R.id.contactUs).setOnClickListener(this);
        findViewById(R.id.completeAccount).setOnClickListener(this);
        findViewById(R.id.search).setOnClickListener(this);
        findViewById(R.id.articleListViewPager).setOnClickListener(this);
        findViewById(R.id.webView).setOnClickListener(this);
        findViewById(R.id.textshow).setOnClickListener(this);
        findViewById(R.id.article).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A switch on R.id values compiles because ids in an application module are constants; in
        // a library module they are not final.
        switch (v.getId()) {
            case R.id.home:
                startActivity(new Intent(this, HomeActivity.class));
                break;
            case R.id.webView:
                startActivity(new Intent(this, ArticleWebViewActivity.class));
                break;
            case R.id.contactUs:
                startActivity(new Intent(this, ContactUsActivity.class));
                break;
            case R.id.search:
                startActivity(new Intent(this, SearchActivity.class));
                break;
            case R.id.setting:
                startActivity(new Intent(this, SettingActivity.class));
                break;
            case R.id.forgot:
                startActivity(new Intent(MainActivity.this, ForgotActivity.class));
                break;
            case R.id.articleListViewPager:
                // volumeId here and newsId below are passed as strings, not ints, so a receiver
                // has to read them with getStringExtra.
                startActivity(new Intent(this, MagazineActivity.class).putExtra("volumeId", "3"));
                break;
            case R.id.articleNative:
                startActivity(new Intent(this, ArticleNativeActivity.class).putExtra("newsId", "301"));
                break;
            case R.id.article:
                startActivity(new Intent(MainActivity.this, ArticleActivity.class));
                break;
            case R.id.textshow:
                startActivity(new Intent(MainActivity.this, ArticleTextViewActivity.class));
                break;
            case R.id.autoLogin:
                autoLogin();
                break;
            case R.id.login:
                startActivity(new Intent(this, LoginActivity.class));
                break;
            case R.id.register:
                startActivity(new Intent(this, RegisterActivity.class));
                break;
            case R.id.user:
                startActivity(new Intent(this, UserActivity.class));
                break;
            case R.id.updateNickname:
                // The UpdateInfoActivity launches differ only in the type constant and the title;
                // the phone and email variants also pass a sample prompt value.
                startActivity(new Intent(this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_NICKNAME)
                        .putExtra("title", "修改昵称"));
                break;
            case R.id.updatePhone:
                startActivity(new Intent(this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_PHONE)
                        .putExtra("title", "修改手机号")
                        .putExtra("prompt", "15555555555"));
                break;
            case R.id.updatePassword:
                startActivity(new Intent(this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_PASSWORD)
                        .putExtra("title", "修改密码"));
                break;
            case R.id.updateEmail:
                startActivity(new Intent(this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_UPDATE_EMAIL)
                        .putExtra("title", "修改邮箱")
                        .putExtra("prompt", "12345678@qq.com"));
                break;
            case R.id.bindPhone:
                startActivity(new Intent(this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_BIND_PHONE)
                        .putExtra("title", "绑定手机号"));
                break;
            case R.id.bindEmail:
                startActivity(new Intent(this, UpdateInfoActivity.class)
                        .putExtra("type", UpdateInfoActivity.TYPE_BIND_EMAIL)
                        .putExtra("title", "绑定邮箱"));
                break;
            case R.id.alipay:
                startActivity(new Intent(this, PayActivity.class));
                break;
            case R.id.paySuccess:
                // endTime is one year from today and generateTime is today, both as yyyy-MM-dd in
                // the default locale. Calendar is lenient, so on a leap day the year increment
                // rolls the date into the next month.
                Calendar c = Calendar.getInstance();
                c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 1);
                SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                // Both result pages share pageTitle, cardTitle, type, endTime, username and
                // generateTime; only this pay variant adds orderAmount and channel. Every value
                // apart from the two dates is a fixed sample.
                startActivity(new Intent(this, PaySuccessActivity.class)
                        .putExtra("pageTitle", "支付成功")
                        .putExtra("cardTitle", "付款成功!")
                        .putExtra("type", PaySuccessActivity.PAGE_TYPE_PAY)
                        .putExtra("endTime", dateFormat.format(c.getTime()))
                        .putExtra("orderAmount", "￥100.00")
                        .putExtra("username", "野小火")
                        .putExtra("channel", "微信支付")
                        .putExtra("generateTime", dateFormat.format(new Date())));
                break;
            case R.id.inviteSuccess:
                // All cases share one switch scope, so c and dateFormat declared in the paySuccess
                // case are reassigned here rather than declared again.
                c = Calendar.getInstance();
                c.set(Calendar.YEAR, c.get(Calendar.YEAR) + 1);
                dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                startActivity(new Intent(this, PaySuccessActivity.class)
                        .putExtra("pageTitle", "兑换成功")
                        .putExtra("cardTitle", "兑换成功!")
                        .putExtra("type", PaySuccessActivity.PAGE_TYPE_INVITE)
                        .putExtra("endTime", dateFormat.format(c.getTime()))
                        .putExtra("username", "冷小魂")
                        .putExtra("generateTime", dateFormat.format(new Date())));
                break;
            case R.id.myFavorite:
                startActivity(new Intent(this, FavoriteActivity.class));
                break;
            case R.id.orderList:
                startActivity(new Intent(this, OrderActivity.class));
                break;
            case R.id.offline:
                startActivity(new Intent(this, OfflineActivity.class));
                break;
            case R.id.completeAccount:
                startActivity(new Intent(this, CompleteAccountActivity.class));
                break;
            default:
                break;
        }
    }

    private void autoLogin() {
        LocalUserInfo userInfo = getLocalUserInfo();
        Api api = getMyApplication().api;
        // Logs in by the "mobile" type with the stored mobile number, a null second argument and a
        // fixed password.
        Call<LoginResponse> loginResponseCall = api.login(userInfo.getMobile(), null, "mobile", "12345678");
        loginResponseCall.enqueue(new Callback<LoginResponse>() {
            @Override
            public void onResponse(Call<LoginResponse> call, Response<LoginResponse> response) {
                LoginResponse loginResponse = response.body();
                // A null body means a non-2xx or empty response and ends with a generic server
                // failure toast.
                if (null == loginResponse) {
                    toast("服务器请求失败");
                    return;
                }
                if (ResponseUtil.isSuccess(loginResponse)) {
                    // Saves into the shared LocalUserInfo held by Application; unlike
                    // Application.requestUserInfo, no ACTION_USER_INFO_UPDATED broadcast follows.
                    LocalUserInfo.saveLocalUserInfo(getApplicationContext(), getLocalUserInfo(), loginResponse);
                    toast("登录成功");
                } else {
                    // The server's own message is shown as it arrives.
                    toast(loginResponse.getMessage());
                }
            }

            @Override
            public void onFailure(Call<LoginResponse> call, Throwable t) {
                // Transport failures, including the 10-second timeouts, only show a network error
                // toast.
                toast("网络错误");
            }
        });
    }

}
