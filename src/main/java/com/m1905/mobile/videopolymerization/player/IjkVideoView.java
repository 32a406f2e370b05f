/*
 * Plays video through an ijk media player drawn on a SurfaceView. setVideoURI stores the uri, and
 * openVideo builds a fresh player only once both the uri and the surface holder are set, so
 * opening may wait for the surface. currentState follows the engine, while targetState keeps what
 * callers last asked for. Because of this, start, pause and seekTo still record intent before the
 * player is usable. createPlayer and createSurfaceCallback are the hooks a subclass overrides to
 * change engine and surface handling.
 */
package com.m1905.mobile.videopolymerization.player;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * Video surface on the ijk engine. States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 playing,
 * 4 paused, 5 completed, 6 suspended, 7 resume requested. The video opens once the surface exists.
 */
public class IjkVideoView extends SurfaceView implements MediaControl {
    static final String TAG = "IjkVideoView";

    Uri uri;
    IMediaPlayer mediaPlayer;
    SurfaceHolder surfaceHolder;
    VideoPlayerController mediaController;
    View bufferingIndicator;
    int currentState = 0;
    int targetState = 0;
    int currentBufferPercentage;
    int surfaceWidth, surfaceHeight;
    int videoWidth, videoHeight;
    int videoSarNum, videoSarDen;
    int aspectRatio = 0;
    /**
     * setVideoURI resets this to 0 so a pending seek from the previous video does not carry over.
     */
    long seekWhenPrepared;

    IMediaPlayer.OnPreparedListener onPreparedListener;
    IMediaPlayer.OnCompletionListener onCompletionListener;
    IMediaPlayer.OnErrorListener onErrorListener;
    IMediaPlayer.OnInfoListener onInfoListener;
    IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener;
    IMediaPlayer.OnSeekCompleteListener onSeekCompleteListener;
    /** The engine's own error handling, also run when the video cannot be opened. */
    IMediaPlayer.OnErrorListener engineErrorListener;

    public IjkVideoView(Context context) {
        this(context, null);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(createSurfaceCallback());
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    SurfaceHolder.Callback createSurfaceCallback() {
        return new SurfaceCallback(this);
    }

    IMediaPlayer createPlayer() {
        IMediaPlayer mp = new IjkMediaPlayer();
        // Kept in a field so that openVideo can report a failed open through the same handler the
        // engine calls.
        engineErrorListener = new VideoErrorListener(this);
        mp.setOnPreparedListener(new VideoPreparedListener(this));
        mp.setOnVideoSizeChangedListener(new VideoSizeChangedListener(this));
        mp.setOnCompletionListener(new VideoCompletionListener(this));
        mp.setOnErrorListener(engineErrorListener);
        mp.setOnInfoListener(new VideoInfoListener(this));
        mp.setOnBufferingUpdateListener(new BufferingUpdateListener(this));
        mp.setOnSeekCompleteListener(new SeekCompleteListener(this));
        return mp;
    }

    public void setVideoURI(Uri uri) {
        this.uri = uri;
        seekWhenPrepared = 0;
        openVideo();
        requestLayout();
        invalidate();
    }

    void openVideo() {
        // With no surface yet this returns early, but uri stays stored, so a later openVideo call
        // can still use it.
        if (uri == null || surfaceHolder == null) {
            return;
        }
        // release(false) frees any previous player but keeps targetState, so a start requested
        // earlier still applies to the new one.
        release(false);
        mediaPlayer = createPlayer();
        currentBufferPercentage = 0;
        try {
            mediaPlayer.setDataSource(getContext(), uri);
            mediaPlayer.setDisplay(surfaceHolder);
            mediaPlayer.prepareAsync();
            currentState = 1;
        } catch (Exception e) {
            // Any exception from setDataSource, setDisplay or prepareAsync reaches the engine's
            // error handler as what 1, extra 0. In that case currentState is not set to 1.
            engineErrorListener.onError(mediaPlayer, 1, 0);
        }
    }

    /**
     * Attaching a controller makes it drive this view and anchor on it.
     */
    public void setMediaController(VideoPlayerController controller) {
        if (mediaController != null) {
            // hideController is called on the old controller before it is replaced.
            mediaController.hideController();
        }
        mediaController = controller;
        if (controller != null) {
            controller.setPlayer(this);
            controller.setAnchorView(this);
        }
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    /**
     * Layout 0 fits the video inside the parent keeping its aspect ratio; any other value fills it.
     */
    void setVideoLayout(int layout) {
        ViewGroup.LayoutParams lp = getLayoutParams();
        View parent = (View) getParent();
        // Returns unchanged until the view has layout params and a laid-out parent, because the
        // sizes below need the parent's nonzero width and height.
        if (lp == null || parent == null || parent.getWidth() == 0 || parent.getHeight() == 0) {
            return;
        }
        int pw = parent.getWidth(), ph = parent.getHeight();
        // The display ratio is width times the sample aspect ratio, divided by height. For
        // example, 720x576 with SAR 16/15 gives 720*16/15/576 = 1.333. A SAR denominator of 0
        // makes the factor 1.
        float ratio = (float) videoWidth * (videoSarDen > 0 ? (float) videoSarNum / videoSarDen : 1f) / videoHeight;
        if (layout == 0) {
            // Layout 0 letterboxes. In a 1920x1080 parent, 1.333 is below 1.778, so width becomes
            // 1080*1.333 = 1440 and height stays 1080. A video wider than the parent fills the
            // width instead.
            lp.width = ratio > (float) pw / ph ? pw : (int) (ph * ratio);
            lp.height = ratio > (float) pw / ph ? (int) (pw / ratio) : ph;
        } else {
            lp.width = pw;
            lp.height = ph;
        }
        setLayoutParams(lp);
        // The surface buffer keeps the video's own size, while the layout params decide the size
        // on screen.
        getHolder().setFixedSize(videoWidth, videoHeight);
    }

    public void stopPlayback() {
        if (mediaPlayer != null) {
            // Unlike release, this stops the engine first and always clears targetState, so no
            // pending start survives.
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            targetState = 0;
        }
    }

    void release(boolean clearTargetState) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            currentState = 0;
            if (clearTargetState) {
                targetState = 0;
            }
        }
    }

    /**
     * Acts only from state 6. Without a surface it records 7 as the target. Otherwise it sets
     * state 4 so that start's state check passes.
     */
    void resume() {
        if (currentState != 6) {
            return;
        }
        if (surfaceHolder == null) {
            targetState = 7;
        } else {
            currentState = 4;
            start();
        }
    }

    boolean isInPlaybackState() {
        // Playback calls are allowed only when a player exists and the state is none of error
        // (-1), idle (0) or preparing (1).
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // targetState is set even when the player is not ready, so the request to play is
        // remembered.
        targetState = 3;
    }

    @Override
    public void pause() {
        if (isInPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        targetState = 4;
    }

    @Override
    public int getDuration() {
        // Returns -1 until the video is prepared, meaning the duration is unknown.
        return isInPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return isInPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Before the video is prepared the position is kept and applied once it is.
     */
    @Override
    public void seekTo(long pos) {
        if (isInPlaybackState()) {
            mediaPlayer.seekTo(pos);
            // Clearing this stops an older queued position from being applied after this seek.
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = pos;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mediaPlayer != null ? currentBufferPercentage : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }
}
