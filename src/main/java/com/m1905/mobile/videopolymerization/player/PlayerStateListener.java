package com.m1905.mobile.videopolymerization.player;

/**
 * Callbacks for play, pause, stop and release transitions.
 */
public interface PlayerStateListener {

    void onPlay();

    void onPause();

    void onStop();

    void onRelease();
}
