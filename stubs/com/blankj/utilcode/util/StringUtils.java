// Stand-in for the utilcode library's StringUtils: written from this app's calls.
package com.blankj.utilcode.util;

/**
 * String checks.
 */
public final class StringUtils {

    private StringUtils() {
    }

    /**
     * @return true when s is null or has no characters
     */
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /**
     * @return true when s is null or has nothing but whitespace and control characters
     */
    public static boolean isTrimEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
