package com.valsaro.player.playermanager;

import com.valsaro.api.SohuDownloadManager;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil$ApkDownloadListener;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;

import java.io.File;

class OfflinePlayer$6 implements SohuApkDownloadUtil$ApkDownloadListener {
    SohuDownloadManager mDownloadManager;
    final OfflinePlayer player;

    OfflinePlayer$6(OfflinePlayer offlinePlayer) {
        this.player = offlinePlayer;
        this.mDownloadManager = SohuDownloadManager.getInstance();
    }

    public boolean onDownloadStart(boolean fromIcon) {
        if (this.mDownloadManager.getApkDownloadListener() != null && !SohuAppUtil.isValsaRoExist()) {
            this.mDownloadManager.getApkDownloadListener().onApkDownloadStart();
        }
        return true;
    }

    public boolean onProgressed(int current, int m) {
        if (this.player.progressDialog.isShowing()) {
            if (this.player.progressDialog.getMax() == 1) {
                this.player.progressDialog.setMax(m);
            }
            this.player.progressDialog.setProgress(current);
        }
        return true;
    }

    public void onDownloadFailed(String string) {
        if (!(this.mDownloadManager.getApkDownloadListener() == null || SohuAppUtil.isValsaRoExist())) {
            this.mDownloadManager.getApkDownloadListener().onApkDownloadFailed();
        }
        if (this.player.progressDialog.isShowing()) {
            LogManager.e("OfflinePlayerHelper", "download apk failed");
            PlayerMessageCenter.getInstance().onNotify(8388640, 0);
            this.player.closeDialogOnUIThread(this.player.progressDialog);
        }
    }

    public void onDownloadCompleted() {
        if (!(this.mDownloadManager.getApkDownloadListener() == null || SohuAppUtil.isValsaRoExist())) {
            this.mDownloadManager.getApkDownloadListener().onApkDownloadCompleted(SohuAppUtil.getAPKFilePath() + "sohu_video.apk");
            StatisticHelper.sendUserActionLog(19048, "", "", "");
        }
        StatisticHelper.sendUserActionLog(19019, "", "", "");
        StatisticHelper.sendUserActionLog(19047, "", "", "");
        if (this.player.progressDialog.isShowing()) {
            this.player.closeDialogOnUIThread(this.player.progressDialog);
            new PackageAddedReceiver(this.player.mContext, new OfflinePlayer$6$1(this)).register();
            this.player.registerActivityLifecycleObserver();
            SohuAppUtil.openFile(new File(SohuAppUtil.getAPKFilePath(), "sohu_video.apk"));
        }
    }
}
