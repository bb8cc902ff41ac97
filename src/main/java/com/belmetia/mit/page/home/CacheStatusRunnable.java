/*
 * Runs on the UI thread after a failed download and returns the home screen to its cache button.
 */
package com.belmetia.mit.page.home;

class CacheStatusRunnable implements Runnable {
    final DownloadProgressCallback callback;

    CacheStatusRunnable(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setButtonStatus(0, false, -1);
    }
}
