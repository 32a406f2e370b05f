/*
 * Handles callbacks from the quiet APK download: failures and completion are logged, completion
 * also sends user action 19041, and progress always returns true to let the download continue.
 */
package com.valsaro.player.download;

import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;

class DownloadManagerApkListener implements SohuApkDownloadUtil.ApkDownloadListener {

    @Override
    public void onDownloadFailed(String msg) {
        LogManager.e("DownloadManager", "onDownloadFailed , msg: " + msg);
    }

    @Override
    public boolean onDownloadStart(boolean isDownloading) {
        // Returns false when a download is already running, and true otherwise.
        if (isDownloading) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public boolean onProgressed(int current, int total) {
        LogManager.d("DownloadManager", "onProgressed: current: " + current + ", total: " + total);
        return true;
    }

    @Override
    public void onDownloadCompleted() {
        LogManager.e("DownloadManager", "onDownloadCompleted ");
        StatisticHelper.sendUserActionLog(19041, "", "", "");
    }

}
