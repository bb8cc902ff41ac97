package com.belmetia.mit;

import android.content.Context;
import android.content.SharedPreferences;

import com.belmetia.mit.model.server.response.LoginResponse;

/**
 * The signed-in user, kept in the app's shared preferences so a session survives a restart. Every
 * getter reads the stored value, null when none is stored; a token of null means nobody is signed
 * in. Every setter stores at once, and a null value removes the entry.
 */
public class LocalUserInfo {

    private static final String USER_ID = "userId";
    private static final String TOKEN = "token";
    private static final String MOBILE = "mobile";
    private static final String EMAIL = "email";
    private static final String NICKNAME = "nickname";
    private static final String AVATAR_PATH = "avatarPath";
    private static final String USER_TYPE = "userType";
    private static final String END_TIME = "endTime";
    private static final String BIND = "bind";
    private static final String WECHAT = "wechat";
    private static final String WEIBO = "weibo";

    private static final String[] KEYS = {USER_ID, TOKEN, MOBILE, EMAIL, NICKNAME, AVATAR_PATH,
            USER_TYPE, END_TIME, BIND, WECHAT, WEIBO};

    private SharedPreferences preferences;

    public LocalUserInfo(Context context) {
        preferences = ((Application) context.getApplicationContext()).getSharedPreferences();
    }

    /**
     * Stores everything the server reported about the account, replacing what was stored.
     */
    public static void saveLocalUserInfo(Context context, LocalUserInfo localUserInfo, LoginResponse loginResponse) {
        localUserInfo.setUserId(loginResponse.getUserId())
                .setToken(loginResponse.getToken());
        localUserInfo.setMobile(loginResponse.getMobile());
        localUserInfo.setEmail(loginResponse.getEmail());
        localUserInfo.setNickname(loginResponse.getNickname());
        localUserInfo.setAvatarPath(loginResponse.getAvatarPath());
        localUserInfo.put(USER_TYPE, loginResponse.getUserType());
        localUserInfo.put(END_TIME, loginResponse.getEndTime());
        localUserInfo.put(BIND, loginResponse.getBind());
        localUserInfo.setWechat(loginResponse.getWechat());
        localUserInfo.setWeibo(loginResponse.getWeibo());
    }

    /**
     * Forgets the user. Other entries of the same preferences (such as the search history) stay.
     */
    public void clear() {
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : KEYS) {
            editor.remove(key);
        }
        editor.apply();
    }

    private String get(String key) {
        return preferences.getString(key, null);
    }

    private void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public String getUserId() {
        return get(USER_ID);
    }

    public LocalUserInfo setUserId(String userId) {
        put(USER_ID, userId);
        return this;
    }

    public String getToken() {
        return get(TOKEN);
    }

    public LocalUserInfo setToken(String token) {
        put(TOKEN, token);
        return this;
    }

    public String getMobile() {
        return get(MOBILE);
    }

    public void setMobile(String mobile) {
        put(MOBILE, mobile);
    }

    public String getEmail() {
        return get(EMAIL);
    }

    public void setEmail(String email) {
        put(EMAIL, email);
    }

    public String getNickname() {
        return get(NICKNAME);
    }

    public void setNickname(String nickname) {
        put(NICKNAME, nickname);
    }

    public String getAvatarPath() {
        return get(AVATAR_PATH);
    }

    public void setAvatarPath(String avatarPath) {
        put(AVATAR_PATH, avatarPath);
    }

    /**
     * "2" is a member; other values are not.
     */
    public String getUserType() {
        return get(USER_TYPE);
    }

    public String getEndTime() {
        return get(END_TIME);
    }

    /**
     * "1" when the account has a mobile or email with a password, "0" when it still needs
     * completing.
     */
    public String getBind() {
        return get(BIND);
    }

    /**
     * The bound WeChat nickname; empty or null when unbound.
     */
    public String getWechat() {
        return get(WECHAT);
    }

    public void setWechat(String wechat) {
        put(WECHAT, wechat);
    }

    /**
     * The bound Weibo nickname; empty or null when unbound.
     */
    public String getWeibo() {
        return get(WEIBO);
    }

    public void setWeibo(String weibo) {
        put(WEIBO, weibo);
    }
}
