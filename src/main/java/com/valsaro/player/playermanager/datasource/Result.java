package com.valsaro.player.playermanager.datasource;

/**
 * One way to play a resource: the player (0 system, 1 native) and the resource.
 */
public class Result {
    public final int mPlayerType;
    public final MediaResource mMediaResource;

    public Result(int playerType, MediaResource mediaResource) {
        this.mPlayerType = playerType;
        this.mMediaResource = mediaResource;
    }
}
