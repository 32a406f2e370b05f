/*
 * A process-wide singleton that runs one play at a time on the main looper. A request goes to the
 * DataProvider, which answers through onPlayInfo. onPlayInfo picks the Result for the current
 * bitrate, logs the view, and either plays at once on a definition change or hands the item to
 * AdPlayerFactory. In the ad case, startVideo builds the engine only after onJumpAD or an ad
 * message arrives on mHandler. The state, completion and error callbacks ignore any engine other
 * than mPlayer. Together these callbacks move mState, drive the one-second progress tick and feed
 * VideoPlayFlow statistics.
 */
package com.valsaro.player.playermanager;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;

import com.valsaro.api.SohuPlayerAdvertCallback;
import com.valsaro.player.BasePlayer;
import com.valsaro.player.PlayerFactory;
import com.valsaro.player.adplayer.AdPlayerFactory;
import com.valsaro.player.adplayer.SohuAdPlayer;
import com.valsaro.player.config.ContentValues;
import com.valsaro.player.net.entity.Advert;
import com.valsaro.player.playermanager.datasource.MediaResource;
import com.valsaro.player.playermanager.datasource.PlayInfo;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.playermanager.datasource.PlayItemExternal;
import com.valsaro.player.playermanager.datasource.Result;
import com.valsaro.player.playermanager.datasource.SohuPlayItem;
import com.valsaro.player.playermanager.flows.VideoPlayFlow;
import com.valsaro.player.playermanager.flows.VideoPlayParam;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

/**
 * The one player control behind every ValsaRoPlayer: asks the data provider for the item to play,
 * lets the ad factory run the front ad, picks the engine for the chosen resource, drives it on the
 * main thread, reports play statistics and posts the player events (PlayEvent codes) to
 * PlayerMessageCenter.
 */
public class PlayerManager implements PlayerManagerParent, DataProvider.CallBack {
    private static final String TAG = "PlayerManager";
    /**
     * Milliseconds between progress ticks.
     */
    private static final int PROGRESS_INTERVAL = 1000;
    /**
     * Created lazily under the class lock in getInstance.
     */
    private static PlayerManager mInstance;

    /** True while a definition change is replaying the current item. */
    public boolean isChangedefinition = false;

    /**
     * Bound to the main looper; it carries the ad player's messages and the progress tick, so both
     * run on the main thread.
     */
    private final Handler mHandler;
    private DataProvider mProvider;
    /**
     * Non-null from startVideo until releasePlayer; startVideo will not build a second engine
     * while it is set.
     */
    private BasePlayer mPlayer;
    private PlayInfo mPlayInfo;
    private PlayItem mPlayItem;
    /**
     * The stream chosen from mPlayInfo for the current definition and player type.
     */
    private Result mResult;
    /**
     * Statistics handle for the current play. It is nulled after a completion, an error or a stop,
     * so a later releasePlayer does not report the stop again.
     */
    private VideoPlayParam mPlayParam;
    private int mState = PlayEvent.PE_STATE_STOPED;
    /**
     * Definition number from 1 to 4, as toBitrate gives it; onPlayInfo uses it to choose the
     * Result.
     */
    private int mBitrate = ContentValues.DEFAULT_BITRATE;
    private int mMode = BasePlayer.MODE_VIDEO;
    private boolean mAutoPlay = true;
    /**
     * True when startVideo passes a start position. The engine's seek end then reports prepared,
     * not onPrepared.
     */
    private boolean mFirstSeek;
    /**
     * True when the start was moved forward past the header; afterSeek posts PE_MSG_SKIP_HEADER
     * once and clears it.
     */
    private boolean mSkipHeader;
    /**
     * Set while the front ad runs. startVideo proceeds only while this or isChangedefinition is
     * true, so a late ad callback cannot start a second play.
     */
    private boolean mWaitingAd;
    /**
     * Last percent from the engine's buffering updates; it is not reset between items.
     */
    private int mBufferPercent;
    private PlayEvent.OnVideoViewBuildListener mOnVideoViewBuildListener;
    private SohuPlayerAdvertCallback mAdListener;
    private DisplayEvent.OnEventListener mDisplayListener;

