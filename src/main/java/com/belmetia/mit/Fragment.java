/*
 * Base fragment that reaches all shared state through its host, which must be a
 * com.belmetia.mit.Activity. Toasts, screen size, Api, LocalUserInfo and shared preferences each
 * cast getActivity() on every call, so they work only while the fragment is attached.
 */
package com.belmetia.mit;

import android.content.SharedPreferences;
import android.graphics.Point;

import com.belmetia.mit.model.server.Api;

public class Fragment extends android.support.v4.app.Fragment {

    protected void toast(String msg) {
        getMyActivity().toast(msg);
    }

    protected SharedPreferences getSharedPreferences() {
        // Any failure here, from a wrong host type or no host, becomes a RuntimeException whose
        // message says the Activity must extend this project's Activity class.
        try {
            com.belmetia.mit.Activity activity = (com.belmetia.mit.Activity) getActivity();
            return activity.getMyApplication()
                    .getSharedPreferences();
        } catch (Exception e) {
            throw new RuntimeException("Activity需要继承本工程中的Activity类");
        }
    }

    private com.belmetia.mit.Activity getMyActivity() {
        return (com.belmetia.mit.Activity) getActivity();
    }

    /**
     * Unlike getSharedPreferences, a wrong or missing host fails here with the bare cast or null
     * dereference exception.
     */
    protected LocalUserInfo getLocalUserInfo() {
        com.belmetia.mit.Activity activity = (com.belmetia.mit.Activity) getActivity();
        return activity.getMyApplication().localUserInfo;
    }

    protected Api getApi() {
        return getMyActivity().getMyApplication().api;
    }

    protected Point screenSize() {
        return getMyActivity().screenSize();
    }
}
