// Stand-in for the Weibo SDK's TextObject: written from this app's calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * The text part of a Weibo post.
 */
public class TextObject {

    public String text;
    public String title;
    public String actionUrl;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
