package com.belmetia.mit.common.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtil {
    /**
     * The versionName of this app as the package manager reports it (android:versionName in the
     * manifest).
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app's own package is always installed, so this cannot happen.
            throw new RuntimeException(e);
        }
    }
}
