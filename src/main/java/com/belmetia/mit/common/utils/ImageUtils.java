/*
 * Builds image URLs for news previews, banners and home covers by pairing each URL with its size
 * from Constants. packageImageUrl returns the given URL unchanged, so the sizes do not alter the
 * result.
 */
package com.belmetia.mit.common.utils;

import com.belmetia.mit.common.constants.Constants;

public class ImageUtils {
    public static String packageImageUrl(String url, int width, int height) {
        return url;
    }

    public static String packageNewsPreviewUrl(String url) {
        return packageImageUrl(url, Constants.NEWS_IMAGE_WIDTH, Constants.NEWS_IMAGE_HEIGHT);
    }

    public static String packageBannerUrl(String url) {
        return packageImageUrl(url, Constants.BANNER_WIDTH, Constants.BANNER_HEIGHT);
    }

    public static String packageHomeCoverUrl(String url) {
        return packageImageUrl(url, Constants.HOME_COVER_WIDTH, Constants.HOME_COVER_HEIGHT);
    }
}
