/*
 * Base callback that VolumeServiceImpl calls with either the result or one of several failure
 * signals. Only onServiceBack must be overridden. The default failure handlers log and show toasts
 * through the held context, so a context must be set before they run.
 */
package com.belmetia.mit.service;

import android.content.Context;
import android.support.annotation.NonNull;

import com.belmetia.mit.common.utils.ToastUtil;
import com.belmetia.mit.model.server.response.Response;
import com.orhanobut.logger.Logger;

public abstract class ServiceCallback<T> {
    private Context context;

    public ServiceCallback() {
    }

    public ServiceCallback(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Shows the server's own message from the response. The service methods set the context first
     * when the callback has none.
     */
    public void onResponseIncorrectly(Response response) {
        // 服务器异常
        ToastUtil.toast(context, response.getMessage()).show();
    }

    public void onNoData() {
        // 没有数据
        Logger.e("无法从数据库获取返回数据");
        ToastUtil.toast(context, "连接服务器出错");
    }

    public void onException(Throwable t) {
        // 异常处理
        Logger.e("调用接口出错 %s ", t);
        ToastUtil.toast(context, "连接服务器出错");

    }

    public void onNoCache() {
    }

    public void onNetworkSlow() {
    }

    public abstract void onServiceBack(@NonNull T data); // 唯一个抽象方法，必须实现
}
