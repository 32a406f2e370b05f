/*
 * Runs playback on Android's MediaPlayer behind the BasePlayer interface and turns MediaPlayer
 * callbacks into BasePlayer play states and listener calls, with SystemPlayer as the source.
 * play() stores the request. In video mode it builds a SystemVideoView and waits for that view's
 * surface to be created before calling startPlay(); in other modes it calls startPlay() at once.
 * startPlay() replaces the engine with a fresh one, then sets the source, display, stream type and
 * screen-on flag, and prepares synchronously or asynchronously. The position and duration getters
 * query the engine only in playing, paused or prepared states and fall back to cached values
 * otherwise.
 */
package com.valsaro.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;
import android.view.SurfaceHolder.Callback;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.widget.SystemVideoView;

import java.io.IOException;

/**
 * 系统播放器实现类
 */
public class SystemPlayer extends BasePlayer {
    private static final String TAG = "SystemPlayer";

    /**
     * Replaced on every init(): startPlay() releases the current instance and builds a new one, so
     * a reference taken earlier does not survive a new play.
     */
    private MediaPlayer mMediaPlayer; // 系统播放器内核
    /**
     * Registered on each new video view in play(). Only surfaceCreated acts, and it is where video
     * playback actually begins.
     */
    private Callback mSHCallback;
    SystemVideoView mVideoView;
    /**
     * Fallback that getCurrentPosition() returns outside the queryable states. setDataSource()
     * sets it to the requested start, seekTo() overwrites it with the pre-seek position, and
     * release() clears it. The first seek after prepare also targets it.
     */
    int mStartPos = 0; // 开始播放位置
    /**
     * Last duration read from the engine, kept so getDuration() still answers after the engine
     * leaves a queryable state; release() sets it back to 0.
     */
    private int mDuration = 0;
    /**
     * mUri, mStart, mVideoType and isAsync keep play()'s arguments, because startPlay() may run
     * later from surfaceCreated.
     */
    private String mUri;
    private int mStart;
    private int mVideoType;
    private boolean isAsync;


    /**
     * 构造器
     */
    public SystemPlayer() {
        super();
        setType(TYPE_SYSTEM);
        mSHCallback = new Callback() {

            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            public void surfaceCreated(SurfaceHolder holder) {
                LogManager.d(TAG, "surfaceCreated");
                // needStart makes sure only the first surface creation after play() starts
                // playback; later recreations of the same surface do nothing until play() sets the
                // flag again.
                if (needStart && mVideoView != null) {
                    needStart = false;
                    startPlay();
                }
            }

            public void surfaceDestroyed(SurfaceHolder holder) {
                LogManager.d(TAG, "surfaceDestroyed");
            }
        };
        // A first engine exists from construction, so getters such as getAudioSessionId() work
        // before any play; startPlay() replaces it.
        init();
    }

    /**
     * 初始化系统内核
     */
    private void init() {
        LogManager.d(TAG, "init");
        // The listener fields are instance initializers, which run before the constructor body, so
        // they are already non-null when the constructor calls init().
        mMediaPlayer = new MediaPlayer();
        mMediaPlayer.setOnBufferingUpdateListener(bufferUpdateListener);
        mMediaPlayer.setOnCompletionListener(completeListener);
        mMediaPlayer.setOnInfoListener(infoListener);
        mMediaPlayer.setOnErrorListener(errorListener);
        mMediaPlayer.setOnPreparedListener(preparedListener);
        mMediaPlayer.setOnSeekCompleteListener(seekCompleteListener);
        mMediaPlayer.setOnVideoSizeChangedListener(videoSizeChangedListener);
    }

