/*
 * Two checks on the active network from ConnectivityManager; both return false when the service or
 * an active network is absent.
 */
package com.uh.medicine.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态工具
 */
public class NetworkUtils {

    /**
     * 是否连上了网络
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isConnected means a connection exists and data can pass, which is stricter than the
        // isAvailable check below.
        return info != null && info.isConnected();
    }

    /**
     * 网络是否可用
     */
    public static boolean isNetUseful(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        // isAvailable can be true while a connection is still being set up, so this may return
        // true where isNetworkConnected returns false.
        return info != null && info.isAvailable();
    }
}
