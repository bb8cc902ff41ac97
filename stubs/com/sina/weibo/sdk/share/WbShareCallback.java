// Stand-in for the Weibo SDK's WbShareCallback: written from this app's calls.
package com.sina.weibo.sdk.share;

/**
 * Receives the outcome of a share to Weibo.
 */
public interface WbShareCallback {

    void onWbShareSuccess();

    void onWbShareCancel();

    void onWbShareFail();
}
