/*
 * All three log methods have empty bodies, so every call discards its argument and nothing is
 * written.
 */
package com.m1905.mobile.videopolymerization.utils;

public class Logger {
    private static String TAG = "";

    public static void logError(Object error) {
    }

    public static void logInfo(Object info) {
    }

    public static void logDebug(Object debug) {
    }


}
