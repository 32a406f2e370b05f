/*
 * Defines the shared player contract: abstract playback operations that a concrete engine
 * implements, the play-state constants, and one listener slot per callback kind. The play state is
 * the only locked state; every isXxx query reads it through getPlayState, and setPlayState is the
 * single write path that also tells the state-change listener. Subclasses fill the protected
 * listener fields through the public setters and fire them from their own callbacks. mMode and
 * mAutoPlay are plain fields that subclasses read while starting playback.
 */
package com.valsaro.player;

import android.view.SurfaceHolder;

import com.valsaro.player.util.LogManager;
import com.valsaro.player.widget.VideoView;

import java.io.IOException;

/**
 * 播放器基类，提供公共方法
 *
 */
public abstract class BasePlayer {

    private static final String TAG = "BasePlayer";

    /**
     * 系统播放器件类型
     */
    public static final int TYPE_SYSTEM = 0;

    /**
     * SohuPlayer类型
     */
    public static final int TYPE_SOHU = 1;

    /**
     * 场景当前位置
     */
    public static final String SCENE_CURRENT_POSITION = "current_position";

    /**
     * 停止状态
     */
    public static final int STATE_STOPPED = 0;

    /**
     * 准备中
     */
    public static final int STATE_PREPARING = 1;

    /**
     * 已准备好
     */
    public static final int STATE_PREPARED = 2;

    /**
     * 暂停
     */
    public static final int STATE_PAUSED = 3;

    /**
     * 正在播放
     */
    public static final int STATE_PLAYING = 4;

    /**
     * 播放完成
     */
    public static final int STATE_COMPLETED = 5;

    /**
     * 视频模式
     */
    public static final int MODE_VIDEO = 0;

    /**
     * 音频模式
     */
    public static final int MODE_AUDIO = 1;

    /** States SystemPlayer reports: buffering counts as playing, so the state returns to it after buffering. */
    public static final int PLAYSTATE_PLAYING = STATE_PLAYING;
    public static final int PLAYSTATE_COMPLETED = STATE_COMPLETED;
    public static final int PLAYSTATE_BUFFERING_START = STATE_PLAYING;
    /**
     * These two take 6 and 7, beyond the STATE_ values 0–5, so they never match a value that
     * setPlayState stores through the STATE_ constants.
     */
    public static final int PLAYSTATE_SEEKCOMPLETE = 6;
    public static final int PLAYSTATE_ERROR = 7;

    /**
     * unRegisterListeners leaves these two untouched, along with the state-change and view-build
     * listeners.
     */
    protected OnInfoListener mOnInfoListener;
    protected OnBufferingUpdateListener mOnBufferingUpdateListener;

    /**
     * 播放器件类型
     */
    private int mType;

    /**
     * 播放器当前播放模式
     */
    protected int mMode = MODE_VIDEO;

    /**
     * 播放状态监听器
     */
    protected OnStateChangedListener mOnStateChangedListener;

    /**
     * 准备就绪监听器
     */
    protected OnPreparedListener mOnPreparedListener;

    /**
     * 移动结束监听器
     */
    protected OnSeekCompleteListener mOnSeekCompleteListener;

    /**
     * 视频大小变化监听器
     */
    protected OnVideoSizeChangedListener mOnVideoSizeChangedListener;

    /**
     * 错误监听器
     */
    protected OnErrorListener mOnErrorListener;

    /**
     * 播放完成监听器
     */
    protected OnCompletionListener mOnCompletionListener;

    /**
     * 缓冲监听器
     */
    protected OnBufferedListener mOnBufferedListener;

    /**
     * 视图构建监听器
     */
    protected OnVideoViewBuildListener mOnVideoViewBuildListener;

    /**
     * 卡顿分析监听器
     */
    protected OnCatonAnalysisListener mOnCatonAnalysisListener;

    /**
     * 播放状态锁
     */
    private final Object mPlayStateLock = new Object();

    /**
     * 播放状态
     */
    private int mPlayState = STATE_STOPPED;

    /**
     * 是否自动播放
     */
    protected boolean mAutoPlay = true;

    /**
     * Concrete players supply the engine work behind these methods. SohuPlayer's play stores its
     * arguments and, in video mode, drives setDataSource, setDisplay and prepare or prepareAsync
     * itself.
     */
    abstract public Object GetMediacodecObj();

    abstract public void play(final String path, final int start, final int videoType, boolean isAsync);

    /**
     * Both prepare variants take a start position. SohuPlayer moves the state to STATE_PREPARING
     * before it forwards either call.
     */
    abstract public void prepare(int startPos) throws IOException;

