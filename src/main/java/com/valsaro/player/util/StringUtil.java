/*
 * Strings of only whitespace count as empty here, unlike with TextUtils.isEmpty; the toString
 * overloads are plain String.valueOf.
 */
package com.valsaro.player.util;

public class StringUtil {
    public static String toString(long value) {
        return String.valueOf(value);
    }

    public static String toString(int value) {
        return String.valueOf(value);
    }

    public static boolean isEmpty(String s) {
        return s == null || s.trim().length() == 0;
    }
}
