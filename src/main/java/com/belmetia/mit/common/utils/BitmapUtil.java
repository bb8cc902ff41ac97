/*
 * generateCaptcha takes a verification code and returns null for every input.
 */
package com.belmetia.mit.common.utils;

import android.graphics.Bitmap;

public class BitmapUtil {
    public static Bitmap generateCaptcha(String verifyCode) {
        return null;
    }
}
