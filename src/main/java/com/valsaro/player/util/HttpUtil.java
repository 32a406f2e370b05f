package com.valsaro.player.util;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtil {
    private static final int DEFAULT_TIMEOUT = 10000;

    /**
     * GETs url and returns the HTTP status, or -1 when no answer came. timeout in ms (-1: the
     * default); followRedirects as HttpURLConnection takes it.
     */
    public static int doGet(String url, int timeout, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setInstanceFollowRedirects(followRedirects);
            connection.setConnectTimeout(timeout < 0 ? DEFAULT_TIMEOUT : timeout);
            connection.setReadTimeout(timeout < 0 ? DEFAULT_TIMEOUT : timeout);
            return connection.getResponseCode();
        } catch (Exception e) {
            LogManager.w("HttpUtil", url + " failed: " + e);
            return -1;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
