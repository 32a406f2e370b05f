/*
 * Callbacks VLCEventWeakHandler invokes for buffering, playing, end reached and errors.
 */
package com.m1905.mobile.videopolymerization.player;

public interface  VLCPlaybackCallback{

    public void onBuffering(float progress);

    public void onPlaying();

    public void onEndReached();

    public void onError();

}
