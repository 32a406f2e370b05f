package com.valsaro.player.base;

import android.content.Context;

/**
 * The SDK's hold on the host application's context.
 */
public class AppContext {
    private static AppContext instance;
    private final Context context;

    private AppContext(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null || instance.context != context) {
            instance = new AppContext(context);
        }
    }

    public static AppContext getInstance() {
        return instance;
    }

    /**
     * Null until init has run.
     */
    public static Context getContext() {
        return instance == null ? null : instance.context;
    }
}
