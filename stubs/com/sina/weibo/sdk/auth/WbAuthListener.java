// Stand-in for the Weibo SDK's WbAuthListener: written from this app's calls.
package com.sina.weibo.sdk.auth;

/**
 * Receives the outcome of a Weibo sign-in.
 */
public interface WbAuthListener {

    void onSuccess(Oauth2AccessToken token);

    void cancel();

    void onFailure(WbConnectErrorMessage errorMessage);
}
