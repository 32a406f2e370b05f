/*
 * Forwards APK download callbacks from SohuApkDownloadUtil into the owning M3u8DownloadTask and
 * its download manager. Every callback reads state the task holds: the manager's external APK
 * listener, the canceled flag, and the download info and table. Start, completion and failure
 * reach the external listener only when one is registered and SohuAppUtil.isValsaRoExist() returns
 * false. A failure on a task that was not canceled marks the download failed, saves it, reports
 * error code 7 and removes the task from the manager.
 */
package com.valsaro.player.download;

import com.valsaro.api.DownloadInfo;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;

class M3u8DownloadTaskApkListener implements SohuApkDownloadUtil.ApkDownloadListener {
    final M3u8DownloadTask task;

    M3u8DownloadTaskApkListener(M3u8DownloadTask task) {
        this.task = task;
    }

    @Override
    public boolean onDownloadStart(boolean isDownloading) {
        LogManager.d("M3u8DownloadTask", "onDownloadStart, isDownloading: " + isDownloading);
        // Notifies the external APK listener only when one is registered and isValsaRoExist()
        // returns false.
        if (!(this.task.mDownloadManager.getApkDownloadListener() == null || SohuAppUtil.isValsaRoExist())) {
            this.task.mDownloadManager.getApkDownloadListener().onApkDownloadStart();
        }
        // Returns true whatever value isDownloading has.
        return true;
    }

    @Override
    public boolean onProgressed(int byteCompleted, int contentLength) {
        // The byte counts are ignored; the result turns false once the task's canceled flag is
        // set.
        return !this.task.canceled;
    }

    @Override
    public void onDownloadCompleted() {
        LogManager.d("M3u8DownloadTask", "onDownloadCompleted");
        StatisticHelper.sendUserActionLog(19047, "", "", "");
        if (this.task.mDownloadManager.getApkDownloadListener() != null && !SohuAppUtil.isValsaRoExist()) {
            // The path is the APK directory from SohuAppUtil with the fixed file name
            // sohu_video.apk appended.
            this.task.mDownloadManager.getApkDownloadListener().onApkDownloadCompleted(SohuAppUtil.getAPKFilePath() + "sohu_video.apk");
            // This second statistic event is sent only when the external listener was notified.
            StatisticHelper.sendUserActionLog(19048, "", "", "");
        }
    }

    @Override
    public void onDownloadFailed(String reason) {
        LogManager.d("M3u8DownloadTask", "onDownloadFailed " + reason);
        if (!(this.task.mDownloadManager.getApkDownloadListener() == null || SohuAppUtil.isValsaRoExist())) {
            this.task.mDownloadManager.getApkDownloadListener().onApkDownloadFailed();
        }
        // A canceled task skips the failure bookkeeping, though the listener above is still told.
        if (!this.task.canceled) {
            this.task.mDownloadInfo.setDownloadState(DownloadInfo.STATE_FAILED);
            this.task.mDownloadTable.updtateDownloadInfo(this.task.mDownloadInfo);
            this.task.mDownloadManager.notifyErrorCode(this.task.mDownloadInfo, 7);
            // The state is set and saved before the error is reported and the task is removed.
            this.task.mDownloadManager.removeCurrentTask(this.task.mDownloadInfo.getTaskId());
        }
    }
}
