// Stand-in for the utilcode library's PermissionUtils: written from this app's calls.
package com.blankj.utilcode.util;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Asks the platform for runtime permissions and tells a listener the outcome.
 */
public final class PermissionUtils {

    private static OnPermissionListener listener;

    private PermissionUtils() {
    }

    /**
     * Asks for the permissions not yet granted. When all are granted already, the listener hears
     * so at once; otherwise the activity must pass its onRequestPermissionsResult arguments to
     * {@link #onRequestPermissionsResult}, which tells the listener.
     */
    public static void requestPermissions(Activity activity, int requestCode, String[] permissions,
                                          OnPermissionListener listener) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            listener.onPermissionGranted();
            return;
        }
        PermissionUtils.listener = listener;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), requestCode);
    }

    /**
     * Tells the listener of the last request whether all asked permissions were granted, or which
     * were denied.
     */
    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        if (listener == null) {
            return;
        }
        List<String> denied = new ArrayList<>();
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                denied.add(permissions[i]);
            }
        }
        OnPermissionListener l = listener;
        listener = null;
        // An interrupted request comes back with no permissions at all: not granted.
        if (denied.isEmpty() && permissions.length > 0) {
            l.onPermissionGranted();
        } else {
            l.onPermissionDenied(denied.toArray(new String[0]));
        }
    }

    /**
     * The outcome of a permission request.
     */
    public interface OnPermissionListener {

        void onPermissionGranted();

        void onPermissionDenied(String[] deniedPermissions);
    }
}
