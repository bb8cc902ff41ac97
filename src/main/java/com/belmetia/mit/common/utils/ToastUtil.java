package com.belmetia.mit.common.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {
    /**
     * Shows a short toast and returns it, so the caller can cancel it later. Showing the returned
     * toast again does not queue a second one.
     */
    public static Toast toast(Context context, String msg) {
        Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        toast.show();
        return toast;
    }
}