    abstract public void prepareAsync(int startPos);

    abstract public void start();

    abstract public void pause();

    abstract public void stop();

    abstract public void reset();

    abstract public void release();

    abstract public void setDataSource(String path, int startPos, int videoType, int decodeType) throws IOException;

    abstract public void setDisplay(SurfaceHolder sh);

    /**
     * In SohuPlayer this also puts the state back to STATE_PREPARING, which is what isSeeking
     * reports.
     */
    abstract public void seekTo(int msec);

    abstract public int getCurrentPosition();

    abstract public int getDuration();

    abstract public int getVideoWidth();

    abstract public int getVideoHeight();

    abstract public void setScreenOnWhilePlaying(boolean screenOn);

    abstract public int getVolume();

    abstract public void setVolume(Float mLeft, Float mRight);

    abstract public void setAudioStreamType(int streamtype);

    abstract public int getAudioSessionId();

    abstract public int getBufferSpeed();

    /**
     * 判断播放器是否处于播放状态
     *
     * @return 是
     */
    public boolean isPlaying() {
        // Each isXxx check takes the lock through getPlayState. Two separate checks can therefore
        // see different states if another thread calls setPlayState between them.
        return this.getPlayState() == STATE_PLAYING;
    }

    /**
     * 判断播放器是否处于初始状态
     *
     * @return 是
     */
    public boolean isStopped() {
        return this.getPlayState() == STATE_STOPPED;
    }

    /**
     * 判断播放器是否正在准备
     *
     * @return 是
     */
    public boolean isPreparing() {
        return this.getPlayState() == STATE_PREPARING;
    }

    /**
     * 判断播放器是否就绪
     *
     * @return 是
     */
    public boolean isPrepared() {
        return this.getPlayState() == BasePlayer.STATE_PREPARED;
    }

    /**
     * 判断播放器是否播放结束
     *
     * @return 是
     */
    public boolean isComplete() {
        return this.getPlayState() == BasePlayer.STATE_COMPLETED;
    }

    /**
     * 判断播放器是否处于暂停状态
     *
     * @return 是
     */
    public boolean isPaused() {
        return this.getPlayState() == BasePlayer.STATE_PAUSED;
    }

    /**
     * Returns whatever setType stored. It stays 0, which is TYPE_SYSTEM, until a subclass calls
     * setType; SohuPlayer does so in its constructor.
     */
    public int getType() {
        return mType;
    }

    /**
     * SohuPlayer reads mMode inside play and startPlay, so the mode must be set before play to
     * take effect for that playback.
     */
    public void setMode(int mode) {
        mMode = mode;
    }

    /**
     * 设置播放状态
     *
     * @param playState 播放状态
     */
    public void setPlayState(int playState) {
        // Always asks for notification. The listener still fires only when the state actually
        // changes.
        this.setPlayState(playState, true);
    }

    public void setPlayState(int playState, boolean notify) {
        int oldState;
        // Reading the old value and writing the new one under one lock keeps the pair consistent,
        // so the change check below compares against the value that was really replaced.
        synchronized (mPlayStateLock) {
            oldState = mPlayState;
            mPlayState = playState;
        }
        LogManager.d(TAG, "currentstat=" + playState + "&&&&&        oldstat=" + oldState);
        // The listener is called outside the lock and on the caller's thread. It fires only when
        // the value differs, so setting STATE_PLAYING twice in a row produces one callback.
        if (notify && oldState != playState && mOnStateChangedListener != null) {
            mOnStateChangedListener.onStateChanged(this, playState);
        }
    }

    public int getPlayState() {
        synchronized (mPlayStateLock) {
            return mPlayState;
        }
    }

    /** A seek is under way: seekTo moved the player back to preparing. */
    public boolean isSeeking() {
        // Uses the same test as isPreparing, so a seek under way and an initial prepare look the
        // same.
        return this.getPlayState() == STATE_PREPARING;
    }

    public void setOnInfoListener(OnInfoListener onInfoListener) {
        this.mOnInfoListener = onInfoListener;
    }

    public void setOnBufferingUpdateListener(OnBufferingUpdateListener onBufferingUpdateListener) {
        this.mOnBufferingUpdateListener = onBufferingUpdateListener;
    }

    /**
     * Each setter replaces the single listener of its kind. Passing null turns that callback off,
     * since every call site checks for null.
     */
    public void setOnStateChangedListener(OnStateChangedListener mOnStateChangedListener) {
        this.mOnStateChangedListener = mOnStateChangedListener;
    }

