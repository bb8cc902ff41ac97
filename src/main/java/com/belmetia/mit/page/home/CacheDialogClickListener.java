/*
 * Confirms the 4G download prompt: sets the activity's temporary download permission, then reruns
 * the cache-button handler, which now starts the download.
 */
package com.belmetia.mit.page.home;

import android.content.DialogInterface;

class CacheDialogClickListener implements DialogInterface.OnClickListener {

    final HomeActivity activity;

    CacheDialogClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.tempEnableDownload = true;
        activity.onCacheBtn();
    }
}
