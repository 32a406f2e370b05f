/*
 * closeQuietly closes a Closeable and swallows any IOException. It returns true only when close
 * completed, and false for null or a failed close.
 */
package com.m1905.mobile.videopolymerization.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * 流工具
 */
public class IoUtils {

    public static boolean closeQuietly(Closeable closeable) {
        boolean result = false;
        if (closeable != null) {
            try {
                closeable.close();
                result = true;
            } catch (IOException e) {
            }
        }
        return result;
    }
}
