package com.valsaro.player.sohuvideoapp;

import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.net.entity.NotificationDetail;
import com.valsaro.player.util.LogManager;

/**
 * Bound to one NotificationDetail. Completion sets up the alarm for that detail.
 */
class NotifyManagerDownloadListener implements
        SohuApkDownloadUtil.ApkDownloadListener {
    final NotifyManager outer;
    final NotificationDetail detail;

    NotifyManagerDownloadListener(NotifyManager notifymanager,
            NotificationDetail notificationdetail) {
        super();
        outer = notifymanager;
        detail = notificationdetail;
    }

    public void onDownloadCompleted() {
        LogManager.d("NotifyManager", "onDownloadCompleted");
        outer.setupAlarmManager(detail);
    }

    public void onDownloadFailed(String s) {
        StringBuilder stringbuilder = (new StringBuilder())
                .append("onDownloadFailed ").append("msg: ");
        String s1;
        // A null failure message is logged as the text "null".
        if (s == null)
            s1 = "null";
        else
            s1 = s;
        LogManager.d("NotifyManager", stringbuilder.append(s1).toString());
        // A failed download clears the last-check time. A success leaves it untouched and
        // schedules the alarm instead.
        PreferencesUtil.getInstance(outer.mContext).setNotificationLastCheck(0L);
    }

    public boolean onDownloadStart(boolean flag) {
        return true;
    }

    public boolean onProgressed(int i, int j) {
        LogManager.d("NotifyManager",
                (new StringBuilder()).append("onProgress ").append("current: ")
                        .append(i).append(", total: ").append(j).toString());
        return true;
    }
}
