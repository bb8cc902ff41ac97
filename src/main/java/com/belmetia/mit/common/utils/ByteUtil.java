package com.belmetia.mit.common.utils;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;

public class ByteUtil {
    /**
     * The bitmap encoded as PNG, e.g. the cropped avatar sent to the server. PNG is lossless, so
     * the quality argument has no effect.
     */
    public static byte[] getBytes(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
