/*
 * Reads the active network through ConnectivityManager and maps it to one of three types; every
 * other check is derived from getNetworkType.
 */
package com.valsaro.player.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

/**
 * Network type of the device: 0 none, 1 Wi-Fi, 2 mobile.
 */
public class NetworkUtil {
    public static final int TYPE_NONE = 0;
    public static final int TYPE_WIFI = 1;
    public static final int TYPE_MOBILE = 2;

    private static NetworkInfo activeInfo(Context context) {
        // A null context or a missing service gives null, which getNetworkType treats as no
        // network.
        if (context == null) return null;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        // A network that exists but is not connected counts as none.
        if (info == null || !info.isConnected()) return TYPE_NONE;
        // Any connected type other than Wi-Fi, such as Ethernet, is reported as mobile.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? TYPE_WIFI : TYPE_MOBILE;
    }

    public static boolean hasAvailableNetwork(Context context) {
        return getNetworkType(context) != TYPE_NONE;
    }

    public static boolean isWifi(Context context) {
        return getNetworkType(context) == TYPE_WIFI;
    }

    public static boolean isMobile(Context context) {
        return getNetworkType(context) == TYPE_MOBILE;
    }

    /** The WAP gateway host of a mobile connection, or null. */
    @SuppressWarnings("deprecation")
    public static String getHostbyWAP(Context context) {
        // The system proxy host is read only on a mobile connection; Wi-Fi or no network gives
        // null.
        return isMobile(context) ? Proxy.getDefaultHost() : null;
    }
}
