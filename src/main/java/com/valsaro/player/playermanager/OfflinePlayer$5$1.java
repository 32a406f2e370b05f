package com.valsaro.player.playermanager;

import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil$ApkDownloadListener;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;

import java.io.File;

class OfflinePlayer$5$1 implements SohuApkDownloadUtil$ApkDownloadListener {
    final OfflinePlayer$5 parent;

    OfflinePlayer$5$1(OfflinePlayer$5 offlinePlayer$5) {
        this.parent = offlinePlayer$5;
    }

    public boolean onDownloadStart(boolean fromIcon) {
        return true;
    }

    public boolean onProgressed(int current, int m) {
        if (this.parent.player.progressDialog.isShowing()) {
            if (this.parent.player.progressDialog.getMax() == 1) {
                this.parent.player.progressDialog.setMax(m);
            }
            this.parent.player.progressDialog.setProgress(current);
        }
        return true;
    }

    public void onDownloadFailed(String string) {
        if (this.parent.player.progressDialog.isShowing()) {
            LogManager.e("OfflinePlayerHelper", "download apk failed");
            PlayerMessageCenter.getInstance().onNotify(8388640, 0);
            this.parent.player.closeDialogOnUIThread(this.parent.player.progressDialog);
        }
    }

    public void onDownloadCompleted() {
        if (this.parent.player.progressDialog.isShowing()) {
            StatisticHelper.sendUserActionLog(19019, "", "", "");
            this.parent.player.closeDialogOnUIThread(this.parent.player.progressDialog);
            new PackageAddedReceiver(this.parent.player.mContext, new OfflinePlayer$5$1$1(this)).register();
            this.parent.player.registerActivityLifecycleObserver();
            SohuAppUtil.openFile(new File(SohuAppUtil.getAPKFilePath(), "sohu_video.apk"));
        }
    }
}
