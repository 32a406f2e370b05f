package com.valsaro.player.playermanager.datasource;

/**
 * An item the host hands over with its own address: a URI, a live channel or a downloaded task.
 */
public abstract class PlayItemExternal extends PlayItem {
    @Override
    public boolean isFromClient() {
        return true;
    }
}
