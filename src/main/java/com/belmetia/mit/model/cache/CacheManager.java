package com.belmetia.mit.model.cache;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * A persistent key/value store of Strings: server responses as JSON, kept for offline use, and
 * small markers such as read dates. It lives in its own shared preferences file, so clearing the
 * app's cache directories leaves it in place.
 */
public class CacheManager {

    private static final String PREFERENCE_NAME = "cache";

    private static CacheManager instance;

    private SharedPreferences preferences;

    private CacheManager(Context context) {
        preferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Must run once, from Application.onCreate, before getInstance is used.
     */
    public static void initInstance(Context context) {
        instance = new CacheManager(context.getApplicationContext());
    }

    public static CacheManager getInstance() {
        return instance;
    }

    /**
     * Returns the stored value, or null when the key has none.
     */
    public String getCache(String key) {
        return preferences.getString(key, null);
    }

    /**
     * Stores the value under the key, replacing any earlier one.
     */
    public void setCache(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /**
     * Same as setCache.
     */
    public void putCache(String key, String value) {
        setCache(key, value);
    }
}
