/*
 * Keeps two user switches, 4G download and push, in memory and writes each change to the private
 * "settings" SharedPreferences file. Values are read only once, at construction, so this instance
 * does not see a later write made by another instance.
 */
package com.belmetia.mit.page;

import android.content.Context;
import android.content.SharedPreferences;

public class Settings {
    private Context  context;

    private boolean enable4GDownload;
    private boolean enablePush;


    public Settings(Context context) {
        this.context = context;
        enable4GDownload = getSharedPreferences().getBoolean("enable4GDownload", false);
        // When nothing has been stored yet, push defaults to on and 4G download to off.
        enablePush = getSharedPreferences().getBoolean("enablePush", true);
    }

    public boolean isEnable4GDownload() {
        return enable4GDownload;
    }

    public boolean isEnablePush() {
        return enablePush;
    }

    public void setEnable4GDownload(boolean enable4GDownload) {
        this.enable4GDownload = enable4GDownload;
        getSharedPreferences().edit().putBoolean("enable4GDownload", enable4GDownload).apply();
    }

    public void setEnablePush(boolean enablePush) {
        this.enablePush = enablePush;
        getSharedPreferences().edit().putBoolean("enablePush", enablePush).apply();
    }

    private SharedPreferences getSharedPreferences() {
        return context.getSharedPreferences("settings", Context.MODE_PRIVATE);
    }
}
