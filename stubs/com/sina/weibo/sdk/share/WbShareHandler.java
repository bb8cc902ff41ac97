// Stand-in for the Weibo SDK's WbShareHandler: written from this app's calls. Weibo is not installed here.
package com.sina.weibo.sdk.share;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.api.WeiboMultiMessage;

/**
 * Shares through the Weibo app, which is not installed here: nothing is sent and every result
 * is a failure.
 */
public class WbShareHandler {

    public WbShareHandler(Activity activity) {
    }

    /**
     * @return false: the Weibo app is not there to register with
     */
    public boolean registerApp() {
        return false;
    }

    /**
     * Sends nothing; Weibo is not installed.
     */
    public void shareMessage(WeiboMultiMessage message, boolean clientOnly) {
    }

    /**
     * Reports a failed share to the callback, if one is given.
     */
    public void doResultIntent(Intent intent, WbShareCallback callback) {
        if (callback != null) {
            callback.onWbShareFail();
        }
    }
}
