/*
 * Wraps another exception so that callers can show a user-facing toast chosen by its type.
 */
package com.galnelia.yyb.app;

import android.content.Context;

import com.galnelia.yyb.util.ToastUtil;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;

public class AppException
        extends Exception {
    private Exception mException;

    public AppException(Exception ex) {
        this.mException = ex;
    }

    /**
     * SocketTimeoutException and ConnectException are both IOException subclasses, so they must be
     * tested before the IOException branch or they would get its generic network message. A null
     * wrapped exception matches nothing and shows the unknown message.
     */
    public void show(Context context) {
        if (this.mException instanceof SocketTimeoutException) {
            ToastUtil.appShowShort("网络连接超时,请稍后重试");
            return;
        }
        if ((this.mException instanceof ConnectException)) {
            ToastUtil.appShowShort("无法连接至网络或服务");
            return;
        }
        if ((this.mException instanceof ClassCastException)) {
            ToastUtil.appShowShort("类型转换异常,请稍后重试");
            return;
        }
        if ((this.mException instanceof IOException)) {
            ToastUtil.appShowShort("网络异常,请稍后重试");
            return;
        }
        ToastUtil.appShowShort("未知异常");
    }
}
