/*
 * Wraps one private SharedPreferences file in a process-wide singleton that is created lazily,
 * with typed get and set pairs for counters, timestamps and the download pool size. Writes use
 * apply(), so a setter returns before the value reaches disk, but a later getter in the same
 * process already sees it.
 */
package com.valsaro.player.config;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored values.
 */
public class PreferencesUtil {
    private static final String NAME = "valsaro_player";
    private static PreferencesUtil instance;
    private final SharedPreferences prefs;

    private PreferencesUtil(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls build only one instance; any context passed
     * after the first call is ignored.
     */
    public static synchronized PreferencesUtil getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesUtil(context);
        }
        return instance;
    }

    public long getLastPlayServeroadTime() {
        // Returns 0 when nothing has been stored yet.
        return prefs.getLong("last_play_serveroad_time", 0);
    }

    public void setLastPlayServeroadTime(long time) {
        prefs.edit().putLong("last_play_serveroad_time", time).apply();
    }

    public int getPlayServeroadCountOneday() {
        return prefs.getInt("play_serveroad_count", 0);
    }

    public void setPlayServeroadCountOneday(int count) {
        prefs.edit().putInt("play_serveroad_count", count).apply();
    }

    public long getNotificationLastCheck() {
        return prefs.getLong("notification_last_check", 0);
    }

    public void setNotificationLastCheck(long time) {
        prefs.edit().putLong("notification_last_check", time).apply();
    }

    public int getDownloadPoolSize() {
        // Returns 1 when no size has been stored.
        return prefs.getInt("download_pool_size", 1);
    }

    public void setDownloadPoolSize(int size) {
        prefs.edit().putInt("download_pool_size", size).apply();
    }
}
