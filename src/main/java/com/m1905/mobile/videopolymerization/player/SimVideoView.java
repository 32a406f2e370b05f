/*
 * Keeps every state, control and layout rule of IjkVideoView and replaces only the two factory
 * hooks. The surface callback becomes SurfaceCallback2, and the player becomes an
 * AndroidMediaPlayer with its own listener classes. Since openVideo calls createPlayer, each
 * reopen builds a fresh system player.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;

import tv.danmaku.ijk.media.player.AndroidMediaPlayer;
import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Video surface on the system MediaPlayer; same states and controls as IjkVideoView.
 */
public class SimVideoView extends IjkVideoView {
    static final String TAG = "SimVideoView";

    /**
     * Starts at 0, the value that setVideoLayout treats as fitting inside the parent.
     */
    int videoLayout = 0;

    public SimVideoView(Context context) {
        this(context, null);
    }

    public SimVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    SurfaceHolder.Callback createSurfaceCallback() {
        return new SurfaceCallback2(this);
    }

    @Override
    IMediaPlayer createPlayer() {
        IMediaPlayer mp = new AndroidMediaPlayer();
        // Set here as in the parent, so that openVideo's failure path reaches this engine's
        // handler.
        engineErrorListener = new ErrorListener(this);
        mp.setOnPreparedListener(new PreparedListener(this));
        mp.setOnVideoSizeChangedListener(new VideoSizeChangeListener(this));
        mp.setOnCompletionListener(new CompletionListener(this));
        mp.setOnErrorListener(engineErrorListener);
        mp.setOnInfoListener(new InfoListener(this));
        mp.setOnBufferingUpdateListener(new BufferingUpdateListener2(this));
        mp.setOnSeekCompleteListener(new SeekCompleteListener2(this));
        return mp;
    }
}
