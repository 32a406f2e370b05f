/*
 * Reads ConnectivityManager's active network. getNetworkType returns its type constant or -1.
 * isNetworkAvailable reports availability using the application object as context.
 * getNetworkExtraInfo returns the network's extra info or "无网络", and isWifi checks for TYPE_WIFI.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m1905.mobile.videopolymerization.BaseApplication;

public class NetworkUtils {

    /**
     * 获取当前网络类型，无可用网络返回-1
     */

    public static int getNetworkType(Context context) {
        // -1 covers three cases: no ConnectivityManager, no active network, and an active network
        // that is not available.
        int netType = -1;
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return netType;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        if (networkInfo == null || !networkInfo.isAvailable()) {
            return netType;
        }

        // The result is a ConnectivityManager.TYPE_ constant, for example TYPE_MOBILE (0) or
        // TYPE_WIFI (1).
        netType = networkInfo.getType();
        return netType;
    }


    /**
     * 判断网络是否可用
     */

    public static boolean isNetworkAvailable() {
        boolean isNetworkAvailable = false;
        // This takes no Context and always uses BaseApplication.getInstance().
        ConnectivityManager connectivityManager = (ConnectivityManager) BaseApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager == null) {
            return isNetworkAvailable;
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        isNetworkAvailable = networkInfo != null && networkInfo.isAvailable();
        return isNetworkAvailable;
    }

    public static String getNetworkExtraInfo(Context applicationContext) {
        ConnectivityManager cm = (ConnectivityManager) applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The default is kept when there is no usable network or when any exception occurs.
        String apn = "无网络";
        try {
            NetworkInfo curNetInfo = cm.getActiveNetworkInfo();
            if (curNetInfo != null && curNetInfo.isAvailable()) {
                // getExtraInfo may return null, so the result can be null even when connected.
                apn = curNetInfo.getExtraInfo();
            }
        } catch (Exception e) {
        }
        return apn;
    }

    public static boolean isWifi(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // This checks only the type of the active network, not isAvailable as the other methods
        // do.
        if (activeNetworkInfo != null && activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
            return true;
        }
        return false;
    }
}
