package com.valsaro.player.sohuvideoapp;

import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;

/**
 * Only completion sends a statistic, and outer.val$online picks which action code is sent. A
 * failure is only logged, and its message is dropped.
 */
class AppDialogManagerDownloadListener implements
        SohuApkDownloadUtil.ApkDownloadListener {
    final AppDialogManager$3 outer;

    AppDialogManagerDownloadListener(AppDialogManager$3 appdialogmanager3) {
        super();
        outer = appdialogmanager3;
    }

    public void onDownloadCompleted() {
        LogManager.d("AppDialogManager", "onDownloadCompleted");
        if (outer.val$online) {
            StatisticHelper.sendUserActionLog(19045, "", "", "");
        } else {
            StatisticHelper.sendUserActionLog(19043, "", "", "");
        }
    }

    public void onDownloadFailed(String s) {
        LogManager.e("AppDialogManager", "onDownloadFailed");
    }

    /**
     * Always returns true, whatever flag is.
     */
    public boolean onDownloadStart(boolean flag) {
        LogManager.d("AppDialogManager", "onDownloadStart");
        return true;
    }

    /**
     * i is the current amount and j the total, as labelled in the log.
     */
    public boolean onProgressed(int i, int j) {
        StringBuilder stringbuilder = (new StringBuilder())
                .append("onProgressed , ")
                .append("current: ")
                .append(i)
                .append(", total: ").append(j);
        LogManager.d("AppDialogManager", stringbuilder.toString());
        return true;
    }

}
