/*
 * Holds string keys for named actions such as login success, cache clearing, article reading,
 * sharing, payment results and user info updates. Each constant's value is spelled exactly like
 * its field name, so a key and its name always match as text.
 */
package com.belmetia.mit.common.constants;

public class ActionConstants {
    public static final String ACTION_LOGIN_SUCCESS = "ACTION_LOGIN_SUCCESS";
    public static final String ACTION_CACHE_CLEARED = "ACTION_CACHE_CLEARED";
    public static final String ACTION_ARTICLE_READED = "ACTION_ARTICLE_READED";
    public static final String ACTION_SHARE_ARTICLE_SUCCESS = "ACTION_SHARE_ARTICLE_SUCCESS";
    public static final String ACTION_WECHAT_PAY_RESULT = "ACTION_WECHAT_PAY_RESULT";
    public static final String ACTION_PAY_SUCCESS = "ACTION_PAY_SUCCESS";
    public static final String ACTION_USER_INFO_UPDATED = "ACTION_USER_INFO_UPDATED";
    public static final String ACTION_UPDATE_USER_INFO = "ACTION_UPDATE_USER_INFO";
}