    /**
     * Maps buffering start and end onto play states, and forwards every info code to
     * mOnInfoListener. The named cases pass extra as 0; only the default case passes the engine's
     * extra through.
     */
    final MediaPlayer.OnInfoListener infoListener = new MediaPlayer.OnInfoListener() {

        @Override
        public boolean onInfo(MediaPlayer mp, int what, int extra) {
            // MEDIA_ERROR_SERVER_DIED = 100
            // MEDIA_INFO_VIDEO_TRACK_LAGGING = 700
            // MEDIA_ERROR_UNKNOWN = 1
            // MEDIA_INFO_BAD_INTERLEAVING = 800
            // MEDIA_INFO_NOT_SEEKABLE = 801
            // MEDIA_INFO_METADATA_UPDATE = 802
            LogManager.d(TAG, "onInfo:" + what + "," + extra);

            // Stays false when no listener is set, and is returned to MediaPlayer as the handled
            // flag.
            boolean result = false;
            switch (what) {
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    setPlayState(PLAYSTATE_BUFFERING_START);
                    if (mOnInfoListener != null) {
                        result = mOnInfoListener.onInfo(SystemPlayer.this, what, 0);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    // The state is restored only when the base player still reports playing or
                    // paused; otherwise it is left as it is.
                    if (isPlaying()) {
                        setPlayState(PLAYSTATE_PLAYING);
                    } else if (isPaused()) {
                        setPlayState(STATE_PAUSED);
                    }
                    if (mOnInfoListener != null) {
                        result = mOnInfoListener.onInfo(SystemPlayer.this, what, 0);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                case MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    if (mOnInfoListener != null) {
                        result = mOnInfoListener.onInfo(SystemPlayer.this, what, 0);
                    }
                    break;
                case MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                case MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    if (mOnInfoListener != null) {
                        result = mOnInfoListener.onInfo(SystemPlayer.this, what, 0);
                    }
                    break;
                default:
                    if (mOnInfoListener != null) {
                        result = mOnInfoListener.onInfo(SystemPlayer.this, what, extra);
                    }
                    break;
            }
            return result;
        }
    };
    /**
     * Set by play() when start > 0 and cleared after the first seek in onPrepared. While it is
     * set, seekTo() skips its onBuffered(0) call, since prepare already sent one.
     */
    boolean isFirstPlayToSeek = false; // 是否是第一次播放，seek
    final MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {

        public void onPrepared(MediaPlayer mp) {
            LogManager.d(TAG, "onPrepared, isFirstPlayToSeek:" + isFirstPlayToSeek);
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(SystemPlayer.this);
            }
            // Example: play(uri, 30000, ...) sets the flag and setDataSource() sets mStartPos to
            // 30000, so onPrepared seeks to 30000 instead of starting. With start 0 the flag is
            // false, and start() runs only if mAutoPlay is set.
            if (isFirstPlayToSeek) {
                seekTo(mStartPos);
                isFirstPlayToSeek = false;
            } else if (mAutoPlay) {
                start();
            }
        }
    };

    final MediaPlayer.OnCompletionListener completeListener = new MediaPlayer.OnCompletionListener() {

        public void onCompletion(MediaPlayer mp) {
            LogManager.d(TAG, "onCompletion");
            // The outside listener runs before the state becomes PLAYSTATE_COMPLETED, so it still
            // sees the previous state.
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(SystemPlayer.this);
            }
            setPlayState(PLAYSTATE_COMPLETED);
        }

    };

