/*
 * Every log call goes through show, which is true here and which nothing in this class changes.
 */
package com.valsaro.player.util;

import android.util.Log;

/**
 * The SDK's log: android.util.Log behind one switch.
 */
public class LogManager {
    private static boolean show = true;

    public static boolean canShow() {
        return show;
    }

    public static void d(String tag, String msg) {
        // String.valueOf turns a null message into the text "null" before it reaches Log.
        if (show) Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        if (show) Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        if (show) Log.w(tag, String.valueOf(msg));
    }

    /**
     * A warning given without a tag is logged under the SDK's default tag.
     */
    public static void w(String msg) {
        w("ValsaRo", msg);
    }

    public static void e(String tag, String msg) {
        if (show) Log.e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, Throwable t) {
        if (show) Log.e(tag, String.valueOf(msg), t);
    }

    public static void printStackTrace(Throwable t) {
        if (show) Log.e("ValsaRo", "", t);
    }
}
