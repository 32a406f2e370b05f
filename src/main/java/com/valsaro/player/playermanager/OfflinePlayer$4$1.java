package com.valsaro.player.playermanager;

import com.valsaro.player.statistic.StatisticHelper;

class OfflinePlayer$4$1 implements PackageAddedReceiver.OnReceiverListener {
    final OfflinePlayer$4 parent;

    OfflinePlayer$4$1(OfflinePlayer$4 offlinePlayer$4) {
        this.parent = offlinePlayer$4;
    }

    public void onReceive() {
        StatisticHelper.sendUserActionLog(19028, "", "", "");
        this.parent.player.confirmRegisterActivityLifecycleObserver();
        this.parent.player.doPlay();
    }
}
