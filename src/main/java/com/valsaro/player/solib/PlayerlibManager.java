package com.valsaro.player.solib;

import com.sohu.player.SohuMediaPlayer;

/**
 * Whether the native player library can be used on this device.
 */
public class PlayerlibManager {
    private static PlayerlibManager instance;

    public static synchronized PlayerlibManager getInstance() {
        if (instance == null) {
            instance = new PlayerlibManager();
        }
        return instance;
    }

    public boolean isSurportSohuPlayer() {
        return SohuMediaPlayer.getInstance().isSupportSohuPlayer();
    }
}
