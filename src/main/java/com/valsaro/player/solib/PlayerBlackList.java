package com.valsaro.player.solib;

import com.valsaro.player.config.Constants;
import com.valsaro.player.util.LogManager;

/**
 * Hardware decoding is used only once the native player has reported that it decodes on this
 * device; until then the device counts as black-listed and decodes in software.
 */
public class PlayerBlackList {
    private static PlayerBlackList instance;
    private volatile int playResult = 0;
    private String version;

    public static synchronized PlayerBlackList getInstance() {
        if (instance == null) {
            instance = new PlayerBlackList();
        }
        return instance;
    }

    public void startSearchBlack(String version) {
        this.version = version;
        LogManager.d("PlayerBlackList", "player version " + version + ", decode type " + getDecodeType());
    }

    /** 1 = the user's decode setting applies, 0 = software decoding. */
    public int getDecodeType() {
        return playResult == Constants.TRUE ? 1 : 0;
    }

    public void setPlayResult(int result) {
        playResult = result;
    }
}
