/*
 * Adapts the engine's SohuMediaPlayer singleton to the BasePlayer contract. play records the
 * source arguments, builds a ValsaRoView in video mode and runs startPlay. startPlay resets, picks
 * a decode type from the blacklist, sets the data source and display, then prepares synchronously
 * or asynchronously. Engine callbacks arrive in mSohuMediaPlayerListener, which updates the play
 * state at once and posts most listener calls to mListenerHandler, so they run on the thread that
 * built the player. mAutoPlay links these steps: prepare completion and seek completion start
 * playback only while it is true.
 */
package com.valsaro.player;

import android.media.AudioManager;
import android.os.Handler;
import android.os.Message;
import android.os.PowerManager;
import android.view.SurfaceHolder;

import com.sohu.player.DLog;
import com.sohu.player.SohuMediaPlayer;
import com.sohu.player.SohuMediaPlayerErrorDefine;
import com.sohu.player.SohuMediaPlayerItem;
import com.sohu.player.SohuMediaPlayerListener;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Constants;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.solib.PlayerBlackList;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.widget.ValsaRoView;

import java.io.File;

/**
 * 搜狐播放器
 *
 */
public class SohuPlayer extends BasePlayer {

    private static final String TAG = "SohuPlayer";
    /**
     * Built anew on each video-mode play. setDisplay hands this view to the engine, not the
     * SurfaceHolder it receives.
     */
    ValsaRoView mVideoView;
    /**
     * These four hold play's arguments so that startPlay can read them.
     */
    private String mUri;
    private int mStart;
    private boolean isAsync;
    private int mVideoType;
    /**
     * stayAwake acquires or releases this lock only when it is non-null.
     */
    private PowerManager.WakeLock mWakeLock = null;

    /**
     * updateSurfaceScreenOn keeps the screen on only while both flags are true.
     */
    private boolean mScreenOnWhilePlaying;
    private boolean mStayAwake;

    /**
     * The five codes from here, together with MSG_DECODE_TYPE_CHANGE and MSG_CATON_ANALYSIS, are
     * the message types that mListenerHandler switches on.
     */
    private static final int MSG_BUFFERING_UPDATE = 0xFF0001;
    private static final int MSG_PREPARED = 0xFF0002;
    private static final int MSG_ERROR_REPORT = 0xFF0003;
    private static final int MSG_COMPLETE = 0xFF0004;
    private static final int MSG_VIDEO_SIZE_CHANGED = 0xFF0005;

    // 卡顿相关
    private static final int MSG_CATON_ANALYSIS = 0xFF0007;
    private static final int MSG_DECODE_TYPE_CHANGE = 0xFF0008;

    private SohuMediaPlayer mSohuMediaPlayer = null;//底层播放器的java部分

