/*
 * Listens for a package-added receiver on behalf of an M3u8DownloadTask; each receive only sends
 * user action log 19028 and never touches the task.
 */
package com.valsaro.player.download;

import com.valsaro.player.playermanager.PackageAddedReceiver;
import com.valsaro.player.statistic.StatisticHelper;

class M3u8DownloadTaskPackageReceiverListener implements PackageAddedReceiver.OnReceiverListener {
    final M3u8DownloadTask task;

    M3u8DownloadTaskPackageReceiverListener(M3u8DownloadTask task) {
        this.task = task;
    }

    @Override
    public void onReceive() {
        StatisticHelper.sendUserActionLog(19028, "", "", "");
    }
}
