/*
 * Runs on the UI thread after a successful download and switches the home screen to its
 * start-reading button.
 */
package com.belmetia.mit.page.home;

class ReadStatusRunnable implements Runnable {
    final DownloadProgressCallback callback;

    ReadStatusRunnable(DownloadProgressCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.activity.setButtonStatus(2, false, -1);
    }
}