    /**
     * Handler() binds to the looper of the thread that constructs SohuPlayer, so listener calls
     * posted here run on that thread.
     */
    Handler mListenerHandler =
            new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    switch (msg.what) {
                        case MSG_BUFFERING_UPDATE:
                            // Each listener is checked again at delivery, because release may null
                            // it after the message was queued.
                            if (mOnBufferedListener != null) {
                                mOnBufferedListener.onBuffered(SohuPlayer.this, (Integer) msg.obj);
                            }
                            break;
                        case MSG_PREPARED:
                            if (mOnPreparedListener != null) {
                                mOnPreparedListener.onPrepared(SohuPlayer.this);
                            }
                            break;
                        case MSG_ERROR_REPORT:
                            boolean result = false;
                            if (mOnErrorListener != null) {
                                result = mOnErrorListener.onError(SohuPlayer.this, msg.arg1, msg.arg2);
                            }
                            // An error that the error listener does not handle, or that has no
                            // error listener, is reported as a completion instead.
                            if (!result && mOnCompletionListener != null) {
                                mOnCompletionListener.onCompletion(SohuPlayer.this);
                            }
                            break;
                        case MSG_COMPLETE:
                            if (mOnCompletionListener != null) {
                                mOnCompletionListener.onCompletion(SohuPlayer.this);
                            }
                            break;
                        case MSG_VIDEO_SIZE_CHANGED:
                            if (mOnVideoSizeChangedListener != null) {
                                // Width arrives in obj and height in arg1, matching how
                                // onVideoSizeChanged packs the message.
                                mOnVideoSizeChangedListener.onVideoSizeChanged(SohuPlayer.this, (Integer) msg.obj, msg.arg1);
                            }
                            break;
                        case MSG_DECODE_TYPE_CHANGE:
                            // Records a successful play result in the blacklist.
                            PlayerBlackList.getInstance().setPlayResult(Constants.TRUE);
                            break;
                        case MSG_CATON_ANALYSIS:
                            break;
                        default:
                            break;
                    }
                }
            };

    /**
     * Receives the engine's callbacks. The play state is changed right here, and listener calls go
     * through mListenerHandler, except onSeekComplete, which calls its listener directly on the
     * callback thread.
     */
    private SohuMediaPlayerListener mSohuMediaPlayerListener = new SohuMediaPlayerListener() {
        @Override
        public void onBufferingUpdate(int percent) {
            LogManager.d(TAG, "onBufferingUpdate percent:" + percent + "%");
            if (mOnBufferedListener != null) {
                mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_BUFFERING_UPDATE, Integer.valueOf(percent)));
            }
        }

        @Override
        public void onPrepared() {
            LogManager.d(TAG, "onPrepared()");
            // STATE_PREPARED is set first so that start's isPlaying check passes. start then moves
            // the state to STATE_PLAYING before the prepared message is delivered.
            setPlayState(STATE_PREPARED);
            if (isAutoPlay()) {
                LogManager.d(TAG, "onPrepared(), autoPlay() -> start()");
                // Clearing the flag before start makes later prepare completions skip the
                // automatic start until reset or seekTo sets it again.
                mAutoPlay = false;
                start();
            }
            if (mOnPreparedListener != null) {
                mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_PREPARED));
            }
        }

        @Override
        public void onError(int error) {
            LogManager.d(TAG, "onError(int error), error:" + error);
            int reportErrorType;
            // Codes not listed here, and SOHU_ERROR_NONE, map to MEDIA_OK and are dropped. The
            // three API errors all collapse to MEDIA_ERROR_UNKNOWN.
            switch (error) {
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_SOHU_CODEC:
                    reportErrorType = Constants.MEDIA_INFO_SOHU_CODEC_ERROR;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_SOHU_URL:
                    reportErrorType = Constants.MEDIA_ERROR_SERVER_DIED;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_SOHU_SUBTITLE:
                    reportErrorType = Constants.MEDIA_INFO_SOHU_SUBTITLE_ERROR;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_SOHU_TIME_SECONDS_LIMIT:
                    reportErrorType = Constants.MEDIA_INFO_SOHU_HTTP_LIMIT;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_API_DECODE:
                    reportErrorType = Constants.MEDIA_ERROR_UNKNOWN;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_API_EGL:
                    reportErrorType = Constants.MEDIA_ERROR_UNKNOWN;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_API_CODEC:
                    reportErrorType = Constants.MEDIA_ERROR_UNKNOWN;
                    break;
                case SohuMediaPlayerErrorDefine.SOHU_ERROR_NONE:
                default:
                    reportErrorType = Constants.MEDIA_OK;
                    break;
            }
            if (reportErrorType != Constants.MEDIA_OK) {
                // The mapped code goes in arg1 and arg2 is always 0, which become onError's what
                // and extra.
                mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_ERROR_REPORT, reportErrorType, 0));
            }
        }

        @Override
        public void onCompletion() {
            LogManager.d(TAG, "onCompletion");
            setPlayState(STATE_COMPLETED);
            mListenerHandler.sendMessage(mListenerHandler.obtainMessage(MSG_COMPLETE));
        }

        @Override
        public void onSeekComplete() {
            LogManager.d(TAG, "onSeekComplete");
            // seekTo sets mAutoPlay to true, so a completed seek resumes playback.
            if (isAutoPlay()) {
                LogManager.d(TAG, "SohuMediaPlayer.startPlay() after seek complete");
                start();
            }
            if (mOnSeekCompleteListener != null) {
                mOnSeekCompleteListener.onSeekComplete(SohuPlayer.this);
            }
        }

        @Override
        public void onVideoSizeChanged(int width, int height) {
            LogManager.d(TAG, "onVideoSizeChanged, width:" + width + ", height:" + height);
            if (mOnVideoSizeChangedListener != null) {
                // Two ints travel in one message, width boxed into obj and height in arg1.
                Message msg = mListenerHandler.obtainMessage(MSG_VIDEO_SIZE_CHANGED);
                msg.arg1 = height;
                msg.obj = width;
                mListenerHandler.sendMessage(msg);
            }
        }
    };

    /**
     * 构造函数
     */
    public SohuPlayer() {
        setType(TYPE_SOHU);
        init();
    }

    private void init() {
        // Runs setup only while no engine reference is held. It runs again after release nulls the
        // reference, re-registering the callback listener. If the engine reports no support, the
        // reference is still kept but no listener is set, and later init calls skip setup.
        if (mSohuMediaPlayer == null) {
            mSohuMediaPlayer = SohuMediaPlayer.getInstance();
            if (!mSohuMediaPlayer.isSupportSohuPlayer()) {
                LogManager.d(TAG, "SohuMediaPlayer is not supported");
            } else {
                DLog.setSHOW_LOG(Constants.DEBUG);
                // The app's private data directory with a trailing separator.
                String files_path = AppContext.getContext().getApplicationInfo().dataDir + File.separator;
                LogManager.d(TAG, "DLog.setSHOW_LOG = " + Constants.DEBUG);
                DLog.setSHOW_LOG(Constants.DEBUG);
                LogManager.d(TAG, "SohuMediaPlayer setAppFilesPath" + files_path);
                mSohuMediaPlayer.setAppFilesPath(files_path);
                LogManager.d(TAG, "SohuMediaPlayer setPlayListener:mSohuMediaPlayerListener");
                mSohuMediaPlayer.setPlayListener(mSohuMediaPlayerListener);
                LogManager.d(TAG, "SohuMediaPlayer.init(960, 480)");
                mSohuMediaPlayer.init(960, 480);
            }
        }
    }

    private void stayAwake(boolean awake) {
        LogManager.d(TAG, "stayAwake, awake:" + awake);
        // The wake lock is used only when one exists, while mStayAwake is always updated and the
        // surface flag refreshed.
        if (mWakeLock != null) {
            if (awake && !mWakeLock.isHeld()) {
                mWakeLock.acquire();
            } else if (!awake && mWakeLock.isHeld()) {
                mWakeLock.release();
            }
        }
        mStayAwake = awake;
        updateSurfaceScreenOn();
    }

    private void updateSurfaceScreenOn() {
        LogManager.d(TAG, "updateSurfaceScreenOn");
        // Without a holder this does nothing. setDisplay calls it again once a holder is given.
        if (mSurfaceHolder != null) {
            mSurfaceHolder.setKeepScreenOn(mScreenOnWhilePlaying && mStayAwake);
        }
    }

    @Override
    public Object GetMediacodecObj() {
        // Like getAudioSessionId and getBufferSpeed, this needs a live engine: it has no null
        // check, unlike the position getters.
        return mSohuMediaPlayer.GetMediacodecObj();
    }

    @Override
    public void play(final String uri, final int start, final int videoType, boolean async) {
        // init may reacquire the engine after a release.
        init();
        if (mSohuMediaPlayer == null) {
            return;
        }

        mUri = uri;
        mStart = start;
        mVideoType = videoType;
        isAsync = async;

        // In audio mode the arguments are recorded but nothing starts here.
        if (mMode == MODE_VIDEO) {
            mVideoView = new ValsaRoView(AppContext.getContext());
            if (mOnVideoViewBuildListener != null) {
                mOnVideoViewBuildListener.onBuild(mVideoView);
            }
            startPlay();
        }
    }

    @Override
    public void prepare(int startPos) {
        LogManager.d(TAG, "prepare, sec:" + startPos);
        if (mSohuMediaPlayer != null) {
            // The state becomes STATE_PREPARING and progress 0 is reported before the engine call.
            // The engine's onPrepared later sets STATE_PREPARED.
            setPlayState(STATE_PREPARING);
            if (mOnBufferedListener != null) {
                mOnBufferedListener.onBuffered(this, 0);
            }
            mSohuMediaPlayer.prepare(startPos);
        }
    }

    @Override
    public void prepareAsync(final int start) {
        LogManager.d(TAG, "prepareAsync, sec" + start);
        if (mSohuMediaPlayer != null) {
            setPlayState(STATE_PREPARING);
            if (mOnBufferedListener != null) {
                mOnBufferedListener.onBuffered(this, 0);
            }
            mSohuMediaPlayer.prepareAsync(start);
        }
    }

    @Override
    public void start() {
        LogManager.d(TAG, "start()");
        // Calling start while already playing does nothing. The screen-on request is made even if
        // the engine's play fails, but the state changes only when play returns true.
        if (!isPlaying()) {
            stayAwake(true);
            if (mSohuMediaPlayer != null) {
                if (mSohuMediaPlayer.play()) {
                    setPlayState(STATE_PLAYING);
                }
            }
        }
    }

    @Override
    public void pause() {
        LogManager.d(TAG, "pause()");
        // Only a playing player pauses, and the state becomes STATE_PAUSED only if the engine
        // confirms.
        if (isPlaying()) {
            stayAwake(false);
            if (mSohuMediaPlayer != null) {
                if (mSohuMediaPlayer.pause()) {
                    LogManager.d(TAG, "mSohuMediaPlayer.pause()");
                    setPlayState(STATE_PAUSED);
                }
            }
        }
    }

    @Override
    public void stop() {
        LogManager.d(TAG, "stop()");
        // Screen-on is dropped unconditionally, but STATE_STOPPED is set only when the engine's
        // stop succeeds.
        stayAwake(false);
        if (mSohuMediaPlayer != null) {
            if (mSohuMediaPlayer.stop()) {
                setPlayState(STATE_STOPPED);
            }
        }
    }

    @Override
    public void reset() {
        LogManager.d(TAG, "reset()");
        // Re-enables auto start and drops every queued listener message, so callbacks from an
        // earlier source are not delivered after a new start. It does not touch the engine or the
        // play state.
        setAutoPlay(true);
        // 清除所有待处理的消息
        mListenerHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void release() {
        LogManager.d(TAG, "release");
        // stayAwake already refreshes the surface flag, so the next call repeats that with the
        // same result.
        stayAwake(false);
        updateSurfaceScreenOn();

        unRegisterListeners();

        if (mSohuMediaPlayer != null) {
            mSohuMediaPlayer.release();
            mSohuMediaPlayer = null;
        }
        mSurfaceHolder = null;
        mWakeLock = null;
        // STATE_STOPPED is set without notifying, although the state-change listener is still
        // registered.
        setPlayState(STATE_STOPPED, false);
    }

    /**
     * Used only for keep-screen-on. The engine draws through mVideoView.
     */
    private SurfaceHolder mSurfaceHolder;

    @Override
    public void setDataSource(String path, int startPos, int videoType, int decodeType) {
        LogManager.d(TAG, "setDataSource, path:" + path + ", startPos:" + startPos + ", videoType:" + videoType);
        if (mSohuMediaPlayer != null) {
            // videoType is only logged here and is not copied into the item.
            SohuMediaPlayerItem item = new SohuMediaPlayerItem();
            item.decodeType = decodeType;
            item.path = path;
            item.startPos = startPos;
            mSohuMediaPlayer.setDataSource(item);
        }
    }

    @Override
    public void setDisplay(SurfaceHolder sh) {
        LogManager.d(TAG, "setDisplay");
        mSurfaceHolder = sh;
        if (mSohuMediaPlayer != null) {
            // Passes the view built by play. If play has not run in video mode, mVideoView is
            // still null at this point.
            mSohuMediaPlayer.setDisplay(mVideoView);
        }
        updateSurfaceScreenOn();
    }

    @Override
    public void seekTo(final int msec) {
        // Re-arming auto start makes onSeekComplete resume playback. The state goes to
        // STATE_PREPARING, which isSeeking reports.
        mAutoPlay = true;
        LogManager.d(TAG, "seekTo, msec:" + msec);
        setPlayState(STATE_PREPARING);
        if (mOnBufferedListener != null) {
            mOnBufferedListener.onBuffered(this, 0);
        }

        // With a 60000 ms duration, seekTo(90000) changes the state but issues no engine seek.
        // Negative values still pass this check.
        if (mSohuMediaPlayer != null && mSohuMediaPlayer.getDuration() >= msec) {
            mSohuMediaPlayer.seekTo(msec);
        }
    }

    @Override
    public int getCurrentPosition() {
        // A missing engine or a negative engine value both give 0.
        int position = mSohuMediaPlayer == null ? 0 : mSohuMediaPlayer.getPlayPostion();
        return position >= 0 ? position : 0;
    }

    @Override
    public int getDuration() {
        int duration = mSohuMediaPlayer == null ? 0 : mSohuMediaPlayer.getDuration();
        return duration >= 0 ? duration : 0;
    }

    @Override
    public int getVideoWidth() {
        // Unlike the position getters, a negative engine value is returned unchanged.
        int videoWidth = mSohuMediaPlayer == null ? 0 : mSohuMediaPlayer.getVideoWidth();
        LogManager.d(TAG, "getVideoWidth:" + videoWidth);
        return videoWidth;
    }

    @Override
    public int getVideoHeight() {
        int videoHeight = mSohuMediaPlayer == null ? 0 : mSohuMediaPlayer.getVideoHeight();
        LogManager.d(TAG, "getVideoHeight:" + videoHeight);
        return videoHeight;
    }

    @Override
    public void setScreenOnWhilePlaying(boolean screenOn) {
        LogManager.d(TAG, "setScreenOnWhilePlaying, screenOn:" + screenOn);
        if (mScreenOnWhilePlaying != screenOn) {
            // Only warns; the flag is still stored so that a later setDisplay applies it.
            if (screenOn && mSurfaceHolder == null) {
                LogManager.w("setScreenOnWhilePlaying(true) is ineffective without a SurfaceHolder");
            }
            mScreenOnWhilePlaying = screenOn;
            updateSurfaceScreenOn();
        }
    }

    @Override
    public int getVolume() {
        // 暂未提供此功能
        return 0;
    }

    @Override
    public void setVolume(Float mLeft, Float mRight) {
        // 暂未提供此功能
    }

    @Override
    public void setAudioStreamType(int mAudioStreamType) {
        // 暂未提供此功能
    }

    void startPlay() {
        init();
        // reset runs before the new source, so leftover callbacks are cleared and auto start is
        // on. A setAutoPlay(false) made before play is therefore overwritten.
        reset();

        try {
            int decodeType = 0;
            LogManager.d(TAG, "blacklist return value = " + PlayerBlackList.getInstance().getDecodeType());
            // The decode type stays 0 unless the blacklist returns 1, in which case the user
            // setting is used.
            if (PlayerBlackList.getInstance().getDecodeType() == 1) {
                decodeType = PlayerSettings.getDecodeType();
            }
            LogManager.d(TAG, "play video type = " + decodeType);
            setDataSource(mUri, mStart, mVideoType, decodeType);

            if (mMode == MODE_VIDEO) {
                // The holder comes from the ValsaRoView that play just built.
                setDisplay(mVideoView.getHolder());
            }

            setAudioStreamType(AudioManager.STREAM_MUSIC);
            setScreenOnWhilePlaying(true);
            LogManager.d(TAG, "************isAsync:" + isAsync);
            // The isAsync value from play chooses between prepareAsync and prepare. Both start at
            // mStart.
            if (isAsync) {
                prepareAsync(mStart);
            } else {
                prepare(mStart);
            }
            LogManager.d(TAG, "************after prepare:" + isAsync);
        }
        catch (IllegalArgumentException e) {
            LogManager.e(TAG, e.toString());
        } catch (IllegalStateException e) {
            LogManager.e(TAG, e.toString());
        }
    }

    @Override
    public int getAudioSessionId() {
        // Needs a live engine, since there is no null check.
        return mSohuMediaPlayer.GetAudioSessionId();
    }

    @Override
    public int getBufferSpeed() {
        return mSohuMediaPlayer.GetCurrentSpeed();
    }
}
