package com.belmetia.mit.common.utils;

import android.content.Context;

public class DPUtil {
    /**
     * Converts dp to pixels for the screen density, rounded to the nearest pixel: 1.5dp at
     * density 2 gives 3.
     */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
