package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

/**
 * Video surface for the VLC engine's events (VLCEventWeakHandler, VLCEventHandler) and states
 * (VLCStateHandler: 1 stopped, 2 playing, 3 buffering over). No VLC engine is bundled and nothing
 * places this view, so no events reach it.
 */
public class VLCVideoView extends SurfaceView {
    final Handler stateHandler = new VLCStateHandler(this);
    final Handler eventHandler = new VLCEventWeakHandler(this);
    VLCPlaybackCallback playbackCallback;
    boolean positionChanged;
    View bufferingIndicator;

    public VLCVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    void releasePlayer() {
        stateHandler.removeCallbacksAndMessages(null);
        eventHandler.removeCallbacksAndMessages(null);
        positionChanged = false;
        stateHandler.sendEmptyMessage(1);
    }

    void onPlayerStopped() {
        hideBuffering();
    }

    void onPlayerPlaying() {
        hideBuffering();
    }

    void hideBuffering() {
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(GONE);
        }
    }
}