    private final Runnable mProgressTick = new Runnable() {
        @Override
        public void run() {
            // The tick ends itself when the engine is gone or not playing; the PLAYING state
            // report posts it again.
            if (mPlayer == null || mState != PlayEvent.PE_STATE_PLAYING) {
                return;
            }
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_UPDATE_PROGRESS, 0);
            int tail = mPlayInfo == null ? 0 : mPlayInfo.mSkipTailTime;
            int duration = mPlayer.getDuration();
            // Tail skip compares in the same units as getDuration. For example, duration 2700,
            // tail 2640 and position 2641 end the item as complete. There is no skip when the tail
            // is 0 or not below the duration.
            if (tail > 0 && duration > tail && mPlayer.getCurrentPosition() >= tail) {
                PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_SKIP_TAIL, 0);
                onPlayComplete();
                return;
            }
            // Posts itself again every second while playing.
            mHandler.postDelayed(this, PROGRESS_INTERVAL);
        }
    };

    private PlayerManager() {
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // The ad player hands playback back with "ad done" (8388630) or "ad timeout" (8388631).
                if (msg.what == PlayEvent.PE_MSG_AD_ERROR || msg.what == PlayEvent.PE_MSG_AD_TIMEOUT) {
                    // Either message ends the ad wait; if the video has already started,
                    // startVideo returns without doing anything.
                    startVideo();
                }
            }
        };
    }

    public static synchronized PlayerManager getInstance() {
        if (mInstance == null) {
            mInstance = new PlayerManager();
        }
        return mInstance;
    }

    /** Maps a definition to its number: 1 fluency, 2 high, 3 super, 4 original. */
    static int toBitrate(MediaResource.Definition definition) {
        // Depends on the declaration order of Definition; reordering its constants changes every
        // number reported.
        return definition.ordinal() + 1;
    }

    static MediaResource.Definition toDefinition(int bitrate) {
        MediaResource.Definition[] all = MediaResource.Definition.values();
        // Anything outside 1–4, such as 0 or 7, falls back to HIGH; 3 gives values()[2].
        return bitrate >= 1 && bitrate <= 4 ? all[bitrate - 1] : MediaResource.Definition.HIGH;
    }

    private void setState(int state) {
        // PE_MSG_STATE_CHANGED is posted only on a real change, so setting the same state again is
        // silent.
        if (mState != state) {
            mState = state;
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_STATE_CHANGED, 0);
        }
    }

    // ---- data provider ----

    @Override
    public void setDataSource(DataProvider provider) {
        // The old provider is detached first, so its callbacks stop reaching this manager; the new
        // one is attached even when it is the same object again.
        if (mProvider != provider) {
            if (mProvider != null) {
                mProvider.setPlayerCallback(null);
            }
            mProvider = provider;
        }
        if (provider != null) {
            provider.setPlayerCallback(this);
        }
    }

    private void request(int type, Bundle extra) {
        // Without a provider the call is only logged, and the state is left as it is.
        if (mProvider == null) {
            LogManager.w(TAG, "request " + type + " without a data source");
            return;
        }
        if (type != DataProvider.REQUEST_TYPE_CURRENT) {
            // Another item asks for its own front ad: nothing of this item's ads is continued.
            SohuAdPlayer.getInstance().release();
        }
        // PREPARING keeps play() from sending a duplicate request before the reply arrives.
        setState(PlayEvent.PE_STATE_PREPARING);
        mProvider.request(type, extra);
    }

    @Override
    public void onStart(PlayItem item, int playflowItemType) {
        LogManager.d(TAG, "play flow start: " + (item == null ? null : item.debug()) + ", type " + playflowItemType);
    }

    @Override
    public void onPadAdvert(List<Advert> advert) {
        LogManager.d(TAG, "pause adverts: " + (advert == null ? 0 : advert.size()));
    }

    /** The provider has the current item's play info: run the front ad, then play. */
    @Override
    public void onPlayInfo(PlayInfo playInfo) {
        // Any engine still running is stopped first, and its play is counted as broken off.
        releasePlayer(true);
        mPlayInfo = playInfo;
        // The item comes from the provider, not from the play info.
        mPlayItem = mProvider == null ? null : mProvider.getCurrentItem();
        // The lookup uses the stored definition. A null result or a missing item ends the play
        // with ERROR_TYPE_NOTSURPORT.
        mResult = playInfo.mResultList.getResultByDefinition(toDefinition(mBitrate));
        if (mResult == null || mPlayItem == null) {
            PlayerMessageCenter.getInstance().onError(PlayEvent.ERROR_TYPE_NOTSURPORT, 0);
            return;
        }
        mPlayParam = new VideoPlayParam(mPlayItem, playInfo, mResult.mPlayerType);
        VideoPlayFlow.getInstance().onLogVV(mPlayParam, VideoPlayFlow.LogMode.ALL);
        // A definition change skips the front ad and plays at once.
        if (isChangedefinition) {
            startVideo();
            return;
        }
        // Marks the ad wait, so startVideo accepts the later call from onJumpAD or the handler.
        mWaitingAd = true;
        AdPlayerFactory adPlayerFactory = AdPlayerFactory.getInstance();
        adPlayerFactory.setHandler(mHandler);
        adPlayerFactory.setPlayItem(mPlayItem);
        // The ad is drawn into the video view listener only when that listener is a ViewGroup.
        if (mOnVideoViewBuildListener instanceof ViewGroup) {
            adPlayerFactory.setAdvertView((ViewGroup) mOnVideoViewBuildListener);
        }
        adPlayerFactory.requestOAD(new AdPlayerFactory.PlayOADCallback() {
            @Override
            public void onJumpAD() {
                startVideo();
            }
        });
    }

    /** Starts the engine chosen for the current result, from the item's start position. */
    private void startVideo() {
        // Proceeds only when an ad wait or definition change is pending, a result is chosen and no
        // engine exists. A duplicate trigger, such as both onJumpAD and an ad message, returns
        // here.
        if (!mWaitingAd && !isChangedefinition || mResult == null || mPlayer != null) {
            return;
        }
        mWaitingAd = false;
        int start = mPlayInfo.mStartPlayTime;
        // Header skip: a start before mSkipHeaderTime is moved up to it. For example, start 0 and
        // header 90 give start 90, followed later by PE_MSG_SKIP_HEADER.
        mSkipHeader = mPlayInfo.mSkipHeaderTime > 0 && start < mPlayInfo.mSkipHeaderTime;
        if (mSkipHeader) {
            start = mPlayInfo.mSkipHeaderTime;
        }
        // Any start above 0 needs a seek, so prepared is reported after the seek ends.
        mFirstSeek = start > 0;
        // The result's player type chooses the engine: one type gets PlayerFactory.getPlayer, and
        // every other type gets the system player.
        mPlayer = mResult.mPlayerType == BasePlayer.TYPE_SOHU ? PlayerFactory.getPlayer()
                : PlayerFactory.getPlayerForSystem();
        mPlayer.setMode(mMode);
        mPlayer.setAutoPlay(mAutoPlay);
        // Listeners are set before play is called, so callbacks fired by play reach them.
        mPlayer.setOnStateChangedListener(mStateListener);
        mPlayer.setOnPreparedListener(mPreparedListener);
        mPlayer.setOnCompletionListener(mCompletionListener);
        mPlayer.setOnErrorListener(mErrorListener);
        mPlayer.setOnBufferedListener(mBufferedListener);
        mPlayer.setOnInfoListener(mInfoListener);
        mPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mPlayer.setOnVideoSizeChangedListener(mSizeListener);
        mPlayer.setOnVideoViewBuildListener(mBuildListener);
        VideoPlayFlow.getInstance().onLoad(mPlayParam);
        LogManager.d(TAG, "play " + mResult.mMediaResource + " from " + start + " with player " + mResult.mPlayerType);
        // The stream type is passed to the engine as its enum ordinal.
        mPlayer.play(mResult.mMediaResource.mUri, start, mResult.mMediaResource.mStreamType.ordinal(), true);
    }

    /** Stops and drops the engine; breakOff tells statistics the user left before the end. */
    private void releasePlayer(boolean breakOff) {
        // The tick and the ad wait are cleared even when there is no engine, so nothing pending
        // can restart the old item.
        mHandler.removeCallbacks(mProgressTick);
        mWaitingAd = false;
        if (mPlayer != null) {
            BasePlayer player = mPlayer;
            // Cleared before stop, so callbacks fired during the stop fail the mp == mPlayer test.
            mPlayer = null;
            if (mPlayParam != null) {
                VideoPlayFlow.getInstance().onStop(mPlayParam, breakOff, 0);
            }
            // The state listener is removed too, so the stop does not change mState.
            player.setOnStateChangedListener(null);
            player.stop();
            player.release();
        }
    }

    private void onPlayComplete() {
        mHandler.removeCallbacks(mProgressTick);
        if (mPlayParam != null) {
            VideoPlayFlow.getInstance().onStop(mPlayParam, false, 0);
            // Nulling the handle keeps the later releasePlayer from reporting the stop a second
            // time.
            mPlayParam = null;
        }
        PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_COMPLETE, 0);
        // With a next item, playback moves on with is_auto set. Otherwise the engine is released
        // without break-off, the state becomes stopped and PE_MSG_OVER follows.
        if (mProvider != null && mProvider.isNextExist()) {
            Bundle extra = new Bundle();
            extra.putBoolean("is_auto", true);
            request(DataProvider.REQUEST_TYPE_NEXT, extra);
        } else {
            releasePlayer(false);
            setState(PlayEvent.PE_STATE_STOPED);
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_OVER, 0);
        }
    }

    // ---- engine listeners ----

    private final BasePlayer.OnStateChangedListener mStateListener = new BasePlayer.OnStateChangedListener() {
        @Override
        public void onStateChanged(BasePlayer mp, int state) {
            // Reports from an engine that was already replaced or released are dropped.
            if (mp != mPlayer) {
                return;
            }
            switch (state) {
                case BasePlayer.STATE_PREPARING:
                    setState(PlayEvent.PE_STATE_PREPARING);
                    break;
                case BasePlayer.STATE_PREPARED:
                    setState(PlayEvent.PE_STATE_PREPARED);
                    break;
                case BasePlayer.STATE_PLAYING:
                    setState(PlayEvent.PE_STATE_PLAYING);
                    VideoPlayFlow.getInstance().onStart(mPlayParam, true);
                    // Removing before posting keeps only one tick chain when PLAYING is reported
                    // more than once.
                    mHandler.removeCallbacks(mProgressTick);
                    mHandler.post(mProgressTick);
                    break;
                case BasePlayer.STATE_PAUSED:
                    setState(PlayEvent.PE_STATE_PAUSED);
                    VideoPlayFlow.getInstance().onPause(mPlayParam, true, 0);
                    break;
                // A finished seek is handled like a prepare.
                case BasePlayer.PLAYSTATE_SEEKCOMPLETE:
                    afterSeek(mp);
                    break;
                case BasePlayer.STATE_STOPPED:
                    setState(PlayEvent.PE_STATE_STOPED);
                    break;
                default:
                    break;
            }
        }
    };

    /** A seek ended: the item is prepared at its new position and plays on. */
    private void afterSeek(BasePlayer mp) {
        mFirstSeek = false;
        setState(PlayEvent.PE_STATE_PREPARED);
        if (mSkipHeader) {
            mSkipHeader = false;
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_SKIP_HEADER, 0);
        }
        if (isChangedefinition) {
            isChangedefinition = false;
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_DEFINITION_INFO,
                    PlayEvent.PE_RET_DEFINITION_INFO_SUCCESS);
        }
        // Starts only with auto-play on. pause() during preparing turns auto-play off, so the item
        // stays paused at its position.
        if (mp.isAutoPlay()) {
            mp.start();
        }
    }

    private final BasePlayer.OnPreparedListener mPreparedListener = new BasePlayer.OnPreparedListener() {
        @Override
        public void onPrepared(BasePlayer mp) {
            // With a start position the engine seeks first; its seek end reports "prepared".
            if (!mFirstSeek) {
                setState(PlayEvent.PE_STATE_PREPARED);
                if (isChangedefinition) {
                    isChangedefinition = false;
                    PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_DEFINITION_INFO,
                            PlayEvent.PE_RET_DEFINITION_INFO_SUCCESS);
                }
            }
        }
    };

    private final BasePlayer.OnCompletionListener mCompletionListener = new BasePlayer.OnCompletionListener() {
        @Override
        public void onCompletion(BasePlayer mp) {
            if (mp == mPlayer) {
                onPlayComplete();
            }
        }
    };

    private final BasePlayer.OnErrorListener mErrorListener = new BasePlayer.OnErrorListener() {
        @Override
        public boolean onError(BasePlayer mp, int what, int extra) {
            if (mp != mPlayer) {
                // Errors from an old engine are absorbed by returning true.
                return true;
            }
            int position = mp.getCurrentPosition();
            int type;
            // Classified by extra. MEDIA_ERROR_IO or MEDIA_ERROR_TIMED_OUT gives a network error,
            // unsupported or malformed gives not supported, and anything else gives a player
            // error; what is not read.
            if (extra == MediaPlayer.MEDIA_ERROR_IO || extra == MediaPlayer.MEDIA_ERROR_TIMED_OUT) {
                type = PlayEvent.ERROR_TYPE_NETWORK;
            } else if (extra == MediaPlayer.MEDIA_ERROR_UNSUPPORTED || extra == MediaPlayer.MEDIA_ERROR_MALFORMED) {
                type = PlayEvent.ERROR_TYPE_NOTSURPORT;
            } else {
                type = PlayEvent.ERROR_TYPE_PLAYER;
            }
            mHandler.removeCallbacks(mProgressTick);
            if (mPlayParam != null) {
                // Statistics record the stop as broken off, with network errors counted apart from
                // all other errors.
                VideoPlayFlow.getInstance().onStop(mPlayParam, true,
                        type == PlayEvent.ERROR_TYPE_NETWORK ? VideoPlayFlow.PLAY_ERROR_NETWORK
                                : VideoPlayFlow.PLAY_ERROR_PLAYER);
                mPlayParam = null;
            }
            // Any definition change in progress is dropped, so the next onPlayInfo runs the front
            // ad again.
            isChangedefinition = false;
            PlayerMessageCenter.getInstance().onError(type, position);
            // mPlayer is kept, so a later play() only calls start on it and does not request the
            // item again.
            return true;
        }
    };

    private final BasePlayer.OnBufferedListener mBufferedListener = new BasePlayer.OnBufferedListener() {
        @Override
        public void onBuffered(BasePlayer mp, int progress) {
            PlayerMessageCenter.getInstance().onBuffering(progress);
        }
    };

    private final BasePlayer.OnBufferingUpdateListener mBufferingUpdateListener = new BasePlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(BasePlayer mp, int percent) {
            // Only stored here; getBufferPercentage reads it.
            mBufferPercent = percent;
        }
    };

    private final BasePlayer.OnInfoListener mInfoListener = new BasePlayer.OnInfoListener() {
        @Override
        public boolean onInfo(BasePlayer mp, int what, int extra) {
            // Buffering start and end reach listeners as 0 and 100 and are timed for statistics.
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                VideoPlayFlow.getInstance().recBufferBegin();
                PlayerMessageCenter.getInstance().onBuffering(0);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                VideoPlayFlow.getInstance().logBufferInfo();
                PlayerMessageCenter.getInstance().onBuffering(100);
            }
            return true;
        }
    };

    private final BasePlayer.OnVideoSizeChangedListener mSizeListener = new BasePlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(BasePlayer mp, int width, int height) {
            PlayerMessageCenter.getInstance().onVideoSizeChanged(mp, width, height);
            // The optional display listener is told after the message center.
            if (mDisplayListener != null) {
                mDisplayListener.onVideoSizeChanged(mp, width, height);
            }
        }
    };

    private final BasePlayer.OnVideoViewBuildListener mBuildListener = new BasePlayer.OnVideoViewBuildListener() {
        @Override
        public void onBuild(VideoView videoView) {
            if (mOnVideoViewBuildListener != null) {
                mOnVideoViewBuildListener.onBuild(videoView);
            }
        }
    };

    // ---- controls ----

    @Override
    public void play() {
        mAutoPlay = true;
        // With an engine, play only resumes from paused or prepared. Without one, it requests the
        // current item unless an ad or a request is already pending.
        if (mPlayer != null) {
            mPlayer.setAutoPlay(true);
            if (mPlayer.isPaused() || mPlayer.isPrepared()) {
                mPlayer.start();
            }
        } else if (!mWaitingAd && mState != PlayEvent.PE_STATE_PREPARING) {
            request(DataProvider.REQUEST_TYPE_CURRENT, null);
        }
    }

    /** Plays the provider's current item at this definition (called when the playing item changes). */
    public void play(int bitrate, SohuPlayItem item) {
        // The definition is stored before the request, so onPlayInfo chooses the result by it.
        mBitrate = bitrate;
        request(DataProvider.REQUEST_TYPE_CURRENT, null);
    }

    public void playExternal(int bitrate, PlayItemExternal item) {
        // As in play(int, SohuPlayItem): the definition is stored, then the current item is
        // requested.
        mBitrate = bitrate;
        request(DataProvider.REQUEST_TYPE_CURRENT, null);
    }

    @Override
    public void pause() {
        if (mPlayer != null && mPlayer.isPlaying()) {
            mPlayer.pause();
        } else if (mPlayer != null) {
            // Still preparing: stay paused once prepared.
            mPlayer.setAutoPlay(false);
            mAutoPlay = false;
        }
    }

    @Override
    public void playOrPause() {
        // Any state other than PLAYING, including stopped, means play.
        if (mState == PlayEvent.PE_STATE_PLAYING) {
            pause();
        } else {
            play();
        }
    }

    @Override
    public void stop(boolean complete, boolean releaseSurface) {
        PlayItem item = mProvider == null ? null : mProvider.getCurrentItem();
        // With complete set, the current position is saved on the item as its start position.
        if (complete && mPlayer != null && item != null) {
            item.setStartPosition(mPlayer.getCurrentPosition());
        }
        releasePlayer(true);
        // The handle is dropped after releasePlayer has reported the stop.
        mPlayParam = null;
        isChangedefinition = false;
        setState(PlayEvent.PE_STATE_STOPED);
    }

    @Override
    public void next(boolean isManula) {
        Bundle extra = new Bundle();
        // is_auto is the inverse of isManula.
        extra.putBoolean("is_auto", !isManula);
        request(DataProvider.REQUEST_TYPE_NEXT, extra);
    }

    @Override
    public void prev() {
        request(DataProvider.REQUEST_TYPE_PREV, null);
    }

    /** Plays the item at index of list listType (0 input, 1 album, 2 relatives). */
    @Override
    public void playIndex(int listType, int index) {
        Bundle extra = new Bundle();
        // The provider reads the position from the "index" key and the list from "listtype".
        extra.putInt("index", index);
        extra.putInt("listtype", listType);
        request(DataProvider.REQUEST_TYPE_INDEX, extra);
    }

    @Override
    public void changeDefinition(int def) {
        // The new result must keep the current player type. With no play info, no engine, no such
        // result or the same result, PE_RET_DEFINITION_INFO_FAIL is posted and playback is left
        // alone.
        Result result = mPlayInfo == null || mPlayer == null ? null
                : mPlayInfo.mResultList.getResultByDefinitionAndType(toDefinition(def), mResult.mPlayerType);
        if (result == null || result == mResult) {
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_DEFINITION_INFO,
                    PlayEvent.PE_RET_DEFINITION_INFO_FAIL);
            return;
        }
        // The position is read before the release and becomes the new start. For example, at 61000
        // the new engine opens with start 61000, seeks there, and afterSeek posts the success.
        int position = mPlayer.getCurrentPosition();
        releasePlayer(true);
        mBitrate = def;
        mResult = result;
        mPlayInfo.mStartPlayTime = position;
        mPlayParam = new VideoPlayParam(mPlayItem, mPlayInfo, mResult.mPlayerType);
        // Set before startVideo, which accepts it in place of an ad wait; afterSeek or onPrepared
        // clears it.
        isChangedefinition = true;
        startVideo();
    }

    @Override
    public List<Integer> getSupportDefinitions() {
        List<Integer> list = new ArrayList<Integer>();
        if (mPlayInfo != null) {
            for (MediaResource.Definition d : mPlayInfo.mResultList.getSupportDefinitions()) {
                list.add(toBitrate(d));
            }
        }
        return list;
    }

    @Override
    public int getCurrentDefinition() {
        // Before any result is chosen, the stored requested value is returned.
        return mResult == null ? mBitrate : toBitrate(mResult.mMediaResource.mDefinition);
    }

    @Override
    public boolean seekTo(int mSec) {
        // Seeks only while playing, paused or prepared; targets below 0 are clamped to 0.
        if (mPlayer == null || !(mPlayer.isPlaying() || mPlayer.isPaused() || mPlayer.isPrepared())) {
            return false;
        }
        mPlayer.seekTo(Math.max(0, mSec));
        return true;
    }

    @Override
    public boolean fastForward(int sec) {
        // sec is turned into milliseconds. For example, at 50000 of 60000, 20 s targets 70000,
        // which is clamped to 60000.
        return canSeekForward() && seekTo(Math.min(getDuration(), getCurrentPosition() + sec * 1000));
    }

    @Override
    public boolean fastBackward(int sec) {
        // A target below 0 is clamped by seekTo. For example, at 3000, 10 s seeks to 0.
        return canSeekBackward() && seekTo(getCurrentPosition() - sec * 1000);
    }

    @Override
    public boolean canPause() {
        return mPlayer != null && mPlayer.isPlaying();
    }

    @Override
    public boolean canSeekBackward() {
        return mPlayer != null && getCurrentPosition() > 0;
    }

    @Override
    public boolean canSeekForward() {
        return mPlayer != null && getCurrentPosition() < getDuration();
    }

    @Override
    public int getState() {
        return mState;
    }

    @Override
    public int getDuration() {
        return mPlayer == null ? 0 : mPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mPlayer == null ? 0 : mPlayer.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return mBufferPercent;
    }

    @Override
    public int getBufferSpeed() {
        return mPlayer == null ? 0 : mPlayer.getBufferSpeed();
    }

    @Override
    public boolean isAutoPlay() {
        return mAutoPlay;
    }

    @Override
    public boolean isAdvertInPlayback() {
        return AdPlayerFactory.getInstance().isPlayingAd();
    }

    @Override
    public PlayInfo getCurrentPlayInfo() {
        return mPlayInfo;
    }

    @Override
    public void setMode(int mode) {
        mMode = mode;
    }

    @Override
    public int adjustVolumn(boolean isUp) {
        return mPlayer == null ? 0 : mPlayer.getVolume();
    }

    @Override
    public void setVolume(Float left, Float right) {
        if (mPlayer != null) {
            mPlayer.setVolume(left, right);
        }
    }

    @Override
    public int[] getVideoWidthAndHeight() {
        // Returns zeros when there is no engine.
        return mPlayer == null ? new int[] {0, 0} : new int[] {mPlayer.getVideoWidth(), mPlayer.getVideoHeight()};
    }

    @Override
    public int getAudioSessionId() {
        return mPlayer == null ? 0 : mPlayer.getAudioSessionId();
    }

    @Override
    public Object GetMediacodecObj() {
        return mPlayer == null ? null : mPlayer.GetMediacodecObj();
    }

    @Override
    public void registerPlayEventListener(PlayEvent.OnEventListener l) {
        // Listeners are held by the shared message center, which posts every PlayEvent message
        // from this class.
        PlayerMessageCenter.getInstance().register(l);
    }

    @Override
    public void registerDisplayEventListener(DisplayEvent.OnEventListener l) {
        // Only one display listener is kept; a new one replaces the old.
        mDisplayListener = l;
    }

    @Override
    public void setOnVideoViewBuildListener(PlayEvent.OnVideoViewBuildListener l) {
        mOnVideoViewBuildListener = l;
        // The ad player gets the same listener, and onPlayInfo also uses it as the ad view when it
        // is a ViewGroup.
        SohuAdPlayer.getInstance().setOnVideoViewBuildListener(l);
    }

    public PlayEvent.OnVideoViewBuildListener getOnVideoViewBuildListener() {
        return mOnVideoViewBuildListener;
    }

    @Override
    public void setOnAdListener(SohuPlayerAdvertCallback onAdListener) {
        mAdListener = onAdListener;
    }

    public SohuPlayerAdvertCallback getAdListener() {
        return mAdListener;
    }
}
