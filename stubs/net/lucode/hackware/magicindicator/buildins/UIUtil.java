// Stand-in for the MagicIndicator library's UIUtil: written from this app's calls.
package net.lucode.hackware.magicindicator.buildins;

import android.content.Context;

/**
 * Unit conversion.
 */
public final class UIUtil {

    private UIUtil() {
    }

    /**
     * Converts dp to whole pixels for the context's screen density, rounding to nearest.
     */
    public static int dip2px(Context context, double dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
