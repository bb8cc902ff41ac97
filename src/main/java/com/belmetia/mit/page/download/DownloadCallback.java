package com.belmetia.mit.page.download;

/**
 * Receives a download's progress and outcome; success passes the saved file's path.
 */
public interface DownloadCallback {
    void onProgress(float progress);
    void onSuccess(String filePath);
    void onError(String msg);
}
