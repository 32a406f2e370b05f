package com.valsaro.player.sohuvideoapp;

import android.app.NotificationManager;
import android.content.Context;

/**
 * The SDK's notifications about the external video app.
 */
public class NotifyManager {
    private static NotifyManager instance;
    Context mContext;
    NotificationManager mNotificationManager;

    private NotifyManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            instance = new NotifyManager(context);
        }
        return instance;
    }

    /** Gets the system's notification service ready before any notification is shown. */
    public void prepare() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }
}
