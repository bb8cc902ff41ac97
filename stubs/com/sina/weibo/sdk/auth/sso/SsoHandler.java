// Stand-in for the Weibo SDK's SsoHandler: written from this app's calls. Weibo is not installed here.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Signs in through the Weibo app, which is not installed here: every attempt fails.
 */
public class SsoHandler {

    public SsoHandler(Activity activity) {
    }

    /**
     * Reports at once to the listener that Weibo is not installed.
     */
    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("-1", "Weibo is not installed"));
    }

    /**
     * Nothing to do: no sign-in is ever started.
     */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
