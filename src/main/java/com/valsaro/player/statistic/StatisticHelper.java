/*
 * Wraps user actions and the daily append-user record as log items, then starts LogService with
 * each one as a Serializable extra of an explicit intent. Nothing is sent while the app context is
 * not available.
 */
package com.valsaro.player.statistic;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.statistic.bean.AppendUserLogItem;
import com.valsaro.player.statistic.bean.UserActionLogItem;
import com.valsaro.player.util.DateUtil;
import com.valsaro.player.util.LogManager;

/**
 * Hands statistics records to LogService, which sends them or keeps them to send later.
 */
public class StatisticHelper {
    private static final String TAG = "StatisticHelper";
    /**
     * Start-of-day time of the last append-user record handed over; it stays -1 until one is.
     */
    private static long appendUserDay = -1;

    public static void sendUserActionLog(int code, String vid, String site, String extraJson) {
        log(new UserActionLogItem(code, vid, site, extraJson));
    }

    /** The append-user record, once a day. */
    public static synchronized void sendAppendUsersLog() {
        long day = DateUtil.getCurrentDay();
        Context context = AppContext.getContext();
        // A second call on the same local day returns here, as does a call made before a context
        // exists.
        if (day == appendUserDay || context == null) {
            return;
        }
        if (startLogService(context, new AppendUserLogItem(Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID), String.valueOf(day)))) {
            // This is set only when the service started, so a start refused with an exception is
            // tried again on the next call that day.
            appendUserDay = day;
        }
    }

    public static void log(StatisticAble item) {
        Context context = AppContext.getContext();
        if (item == null || context == null) {
            return;
        }
        startLogService(context, item);
    }

    private static boolean startLogService(Context context, StatisticAble item) {
        Intent intent = new Intent(LogService.CMD_LOG_RECEIVED).setClass(context, LogService.class);
        intent.putExtra(LogService.PARAM_LOG_ITEM, item);
        try {
            context.startService(intent);
            return true;
        } catch (RuntimeException e) { // not allowed from the background
            LogManager.w(TAG, "log service not started: " + e);
            return false;
        }
    }
}
