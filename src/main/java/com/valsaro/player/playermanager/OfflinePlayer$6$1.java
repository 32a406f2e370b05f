package com.valsaro.player.playermanager;

import com.valsaro.player.statistic.StatisticHelper;

class OfflinePlayer$6$1 implements PackageAddedReceiver.OnReceiverListener {
    final OfflinePlayer$6 parent;

    OfflinePlayer$6$1(OfflinePlayer$6 offlinePlayer$6) {
        this.parent = offlinePlayer$6;
    }

    public void onReceive() {
        StatisticHelper.sendUserActionLog(19028, "", "", "");
        this.parent.player.confirmRegisterActivityLifecycleObserver();
        this.parent.player.doPlay();
    }
}
