package com.m1905.mobile.videopolymerization.utils;

import com.m1905.mobile.videopolymerization.BaseApplication;

/**
 * Work done once when the installed version is newer than the one that last ran.
 */
public class AppUpdater {

    /**
     * The saved download of the update package belongs to the version now installed, so it is
     * dropped: StartAct would otherwise offer it again.
     */
    public static void update() {
        SettingUtils.saveAppDownloadInfo(BaseApplication.getInstance(), "");
    }
}
