package com.belmetia.mit.page.download;

/**
 * Receives a download's progress and outcome; success and error each pass a message.
 */
public interface DownloadCallback {
    void onProgress(float progress);
    void onSuccess(String msg);
    void onError(String msg);
}
