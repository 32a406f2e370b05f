package com.valsaro.player.config;

import android.content.Context;

import com.valsaro.player.util.LogManager;

/**
 * The SDK's feature switches. The code names no address for the server's switch settings, so
 * requestServerSwitch keeps these defaults: the ads SDK asked for front and pause ads, no server
 * ads, continued play within the album.
 */
public class Switch {
    private static Switch instance;

    private Switch() {
    }

    public static synchronized Switch getInstance(Context context) {
        if (instance == null) {
            instance = new Switch();
        }
        return instance;
    }

    public void requestServerSwitch() {
        LogManager.d("Switch", "no server switch address; defaults kept");
    }

    public boolean getAdvert() { return true; }
    public boolean getPartnerAds() { return false; }
    public boolean getSohuAds() { return true; }
    public boolean getOpenstopAds() { return true; }
    public boolean needRequestOAD(boolean mobile) { return true; }
    /** Front ads for online items (type 5) only. */
    public boolean canPlayAdvertByType(int type) { return type == 5; }
    public boolean getServerOAD() { return false; }
    public boolean getServerPAD() { return false; }
    public boolean getServerOADClickFull() { return false; }
    public boolean getServerPADClickFull() { return false; }
    public boolean getBackWithDialog() { return true; }
    public boolean getBackWithDialogForAD() { return true; }
    public boolean getQuietDownloadAPK() { return false; }
    public boolean getVideodownload() { return true; }
    public boolean getPartnerContinuedPlay() { return false; }
    public boolean getContinuedPlay() { return true; }
    public boolean getIsAllowURLPlay() { return true; }
    public boolean getPlayDownloadInExitApp() { return false; }
    public boolean getPlayOnliveInExitApp() { return false; }
    public int getServerOADsCountLimit() { return 3; }
    /** Seconds. */
    public int getAdvertiesTimeOut() { return 5; }
    /** Seconds. */
    public int getFrontAdsTimeLimit() { return 60; }
    public int getCheckAppVerson() { return 3400; }
}
