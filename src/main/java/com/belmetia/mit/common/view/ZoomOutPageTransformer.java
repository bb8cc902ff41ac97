/*
 * Animates ViewPager pages by scaling and fading them by their offset from the centre: a centred
 * page is full size and opaque, and pages one or more positions away shrink to 90% at half
 * opacity.
 */
package com.belmetia.mit.common.view;

import android.support.v4.view.ViewPager;
import android.view.View;

public class ZoomOutPageTransformer implements ViewPager.PageTransformer {
    private static final float MIN_SCALE = 0.9f;
    private static final float MIN_ALPHA = 0.5f;
    private static final float MAX_ALPHA = 1.0f;
    private static final float MAX_SCALE = 1.0f;

    public void transformPage(View view, float position) {

        if (position < -1) {
//          1、position < -1位于最左边页面
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        } else if (position <= 1) {
            // Scale and alpha both fall linearly with |position|; at 0.5, scale is 0.5 × 0.1 + 0.9
            // = 0.95 and alpha is 0.5 × 0.5 + 0.5 = 0.75.
            float scaleX = (1 - Math.abs(position)) * (MAX_SCALE - MIN_SCALE) + MIN_SCALE;
            view.setScaleX(scaleX);
            // Shifts the page toward the centre by twice its scale in pixels, e.g. −1.9 px at
            // position 0.5.
            if (position > 0) {
                view.setTranslationX(-scaleX * 2);
            } else if (position < 0) {
                view.setTranslationX(scaleX * 2);
            }
            view.setScaleY(scaleX);
            view.setAlpha((1 - Math.abs(position)) * (MAX_ALPHA - MIN_ALPHA) + MIN_ALPHA);
        } else {
//            2、position > 1位于最右边页面
            view.setScaleX(MIN_SCALE);
            view.setScaleY(MIN_SCALE);
            view.setAlpha(MIN_ALPHA);
        }
    }
}
