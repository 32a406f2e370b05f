package com.valsaro.player.sohuvideoapp;

import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.player.config.Switch;
import com.valsaro.player.playermanager.PackageAddedReceiver.OnReceiverListener;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.statistic.StatisticHelper;

/**
 * Same flow for online playback. The Switch setting picks full-screen playback with vid, cid,
 * level and position, or resuming the current player.
 */
class AppDialogManagerOnlinePlayListener implements OnReceiverListener {
    final AppDialogManager$2 outer;

    AppDialogManagerOnlinePlayListener(AppDialogManager$2 appdialogmanager2) {
        super();
        outer = appdialogmanager2;
    }

    public void onReceive() {
        StatisticHelper.sendUserActionLog(19037, "", "", "");
        boolean flag = Switch.getInstance(outer.val$c).getPlayOnliveInExitApp();
        if (flag) {
            SohuPlayVideoByApp.playValsaRoInFullScreen(outer.val$c, outer.val$vid, outer.val$cid, outer.val$level,
                    outer.val$position);
        } else {
            PlayerManager.getInstance().play();
        }
    }
}
