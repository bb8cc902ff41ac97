/*
 * Carries one download progress report to the UI thread and sets the progress button to 100 times
 * that value, e.g. 0.42 becomes 42.
 */
package com.belmetia.mit.page.home;

class ProgressRunnable implements Runnable {
    final DownloadProgressCallback callback;
    final float progress;

    ProgressRunnable(DownloadProgressCallback callback, float progress) {
        this.callback = callback;
        this.progress = progress;
    }

    @Override
    public void run() {
        callback.activity.downloadProgressBtn.setProgress(100 * progress);
    }
}
