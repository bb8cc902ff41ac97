// Stand-in for the Weibo SDK's WebpageObject: written from this app's calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * A web page shared in a Weibo post.
 */
public class WebpageObject {

    public String identify;
    public String title;
    public String description;
    public String actionUrl;
    public String defaultText;
    public String schema;
    private Bitmap thumbImage;

    public void setThumbImage(Bitmap thumbImage) {
        this.thumbImage = thumbImage;
    }
}
