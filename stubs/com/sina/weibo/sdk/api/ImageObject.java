// Stand-in for the Weibo SDK's ImageObject: written from this app's calls.
package com.sina.weibo.sdk.api;

import android.graphics.Bitmap;

/**
 * An image shared in a Weibo post.
 */
public class ImageObject {

    private Bitmap image;

    public void setImageObject(Bitmap image) {
        this.image = image;
    }
}
