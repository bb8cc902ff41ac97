package com.belmetia.mit.common.utils;

public class DesensitiseUtil {
    /**
     * Masks the middle four digits of a mobile number: "13812345678" gives "138****5678". Text
     * without three digits, four digits and four digits in a row comes back unchanged.
     */
    public static String desensitiseMobile(String mobile) {
        return mobile.replaceFirst("(\\d{3})\\d{4}(\\d{4})", "$1****$2");
    }
}
