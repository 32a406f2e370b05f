package com.valsaro.player.sohuvideoapp;

import com.valsaro.player.playermanager.PackageAddedReceiver.OnReceiverListener;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;

class NotifyManagerInstallListener implements
        OnReceiverListener {
    final NotifyManager outer;
    final String aid;

    NotifyManagerInstallListener(NotifyManager notifymanager, String s) {
        super();
        outer = notifymanager;
        aid = s;
    }

    /**
     * After the install, the notification with id 2 is cancelled and the action logged before aid
     * is opened in the app.
     */
    public void onReceive() {
        LogManager.d("NotifyManager", "apk installed successfully.");
        outer.mNotificationManager.cancel(2);
        StatisticHelper.sendUserActionLog(19034, "", "", "");
        outer.playInApp(aid);
    }
}
