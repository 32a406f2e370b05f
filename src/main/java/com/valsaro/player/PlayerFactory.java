package com.valsaro.player;

import com.valsaro.player.solib.PlayerlibManager;

/**
 * Makes the engine that plays a resource: the native player where its library is supported,
 * else the system MediaPlayer.
 */
public class PlayerFactory {
    public static BasePlayer getPlayer() {
        return PlayerlibManager.getInstance().isSurportSohuPlayer() ? new SohuPlayer() : new SystemPlayer();
    }

    public static BasePlayer getPlayerForSystem() {
        return new SystemPlayer();
    }
}
