package com.valsaro.player.playermanager;

import com.valsaro.player.statistic.StatisticHelper;

class OfflinePlayer$5$1$1 implements PackageAddedReceiver.OnReceiverListener {
    final OfflinePlayer$5$1 parent;

    OfflinePlayer$5$1$1(OfflinePlayer$5$1 offlinePlayer$5$1) {
        this.parent = offlinePlayer$5$1;
    }

    public void onReceive() {
        StatisticHelper.sendUserActionLog(19028, "", "", "");
        this.parent.parent.player.confirmRegisterActivityLifecycleObserver();
        this.parent.parent.player.doPlay();
    }
}
