/*
 * Hands a loaded cache result, as a String, to onGetCache.
 */
package com.belmetia.mit.model.cache;

/**
 * 加载缓存的回调
 * Callback
 */

public interface CacheCallback {
    void onGetCache(String result);
}
