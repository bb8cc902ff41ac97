// Stand-in for the Weibo SDK's Oauth2AccessToken: written from this app's calls.
package com.sina.weibo.sdk.auth;

/**
 * The result of a Weibo sign-in: access token and the user's Weibo id.
 */
public class Oauth2AccessToken {

    private final String token;
    private final String uid;

    public Oauth2AccessToken(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public String getUid() {
        return uid;
    }
}
