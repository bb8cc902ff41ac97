// Stand-in for the utilcode library's Utils (the served version lacks the members called): written from this app's calls.
package com.blankj.utilcode.util;

import android.content.Context;

/**
 * Keeps the application context for the other utilities.
 */
public final class Utils {

    private static Context context;

    private Utils() {
    }

    /**
     * Keeps the application context of the given context.
     */
    public static void init(Context context) {
        Utils.context = context.getApplicationContext();
    }
}
