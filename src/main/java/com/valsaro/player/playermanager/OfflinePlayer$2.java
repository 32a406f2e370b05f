package com.valsaro.player.playermanager;

import com.valsaro.player.statistic.StatisticHelper;

class OfflinePlayer$2 implements PackageAddedReceiver.OnReceiverListener {
    final OfflinePlayer player;

    OfflinePlayer$2(OfflinePlayer offlinePlayer) {
        this.player = offlinePlayer;
    }

    public void onReceive() {
        StatisticHelper.sendUserActionLog(19028, "", "", "");
        this.player.confirmRegisterActivityLifecycleObserver();
        this.player.doPlay();
    }
}