    final MediaPlayer.OnBufferingUpdateListener bufferUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {

        public void onBufferingUpdate(MediaPlayer mp, int percent) {
            LogManager.d(TAG, "onBufferingUpdate:percent" + percent);
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(SystemPlayer.this, percent);
            }
        }
    };

    final MediaPlayer.OnSeekCompleteListener seekCompleteListener = new MediaPlayer.OnSeekCompleteListener() {

        public void onSeekComplete(MediaPlayer mp) {
            LogManager.d(TAG, "onSeekComplete, currentPos=" + getCurrentPosition());
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(SystemPlayer.this);
            }
            // PLAYSTATE_SEEKCOMPLETE is set only if the base player still reports seeking.
            if (isSeeking()) {
                setPlayState(PLAYSTATE_SEEKCOMPLETE);
            }
        }
    };

    final MediaPlayer.OnVideoSizeChangedListener videoSizeChangedListener = new MediaPlayer.OnVideoSizeChangedListener() {

        public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
            LogManager.d(TAG, "onVideoSizeChanged, width:" + width + ",height:" + height);
            if (mOnVideoSizeChangedListener != null) {
                mOnVideoSizeChangedListener.onVideoSizeChanged(SystemPlayer.this, width, height);
            }
        }
    };

    final MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {

        public boolean onError(MediaPlayer mp, int what, int extra) {
            LogManager.d(TAG, "<onError>, what:" + what + ", extra:" + extra);
            boolean result = false;
            // The state becomes PLAYSTATE_ERROR whatever the listener returns. When the result is
            // false, MediaPlayer then calls completeListener, which moves the state on to
            // PLAYSTATE_COMPLETED.
            if (mOnErrorListener != null) {
                result = mOnErrorListener.onError(SystemPlayer.this, what, extra);
            }
            setPlayState(PLAYSTATE_ERROR);
            return result;
        }
    };

    @Override
    public Object GetMediacodecObj() {
        return null;
    }

    @Override
    public int getAudioSessionId() {
        return mMediaPlayer.getAudioSessionId();
    }

    @Override
    public int getBufferSpeed() {
        return 0;
    }

    @Override
    public int getCurrentPosition() {
        // The engine is asked only in playing, paused or prepared states; in any other state the
        // stored mStartPos is returned.
        if (isPlaying() || isPaused() || isPrepared()) {
            LogManager.d(TAG, "getCurrentPosition(mMediaPlayer.getCurrentPosition())=" + mMediaPlayer.getCurrentPosition());
            return mMediaPlayer.getCurrentPosition();
        }
        LogManager.d(TAG, "getCurrentPosition(mStartPos)=" + mStartPos);
        return mStartPos;
    }

    @Override
    public int getDuration() {
        // Refreshes the cached duration in queryable states; otherwise returns the last cached
        // value, which is 0 before the first read and after release().
        if (isPlaying() || isPaused() || isPrepared()) {
            mDuration = mMediaPlayer.getDuration();
            return mDuration;
        }
        return mDuration;
    }

    @Override
    public int getVideoHeight() {
        return mMediaPlayer.getVideoHeight();
    }

    @Override
    public int getVideoWidth() {
        return mMediaPlayer.getVideoWidth();
    }

    @Override
    public int getVolume() {
        return 0;
    }

    @Override
    public void pause() {
        LogManager.d(TAG, "pause");
        // Only a playing player is paused; a call in any other state is ignored.
        if (isPlaying()) {
            mMediaPlayer.pause();
            setPlayState(STATE_PAUSED);
        }
    }

    @Override
    public void play(String uri, int start, int videoType, boolean isAsync) {
        mUri = uri;
        mStart = start;
        mVideoType = videoType;
        this.isAsync = isAsync;
        // A start position is reached by a seek once prepared (see preparedListener).
        isFirstPlayToSeek = start > 0;
        // Lets the first surfaceCreated of the new view start playback.
        needStart = true;
        if (mMode == MODE_VIDEO) {
            // A new view is created on each video play, and playback waits until its surface
            // exists.
            mVideoView = new SystemVideoView(AppContext.getContext());
            mVideoView.getHolder().addCallback(mSHCallback);
            
            if( mOnVideoViewBuildListener != null) {
                mOnVideoViewBuildListener.onBuild(mVideoView);
            }
        } else {
            // Without a video surface to wait for, the engine is started straight away.
            startPlay();
        }
    }

    @Override
    public void prepare(int sec) throws IOException {
        LogManager.d(TAG, "prepare, sec:" + sec);
        // sec is only logged. Listeners get PREPARING and a 0 buffered report before the blocking
        // prepare; an IOException from it propagates to startPlay().
        setPlayState(STATE_PREPARING);
        if (mOnBufferedListener != null) {
            mOnBufferedListener.onBuffered(this, 0);
        }
        mMediaPlayer.prepare();
    }

    @Override
    public void prepareAsync(int sec) {
        LogManager.d(TAG, "prepareAsync, sec:" + sec);
        setPlayState(STATE_PREPARING);
        if (mOnBufferedListener != null) {
            mOnBufferedListener.onBuffered(this, 0);
        }
        // The outcome arrives later through preparedListener or errorListener.
        mMediaPlayer.prepareAsync();
    }

    @Override
    public void release() {
        // After this call the engine is unusable until startPlay() runs init(). The cached
        // position and duration are zeroed, so the getters return 0.
        mMediaPlayer.release();
        unRegisterListeners();
        setPlayState(STATE_STOPPED, false);
        mStartPos = 0;
        mDuration = 0;
    }

    @Override
    public void reset() {
        try {
            // A failing engine reset is only logged, so the player is still marked stopped and
            // autoplay is turned back on.
            mMediaPlayer.reset();
        } catch (Exception e) {
            LogManager.d(TAG, e.getMessage());
        }
        setAutoPlay(true);
        setPlayState(STATE_STOPPED, false);
    }

    @Override
    public void seekTo(int msec) {
    	// Records the pre-seek position as the fallback that getCurrentPosition() returns outside
    	// the queryable states. Example: at 12000 ms, seekTo(60000) stores 12000, then sets the
    	// state to STATE_PREPARING.
    	mStartPos = getCurrentPosition();
    	LogManager.d(TAG,"mStartPos="+mStartPos);
        mAutoPlay = true;
        LogManager.d(TAG, "seekTo, msec:" + msec);
        setPlayState(STATE_PREPARING);
        if (!isFirstPlayToSeek && mOnBufferedListener != null) {
            mOnBufferedListener.onBuffered(this, 0);
        }
        mMediaPlayer.seekTo(msec);
    }

    @Override
    public void setAudioStreamType(int streamType) {
        mMediaPlayer.setAudioStreamType(streamType);
    }

    @Override
    public void setDataSource(String path, int startPos, int videoType, int decodeType) throws IOException {
        LogManager.d(TAG, "path:" + path + ",startPos:" + startPos + ",videoType:" + videoType + ",decodeType:"
                + decodeType);
        LogManager.d(TAG, "path:" + path);
        LogManager.d("SohuSDKPlayer", "SystemPlayer => setDataSource : " + path);
        mMediaPlayer.setDataSource(path);
        // startPos becomes the fallback position. videoType and decodeType are
        // only logged.
        mStartPos = startPos;
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        mMediaPlayer.setDisplay(sh);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        mMediaPlayer.setScreenOnWhilePlaying(screenOn);
    }

    @Override
    public void setVolume(Float left, Float right) {
        mMediaPlayer.setVolume(left, right);
    }

    @Override
    public void start() {
        LogManager.d(TAG, "start");
        // The state is set before the engine starts, and a second call while playing does nothing.
        if (!isPlaying()) {
            setPlayState(STATE_PLAYING);
            mMediaPlayer.start();
        }
    }

    /**
     * Set by play() and cleared by the surfaceCreated call that starts playback.
     */
    boolean needStart = false;

    /**
     * The order matters. A fresh engine is needed because setDataSource is valid only on an idle
     * MediaPlayer. The display is set only in video mode, using the view whose surface is already
     * created. mStart goes to prepare only as the logged sec.
     */
    void startPlay() {
        LogManager.d(TAG, "startPlay");
        boolean result = true;
        mMediaPlayer.release();
        init();
        try {
            setDataSource(mUri, mStart, mVideoType, PlayerSettings.getDecodeType());
            if (mMode == MODE_VIDEO) {
                setDisplay(mVideoView.getHolder());
            }
            setAudioStreamType(AudioManager.STREAM_MUSIC);
            setScreenOnWhilePlaying(true);
            if (isAsync) {
                prepareAsync(mStart);
            } else {
                prepare(mStart);
            }
        } catch (IllegalArgumentException e) {
            result = false;
            LogManager.e(TAG, e.toString());
        } catch (IllegalStateException e) {
            result = false;
            LogManager.e(TAG, e.toString());
        } catch (IOException e) {
            result = false;
            LogManager.e(TAG, e.toString());
        }

        // Every setup failure resets the player and is reported with what and extra both 0.
        if (!result) {
            reset();
            if (mOnErrorListener != null) {
                mOnErrorListener.onError(this, 0, 0);
            }
        }
    }

    @Override
    public void stop() {
        // A player that is still preparing is reset first, and reset() sets STATE_STOPPED.
        if (isPreparing()) {
            reset();
        }

        if (!isStopped()) {
            LogManager.d(TAG, "stop");
            try {
                mMediaPlayer.stop();
                setPlayState(STATE_STOPPED);
                mMediaPlayer.reset();// 执行reset等同于从新创建，取到setdatasource之前的状态
            } catch (IllegalStateException e) {
                LogManager.e(TAG, e.toString());
            }
        }
    }

}
