/*
 * Reports whether text is null, empty or only whitespace; for example "  " gives true and " a "
 * gives false.
 */
package com.belmetia.mit.common.utils;

import android.text.TextUtils;

public class TextUtil {
    public static boolean isNullOrTrimEmpty(CharSequence val) {
        return val == null || TextUtils.isEmpty(val.toString().trim());
    }
}
