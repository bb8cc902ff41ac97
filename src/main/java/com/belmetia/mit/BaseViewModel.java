/*
 * Base for view models bound to screens: the constructor pulls the shared Api and LocalUserInfo
 * from the owning Activity's application, and subclasses reach them through the getters. toast
 * cancels the previous one so messages replace each other. Two int constants name the mobile and
 * email login types.
 */
package com.belmetia.mit;

import android.content.Context;
import android.widget.Toast;

import com.kelin.mvvmlight.base.ViewModel;
import com.belmetia.mit.common.utils.ToastUtil;
import com.belmetia.mit.model.server.Api;

public class BaseViewModel implements ViewModel {

    public static final int LOGIN_TYPE_MOBILE = 0;
    public static final int LOGIN_TYPE_EMAIL = 1;

    /**
     * Kept for the toast helper and for subclasses.
     */
    protected Context context;
    private Api api;
    private LocalUserInfo localUserInfo;
    private Toast toast;

    /**
     * The context must be a com.belmetia.mit.Activity; anything else throws ClassCastException
     * here.
     */
    protected BaseViewModel(Context context) {
        this.context = context;
        api = ((Activity) context).getMyApplication().api;
        localUserInfo = ((Activity) context).getMyApplication().localUserInfo;
    }

    public void toast(String msg) {
        if (toast != null)
            toast.cancel();
        toast = ToastUtil.toast(context, msg);
        toast.show();
    }

    protected Api getApi() {
        return api;
    }

    protected LocalUserInfo getLocalUserInfo() {
        return localUserInfo;
    }
}
