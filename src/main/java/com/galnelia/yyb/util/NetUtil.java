/*
 * Checks network connectivity through the application's ConnectivityManager, so no Activity
 * context is needed.
 */
package com.galnelia.yyb.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnelia.yyb.app.AppApplication;

public class NetUtil {

    // 网络是否连接
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) AppApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active. The null check then makes
        // the result false.
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
