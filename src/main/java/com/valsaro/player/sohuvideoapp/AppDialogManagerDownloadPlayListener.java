package com.valsaro.player.sohuvideoapp;

import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.player.config.Switch;
import com.valsaro.player.playermanager.PackageAddedReceiver.OnReceiverListener;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.statistic.StatisticHelper;

/**
 * Runs when the package-added receiver fires. It logs the action, then the Switch setting picks
 * either full-screen playback of the download task or resuming the current player.
 */
class AppDialogManagerDownloadPlayListener implements OnReceiverListener {
    final AppDialogManager$1 outer;

    AppDialogManagerDownloadPlayListener(AppDialogManager$1 appdialogmanager1) {
        super();
        outer = appdialogmanager1;
    }

    public void onReceive() {
        StatisticHelper.sendUserActionLog(19040, "", "", "");
        boolean flag = Switch.getInstance(outer.val$context).getPlayDownloadInExitApp();
        if (flag) {
            // The start position is passed as its decimal string.
            SohuPlayVideoByApp.playDownloadVideoInFullScreen(outer.val$context,
                    outer.val$taskInfoId, String.valueOf(outer.val$mStartPosition));
        } else {
            PlayerManager.getInstance().play();
        }
    }
}
