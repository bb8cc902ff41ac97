/*
 * Base activity that every screen here extends, wiring each instance into the shared Application.
 * onCreate registers the instance in the application's activityStack, copies the application's
 * Api, LocalUserInfo and theme, and writes the screen size into static fields; onDestroy dismisses
 * any waiting dialog and unregisters the instance. Theme changes go through
 * Application.toggleTheme, and onStart recreates any activity whose remembered theme no longer
 * matches. The rest are helpers for typed view lookup, toasts that replace each other, a progress
 * dialog, and input checks that toast the problem and return false.
 */
package com.belmetia.mit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.belmetia.mit.common.utils.ToastUtil;
import com.belmetia.mit.model.server.Api;
import com.belmetia.mit.page.Settings;
import com.orhanobut.logger.Logger;

/**
 * 基类
 */

public class Activity extends AppCompatActivity {

    private Api api;
    private LocalUserInfo localUserInfo;
    private Toast toast;
    private MaterialDialog waitingDialog;
    /**
     * Static, so every Activity's onCreate overwrites them with its own measurement; they hold the
     * size in pixels seen by whichever instance was created last.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    /**
     * Theme in force when this instance was created; onStart compares it against the application's
     * current value.
     */
    private ThemeType themeType;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The instance stays in the application's list from here until onDestroy removes it.
        getMyApplication().activityStack.add(this);

        themeType = getMyApplication().themeType;

        super.onCreate(savedInstanceState);
        api = getMyApplication().api;
        localUserInfo = getMyApplication().localUserInfo;
        Logger.d("activityStack size: " + getMyApplication().activityStack.size());

        Point size = this.screenSize();
        screenWidth = size.x;
        screenHeight = size.y;
    }

    protected boolean disableLocalTheme() {
        return false;
    }

    /**
     * The application flips the default night mode and its themeType; this activity is recreated
     * at once, while others still in the back stack catch up in their own onStart.
     */
    public void toggleTheme() {
        this.getMyApplication().toggleTheme();
        this.recreate();
    }

    @Override
    protected void onStart() {
        // Example: screen A opens B, B toggles from DAY to NIGHT and the user returns to A; A
        // still holds DAY, sees NIGHT in the application, adopts it and recreates.
        if (themeType != getMyApplication().themeType) {
            themeType = getMyApplication().themeType;
            recreate();
        }
        super.onStart();
    }

    public Application getMyApplication() {
        return (Application) getApplication();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A waiting dialog still showing would outlive its window.
        hideWaitingDialog();
        getMyApplication().activityStack.remove(this);
        Logger.d("activityStack size: " + getMyApplication().activityStack.size());
    }

    /**
     * Cancelling the previous toast makes a new message replace it rather than queue behind it.
     */
    public void toast(String msg) {
        if (toast != null)
            toast.cancel();
        toast = ToastUtil.toast(this, msg);
        toast.show();
    }

    protected Api getApi() {
        return api;
    }

    protected LocalUserInfo getLocalUserInfo() {
        return localUserInfo;
    }

    /**
     * These casts are unchecked: an id of another view type throws ClassCastException, and an id
     * absent from the layout yields null.
     */
    protected TextView findTextView(@IdRes int id) {
        return (TextView) findViewById(id);
    }

    protected EditText findEditText(@IdRes int id) {
        return (EditText) findViewById(id);
    }

    protected ImageView findImageView(@IdRes int id) {
        return (ImageView) findViewById(id);
    }

    protected RecyclerView findRecyclerView(@IdRes int id) {
        return (RecyclerView) findViewById(id);
    }

    protected RadioButton findRadioButton(@IdRes int id) {
        return (RadioButton) findViewById(id);
    }

    protected ViewPager findViewPager(@IdRes int id) {
        return (ViewPager) findViewById(id);
    }

    protected Button findButton(@IdRes int id) {
        return (Button) findViewById(id);
    }

    protected Point screenSize() {
        Point size = new Point();
        getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    protected SharedPreferences getSharedPreferences() {
        return getMyApplication().getSharedPreferences();
    }

    protected void setLocalDayTheme() {
        getDelegate().setLocalNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    protected void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    protected Settings getSettings() {
        return getMyApplication().getSettings();
    }

    /**
     * Hiding first keeps one dialog per activity; the progress spinner is indeterminate, and
     * cancelable decides whether the user can dismiss it.
     */
    protected void showWaitingDialog(String prompt, boolean cancelable) {
        hideWaitingDialog();
        waitingDialog = new MaterialDialog.Builder(this)
                .content(prompt)
                .progress(true, 0)
                .cancelable(cancelable)
                .show();
    }

    protected void hideWaitingDialog() {
        if (waitingDialog != null && waitingDialog.isShowing()) {
            waitingDialog.dismiss();
        }
    }

    protected void requestUserInfo() {
        getMyApplication().requestUserInfo();
    }

    protected boolean checkMobile(String mobile) {
        boolean result = false;
        // Whitespace-only input counts as empty. A number must be 11 digits: 1, then 3, 4, 5, 7 or
        // 8, then nine more; "13912345678" passes, "12912345678" fails on its second digit, and a
        // 10-digit number fails on length.
        if (StringUtils.isTrimEmpty(mobile)) {
            toast("请输入手机号");
        } else if (!mobile.matches("^1(3|4|5|7|8)[0-9]\\d{8}$")) {
            toast("请输入正确的手机号码");
        } else {
            result = true;
        }
        return result;
    }

    public boolean checkEmail(String email) {
        boolean result = false;
        if (StringUtils.isTrimEmpty(email)) {
            toast("请输入邮箱");
        } else if (!email.matches("^(\\w)+(\\.\\w+)*@(\\w)+((\\.\\w+)+)$")) {
            toast("请输入正确的邮箱");
        } else {
            result = true;
        }
        return result;
    }

    public boolean checkCaptcha(String captcha) {
        boolean valid = false;
        if (StringUtils.isTrimEmpty(captcha)) {
            toast("请输入验证码");
        } else {
            valid = true;
        }
        return valid;
    }

    public boolean checkPassword(String password) {
        boolean valid = false;
        // Only a truly empty string is rejected here, not whitespace; length counts every char, so
        // "abc12" fails and six spaces pass.
        if (StringUtils.isEmpty(password)) {
            toast("请输入密码");
        } else if (password.length() < 6) {
            toast("密码长度不能小于6");
        } else {
            valid = true;
        }
        return valid;
    }
}
