/*
 * Receives DownloadManager's reports for a home-screen download and hands each to runOnUiThread as
 * a small Runnable, so the button changes happen on the main thread whichever thread reports them:
 * an error returns to the cache button, success shows start reading, and progress moves the bar.
 */
package com.belmetia.mit.page.home;

import com.belmetia.mit.page.download.DownloadCallback;
import com.orhanobut.logger.Logger;

class DownloadProgressCallback implements DownloadCallback {
    final HomeActivity activity;

    DownloadProgressCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onError(String errMsg) {
        Logger.e(errMsg);
        // An error goes back to status 0, the cache button.
        activity.runOnUiThread(new CacheStatusRunnable(this));
    }

    @Override
    public void onSuccess(String success) {
        Logger.e(success);
        activity.runOnUiThread(new ReadStatusRunnable(this));
    }

    @Override
    public void onProgress(float progress) {
        activity.runOnUiThread(new ProgressRunnable(this, progress));
    }
}
