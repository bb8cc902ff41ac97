// Stand-in for the Weibo SDK's WbSdk: written from this app's calls. Weibo is not installed here.
package com.sina.weibo.sdk;

import android.content.Context;

import com.sina.weibo.sdk.auth.AuthInfo;

/**
 * Set-up of the Weibo service.
 */
public class WbSdk {

    private static AuthInfo authInfo;

    private WbSdk() {
    }

    /**
     * Keeps the app's Weibo registration; nothing else is set up.
     */
    public static void install(Context context, AuthInfo authInfo) {
        WbSdk.authInfo = authInfo;
    }
}
