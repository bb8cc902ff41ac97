// Stand-in for the Weibo SDK's WeiboMultiMessage: written from this app's calls.
package com.sina.weibo.sdk.api;

/**
 * A Weibo post: text and a shared web page.
 */
public class WeiboMultiMessage {

    public TextObject textObject;
    public WebpageObject mediaObject;
}
