// Stand-in for the Weibo SDK's Utility: written from this app's calls.
package com.sina.weibo.sdk.utils;

import java.util.UUID;

/**
 * Helpers for building Weibo posts.
 */
public class Utility {

    private Utility() {
    }

    /**
     * A new random identifier, e.g. for a shared web page.
     */
    public static String generateGUID() {
        return UUID.randomUUID().toString();
    }
}