    public void setOnPreparedListener(OnPreparedListener mOnPreparedListener) {
        this.mOnPreparedListener = mOnPreparedListener;
    }

    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener mOnVideoSizeChangedListener) {
        this.mOnVideoSizeChangedListener = mOnVideoSizeChangedListener;
    }

    public void setOnVideoViewBuildListener(OnVideoViewBuildListener mOnVideoViewBuildListener) {
        this.mOnVideoViewBuildListener = mOnVideoViewBuildListener;
    }

    public void setOnBufferedListener(OnBufferedListener mOnBufferedListener) {
        this.mOnBufferedListener = mOnBufferedListener;
    }

    public void setOnCatonAnalysisListener(OnCatonAnalysisListener mOnCatonAnalysisListener) {
        this.mOnCatonAnalysisListener = mOnCatonAnalysisListener;
    }

    public void setOnCompletionListener(OnCompletionListener mOnCompletionListener) {
        this.mOnCompletionListener = mOnCompletionListener;
    }

    public void setOnErrorListener(OnErrorListener mOnErrorListener) {
        this.mOnErrorListener = mOnErrorListener;
    }

    public void setOnSeekCompleteListener(OnSeekCompleteListener mOnSeekCompleteListener) {
        this.mOnSeekCompleteListener = mOnSeekCompleteListener;
    }

    /**
     * 设置自动播放
     *
     * @param autoPlay 是否自动播放
     */
    public void setAutoPlay(boolean autoPlay) {
        // SohuPlayer clears this flag after its first automatic start in onPrepared. Its reset and
        // seekTo set the flag back to true.
        mAutoPlay = autoPlay;
    }

    /**
     * 是否自动播放
     *
     * @return 是否自动播放
     */
    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    /**
     * Clears seven listeners. The state-change, view-build, info and buffering-update listeners
     * stay registered.
     */
    protected void unRegisterListeners() {
        mOnBufferedListener = null;
        mOnCatonAnalysisListener = null;
        mOnCompletionListener = null;
        mOnErrorListener = null;
        mOnPreparedListener = null;
        mOnSeekCompleteListener = null;
        mOnVideoSizeChangedListener = null;
    }

    protected void setType(int type) {
        mType = type;
    }

    /**
     * 缓冲监听器
     *
     */
    public interface OnBufferedListener {

        /**
         * SohuPlayer reports 0 when prepare or seek begins, then passes on the engine's buffering
         * percent.
         */
        public void onBuffered(BasePlayer mp, int progress);
    }

    /**
     * 卡顿分析监听器
     *
     */
    public interface OnCatonAnalysisListener {

        public void onReportCatonInfo(String info);
    }

    /**
     * 完成监听器
     *
     */
    public interface OnCompletionListener {

        /**
         * SohuPlayer also calls this after an error when no error listener is set or the error
         * listener returns false.
         */
        public void onCompletion(BasePlayer mp);
    }

    /**
     * 错误监听器
     *
     */
    public interface OnErrorListener {

        /**
         * 错误监听器
         *
         * @param mp 播放器
         * @param what 错误代码
         * @param extra 额外错误信息
         * @return 错误是否被处理
         */
        public boolean onError(BasePlayer mp, int what, int extra);
    }

    /**
     * 准备就绪监听器
     *
     */
    public interface OnPreparedListener {

        public void onPrepared(BasePlayer mp);
    }

    /**
     * 移动结束监听器
     *
     */
    public interface OnSeekCompleteListener {

        /** Indicate the completion of the seek operation
         *
         * @param mp the player that issued the seek operation
         */
        public void onSeekComplete(BasePlayer mp);
    }

    /**
     * 状态改变监听器
     *
     */
    public interface OnStateChangedListener {

        /**
         * 状态改变
         *
         * @param mp 播放器
         * @param state 新状态
         */
        public void onStateChanged(BasePlayer mp, int state);
    }

    /**
     * 视频大小变化监听器
     *
     */
    public interface OnVideoSizeChangedListener {

        /**
         * SohuPlayer delivers width first and then height, unpacking them from the message object
         * and arg1.
         */
        public void onVideoSizeChanged(BasePlayer mp, int width, int height);
    }

    /**
     * 视图构建监听器
     *
     */
    public interface OnVideoViewBuildListener {

        /**
         * 视图构建监听
         *
         * @param videoView 视图
         */
        public void onBuild(VideoView videoView);

    }

    public interface OnInfoListener {
        public boolean onInfo(BasePlayer mp, int what, int extra);
    }

    /**
     * Separate from OnBufferedListener, which is the one SohuPlayer uses for its buffering
     * percent.
     */
    public interface OnBufferingUpdateListener {
        public void onBufferingUpdate(BasePlayer mp, int percent);
    }
}
