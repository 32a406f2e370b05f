package com.valsaro.player.statistic;

import com.valsaro.player.statistic.bean.UserActionLogItem;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Sends statistics records to the server in the background; a record that fails is dropped.
 */
public class StatisticHelper {
    private static final String TAG = "StatisticHelper";

    public static void sendUserActionLog(int code, String vid, String site, String extraJson) {
        log(new UserActionLogItem(code, vid, site, extraJson));
    }

    public static void log(final StatisticAble item) {
        if (item == null) {
            return;
        }
        TaskExecutor.getInstance().executeUnimportantTask(new Runnable() {
            @Override
            public void run() {
                String url = item.toUrl();
                HttpURLConnection connection = null;
                try {
                    connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(10000);
                    connection.setReadTimeout(10000);
                    LogManager.d(TAG, url + " -> " + connection.getResponseCode());
                } catch (Exception e) {
                    LogManager.w(TAG, "not sent: " + url + " " + e);
                } finally {
                    if (connection != null) {
                        connection.disconnect();
                    }
                }
            }
        });
    }
}
