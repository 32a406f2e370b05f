/*
 * Unboxes an Integer array into an int array of the same length; a null element throws
 * NullPointerException.
 */
package com.valsaro.player.util;

public class ArrayUtil {
    public static int[] intValues(Integer[] values) {
        int[] result = new int[values.length];
        for (int i = 0; i < values.length; i++) {
            result[i] = values[i];
        }
        return result;
    }
}
