/*
 * Wraps a PlayerManager behind a public player API. The constructor checks that AppContext holds a
 * context, then init() gets the manager, registers mOnEventListener with PlayerMessageCenter and
 * starts the ad SDK, switch, notification and blacklist setup. Playlist calls create a
 * PlayerDataProvider on first use through ensureDatasource(), and its loading and item listeners
 * report back here, so item changes restart playback through the manager. Engine events reach
 * mOnEventListener and become mPlayerMonitor callbacks, with the static isSeekToprepared flag
 * holding back one onPrepared after seekTo(). release() unregisters the listener and tears down
 * the provider and ad resources.
 */
package com.valsaro.api;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.ViewGroup;

import com.sohu.tv.news.ads.sdk.SdkFactory;
import com.valsaro.player.adplayer.AdPlayerFactory;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Constants;
import com.valsaro.player.config.ContentValues;
import com.valsaro.player.config.Switch;
import com.valsaro.player.playermanager.DataProvider;
import com.valsaro.player.playermanager.PlayEvent;
import com.valsaro.player.playermanager.PlayerDataProvider;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.playermanager.PlayerManagerParent;
import com.valsaro.player.playermanager.PlayerMessageCenter;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.playermanager.datasource.PlayItemExternal;
import com.valsaro.player.playermanager.datasource.PlayItemListener;
import com.valsaro.player.playermanager.datasource.SohuPlayItem;
import com.valsaro.player.playermanager.flows.VideoPlayFlow;
import com.valsaro.player.sohuvideoapp.AppDownloadForBreakplay;
import com.valsaro.player.sohuvideoapp.NotifyManager;
import com.valsaro.player.solib.PlayerBlackList;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.MyException;

import java.util.ArrayList;
import java.util.List;

/**
 * The main controller of the video player.
 */
public class ValsaRoPlayer {
    static final String TAG = ValsaRoPlayer.class.getSimpleName();

    /**
     * Application context taken from AppContext in the constructor. It is handed to the data
     * provider and to the helpers that init() starts.
     */
    private final Context mContext;

    /**
     * Set once in init() from PlayerManager.getInstance(). Every control and query method in this
     * class forwards to it.
     */
    protected PlayerManager mPlayerControl;
    /**
     * Null until setDataSource or appendDataSource creates it through ensureDatasource(), and set
     * back to null by release(). This is why getVideoList, pause and the event paths check it for
     * null.
     */
    protected DataProvider mDataProvider;
    /**
     * Set only by setSohuScreenView with a non-null view. Pause ads are placed in its parent
     * ViewGroup, and that parent is measured to decide whether they show.
     */
    SohuScreenView mSohuScreenView;
    /**
     * Receives every translated event. It may be null, so each callback path checks it first, and
     * events that arrive while it is null are dropped, not queued.
     */
    SohuPlayerMonitor mPlayerMonitor;
    /**
     * Statistics callback. The adapter built in setSohuPlayerStatCallback reads this field each
     * time it forwards a log point.
     */
    SohuPlayerStatCallback mPlayStatCallback;
    /**
     * This flag is static, so all player instances share it. Only seekTo() sets it to true. It is
     * read once, in the PE_STATE_PREPARED branch, and nearly every other path resets it to false.
     */
    static boolean isSeekToprepared = false;
    
    /**
     * Registered with PlayerMessageCenter in init() and unregistered in release(). Between those
     * calls, engine notifications and errors arrive here and are mapped to monitor callbacks.
     */
    private final PlayEvent.OnEventListener mOnEventListener = new PlayEvent.OnEventListener() {
        @Override
        public void onBuffering(int percent) {
            if (mPlayerMonitor != null)
                mPlayerMonitor.onBuffering(percent);
        }

        @Override
        public void onDecodeTypeChanged(boolean isHardDecode, int errorCode, int currentPos) {
            if (mPlayerMonitor != null)
                mPlayerMonitor.onDecodeChanged(isHardDecode, errorCode, currentPos);
        }

        @Override
        public void onError(int errorCode, int currentPos) {
            // The seek flag is cleared even when no monitor is set. Any error code not listed in
            // the switch, as well as ERROR_TYPE_UNKNOWN, is reported as UNKNOWN.
            isSeekToprepared = false;
            if (mPlayerMonitor != null) {
                SohuPlayerError error;
                switch (errorCode) {
                    case PlayEvent.ERROR_TYPE_NETWORK:
                        error = SohuPlayerError.NETWORK;
                        break;
                    case PlayEvent.ERROR_TYPE_FILESYSTEM:
                        error = SohuPlayerError.FILESYSTEM;
                        break;
                    case PlayEvent.ERROR_TYPE_NOTSURPORT:
                        error = SohuPlayerError.NOTSURPORT;
                        break;
                    case PlayEvent.ERROR_TYPE_PLAYER:
                        error = SohuPlayerError.INTERNAL;
                        break;
                    case PlayEvent.ERROR_TYPE_UNKNOWN:
                    default:
                        error = SohuPlayerError.UNKNOWN;
                        break;
                }

                mPlayerMonitor.onError(error);
            }
        }

        @Override
        public void onNotify(int notifyType, int extra) {
            LogManager.d(TAG, "mOnEventListener type=" + notifyType + ", extra=" + extra);
            // Progress, skip header, skip tail and definition messages, and the PREPARING state,
            // leave isSeekToprepared as it is. So after seekTo() those messages do not stop the
            // next PREPARED state from being skipped.
            if (notifyType == PlayEvent.PE_MSG_PLAYSERVERAD_PREPARING) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onPreparing();
                }
            } else if (notifyType == PlayEvent.PE_MSG_PLAYSERVERAD) {
                // Server ad playback is reported as both prepared and playing, so the monitor sees
                // onPrepared and then onPlay.
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onPrepared();
                    mPlayerMonitor.onPlay();
                }
            } else if (notifyType == PlayEvent.PE_MSG_MOBILE_LIMIT) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    // The engine's load failure is reported first, then this class's pause() runs,
                    // which also pauses the data provider. The pause happens only when a monitor
                    // is set.
                    mPlayerMonitor.onLoadFail(SohuPlayerLoadFailure.MOBILE_LIMIT);
                    pause();
                }
            } else if (notifyType == PlayEvent.PE_MSG_INSTALL_FAILED) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onLoadFail(SohuPlayerLoadFailure.INSTALL_FAILED);
                    pause();
                }
            } else if (notifyType == PlayEvent.PE_MSG_DOWNLOAD_BACKGROUND) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onLoadFail(SohuPlayerLoadFailure.DOWNLOADAPK_BACKGROUND);
                    pause();
                }
            } else if (notifyType == PlayEvent.PE_MSG_APP_PLAY_START) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onAppPlayStart();
                }
            } else if (notifyType == PlayEvent.PE_MSG_APP_PLAY_OVER) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onAppPlayOver();
                }
            } else if (notifyType == PlayEvent.PE_MSG_COMPLETE) {
                isSeekToprepared = false;
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onComplete();
                }
            } else if (notifyType == PlayEvent.PE_MSG_STATE_CHANGED) { // 状态变化通知
                // The state is read from the manager when the message arrives; extra is not used
                // for this message.
                int nowStatus = mPlayerControl.getState();
                LogManager.d(TAG, "mOnEventListener state=" + nowStatus);
                switch (nowStatus) {

                    case PlayEvent.PE_STATE_PREPARING:
                        // 获取数据的前一刻
                        if (mPlayerMonitor != null) {
                            mPlayerMonitor.onPreparing();
                        }
                        break;

                    case PlayEvent.PE_STATE_PREPARED:
                        // 获取数据的后一刻
                        if (mPlayerMonitor != null) {
                            // A seekTo() sets this flag, so the first PE_STATE_PREPARED change after a
                            // seek sends no onPrepared. The flag is cleared here so that only one
                            // callback is skipped. Every other event and every control call clears
                            // the flag, so a seek that never reaches this state cannot swallow a
                            // later prepare.
                            if (isSeekToprepared) {
                                isSeekToprepared = false;
                                break;
                            }
                            mPlayerMonitor.onPrepared();
                        }
                        break;

                    case PlayEvent.PE_STATE_PLAYING:
                        // 播正片
                        isSeekToprepared = false;
                        if (mPlayerMonitor != null) {
                            mPlayerMonitor.onPlay();
                        }
                        //暂停时返回进入播放不再下载暂停广告资源，移出正在显示的暂停广告资源
                        if (mSohuScreenView != null && mSohuScreenView.getParent() != null) {
                            AdPlayerFactory.getInstance().removePAD();
                        }
                        break;

                    case PlayEvent.PE_STATE_PAUSED:
                        // 暂停的一刻
                        isSeekToprepared = false;
                        if (mPlayerMonitor != null) {
                            mPlayerMonitor.onPause();
                        }
                        // A pause ad is requested only when there is a current item, the screen
                        // view has a parent, and PlayPAD judges that parent to be a full-screen
                        // landscape container. The factory receives the item and the parent view
                        // before requestPAD is called.
                        if (mDataProvider != null
                                && mDataProvider.getCurrentItem() != null) {
                            // 此处调用暂停广告的方法
                            if (mSohuScreenView != null
                                    && mSohuScreenView.getParent() != null
                                    && PlayPAD((ViewGroup) mSohuScreenView.getParent())) {
                                AdPlayerFactory adPlayerFactory = AdPlayerFactory.getInstance();
                                adPlayerFactory.setPlayItem(mDataProvider.getCurrentItem());
                                adPlayerFactory.setAdvertView((ViewGroup) mSohuScreenView.getParent());
                                adPlayerFactory.requestPAD(new AdPlayerFactory.PADCallback() {                                    
                                    @Override
                                    public void onResult(boolean hasPAD) {
                                        // hasPAD false reports nothing. The monitor is checked
                                        // again because setSohuPlayerMonitor may have cleared it
                                        // while the request was pending.
                                        if (mPlayerMonitor != null && hasPAD) {
                                            mPlayerMonitor.onPausedAdvertShown();
                                        }
                                    }
                                });
                            }
                        }
                        break;

                    case PlayEvent.PE_STATE_STOPED:
                        // 停止的一刻
                        isSeekToprepared = false;
                        if (mPlayerMonitor != null) {
                            mPlayerMonitor.onStop();
                        }
                        break;
                }
            } else if (notifyType == PlayEvent.PE_MSG_UPDATE_PROGRESS) { // 进度更新通知
                int duration = mPlayerControl.getDuration();
                // A duration of zero or less drops the whole progress message, including the
                // break-play download check below.
                if (duration <= 0) {
                    return;
                }
                int currentPos = mPlayerControl.getCurrentPosition();

                // 断点续播下载APK
                AppDownloadForBreakplay.getInstance().breakPlay();

                // Position 0 is never reported. For example, position 0 with duration 60000 sends
                // nothing, while position 1000 sends onProgressUpdated(1000, 60000).
                if (mPlayerMonitor != null && currentPos != 0) {
                    mPlayerMonitor.onProgressUpdated(currentPos, duration);
                }
            } else if (notifyType == PlayEvent.PE_MSG_SKIP_HEADER) {
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onSkipHeader();
                }
            } else if (notifyType == PlayEvent.PE_MSG_SKIP_TAIL) {
                if (mPlayerMonitor != null) {
                    mPlayerMonitor.onSkipTail();
                }
            } else if (notifyType == PlayEvent.PE_MSG_DEFINITION_INFO) {
                // Only a definition message whose extra equals PE_RET_DEFINITION_INFO_SUCCESS is
                // reported as a change; other extras are ignored.
                if (mPlayerMonitor != null && extra == PlayEvent.PE_RET_DEFINITION_INFO_SUCCESS) {
                    mPlayerMonitor.onDefinitionChanged();
                }
            }

            // This switch runs after the if/else chain above. No branch of that chain handles
            // PE_MSG_OVER, so this is its only handler. The current item may be null when there is no
            // data provider.
            switch (notifyType) {                            
                case PlayEvent.PE_MSG_OVER:
                    isSeekToprepared = false;
                    //当前正片也播放结束
                    if (mPlayerMonitor != null) {
                        mPlayerMonitor.onPlayOver(PlayItem.PlayItemUtil.valueOf(mDataProvider == null ? null : mDataProvider.getCurrentItem()));
                    }
                    break;
                default:
                    break;
            }
        }
    };
    
    /**
     * Returns true only when the container is at least as wide as it is tall and both sides are
     * within 50 pixels of the screen's long and short sides. The screen metrics are put in
     * landscape order first. For example, a 1080x1920 screen becomes 1920x1080; a 1920x1040
     * container passes (differences 0 and 40), but 1920x1000 fails (difference 80). A null
     * container gives false.
     */
    public boolean PlayPAD(ViewGroup layoutContainer) {
        boolean adPlay = false;
        if (layoutContainer != null) {
            int containerHeight = layoutContainer.getHeight();
            int containerWidth = layoutContainer.getWidth();
            // A portrait container returns false before the screen is measured.
            if (containerWidth < containerHeight) {
                return adPlay;
            }

            try {
                // The container's context must be an Activity for the cast on the next line.
                // Otherwise the ClassCastException, like any other exception here, is caught and
                // false is returned.
                DisplayMetrics dm = new DisplayMetrics();
                ((Activity) layoutContainer.getContext()).getWindowManager().getDefaultDisplay().getMetrics(dm);
                int screenHeight = dm.heightPixels, screenWidth = dm.widthPixels;
                if (screenWidth < screenHeight) {
                    int temp = screenHeight;
                    screenHeight = screenWidth;
                    screenWidth = temp;
                }
                // container窗口尺寸跟屏幕窗口尺寸接近tolerance范围内，则为全屏播放窗口
                int tolerance = 50;
                boolean isFullScreen = true;
                // A side that is off by more than tolerance rules out full screen; a difference of
                // exactly 50 still passes.
                if (Math.abs(containerWidth - screenWidth) > tolerance || Math.abs(containerHeight - screenHeight) > tolerance) {
                    isFullScreen = false;
                }

                adPlay = isFullScreen;// 播放广告
            } catch (Exception e) {
                return adPlay;
            }

        }
        return adPlay;
    }

    /**
     * Installed on the data provider by ensureDatasource(). It forwards loading start, success and
     * failure only for the PLAYINFO and NEXTPREVIOUS types.
     */
    private final DataProvider.LoadingStateListener mLoadingStateListener = new DataProvider.LoadingStateListener() {

        private boolean needNotify(BizzType type) {
            LogManager.d(TAG, "type=" + type + ", mPlayerMonitor==null ? " + (mPlayerMonitor == null));
            // Returns false for every other BizzType and whenever no monitor is set. So once it
            // returns true, the callers below can use mPlayerMonitor without another null check.
            return type == BizzType.PLAYINFO || type == BizzType.NEXTPREVIOUS ? (mPlayerMonitor != null) : false;
        }

        @Override
        public void onLoadingComplete(BizzType type, Object result) {
            LogManager.d(TAG, "onLoadingComplete");
            if (needNotify(type)) {
                LogManager.d(TAG, "mPlayerMonitor.onLoadSuccess()");
                mPlayerMonitor.onLoadSuccess();
            }
        }

        @Override
        public void onLoadingFailed(BizzType type, int errorCode, String errorMsg, Object extra) {
            LogManager.d(TAG, "onLoadingFailed, errorCode:" + errorCode + ", errorMessage:" + errorMsg);
            if (needNotify(type)) {
                // Codes not listed keep OTHER. The five server, network and empty-info codes all
                // collapse to UNREACHED.
                SohuPlayerLoadFailure failure = SohuPlayerLoadFailure.OTHER;
                switch (errorCode) {
                    case ERROR_APP_PERMISSION:
                        failure = SohuPlayerLoadFailure.APP_PERMISSION;
                        break;
                    case ERROR_IPLIMIT:
                        failure = SohuPlayerLoadFailure.IP_LIMIT;
                        break;
                    case ERROR_MOBILELIMIT:
                        failure = SohuPlayerLoadFailure.MOBILE_LIMIT;
                        break;
                    case ERROR_SERVER_FAIL:
                    case ERROR_NETWORK:
                    case ERROR_PLAYINFO_EMPTY:
                    case ERROR_VIDEOINFO_ERROR:
                    case ERROR_ALBUMINFO_EMPTY:
                        failure = SohuPlayerLoadFailure.UNREACHED;
                        break;
                    case ERROR_NEXT_NOT_EXIST:
                        failure = SohuPlayerLoadFailure.NEXT_NOT_EXIST;
                        break;
                    case ERROR_PREVIOUSE_NOT_EXIST:
                        failure = SohuPlayerLoadFailure.PREVIOUS_NOT_EXIST;
                        break;
                    case ERROR_NOTSUPPORT:
                        failure = SohuPlayerLoadFailure.NOTSUPPORT_M3U8VIDEO;
                        break;
                    default:
                        break;
                }
                LogManager.d(TAG, "mPlayerMonitor.onLoadingFailed()");
                mPlayerMonitor.onLoadFail(failure);
                // A loading failure pauses both the manager and the data provider through pause(),
                // which also clears the seek flag.
                pause();
            }
        }

        @Override
        public void onStartLoading(BizzType type) {
            LogManager.d(TAG, "onStartLoading");
            if (needNotify(type)) {
                LogManager.d(TAG, "mPlayerMonitor.onStartLoading()");
                mPlayerMonitor.onStartLoading();
            }
        }

        @Override
        public void notifyNextPreviousState(boolean hasPrevious, boolean hasNext) {
            // Not filtered by type: it fires whenever a monitor is set.
            if (mPlayerMonitor != null) {
                mPlayerMonitor.onPreviousNextStateChange(hasPrevious, hasNext);
            }
        }
    };

    /**
     * Installed on the data provider by ensureDatasource(). Only playingChanging acts; the other
     * hooks log or do nothing.
     */
    private final PlayItemListener playItemListener = new PlayItemListener() {
        @Override
        public void willPlayingChange(PlayItem current, PlayItem next) {
        }

        @Override
        public void playingChanging(PlayItem current, PlayItem next) {
            LogManager.d(TAG, "from ["+current+"] to ["+next+"]");
            isSeekToprepared = false;
            // A null next item leaves the current playback running. Otherwise the current item is
            // stopped with (false, true), the same flags setDataSource uses, and the next item
            // starts at DEFAULT_BITRATE. isFromClient chooses between the external and normal play
            // paths, and the cast must match the item's runtime type or a ClassCastException is
            // thrown.
            if (next != null) {
                mPlayerControl.stop(false, true);
                if (next.isFromClient()) {
                    mPlayerControl.playExternal(ContentValues.DEFAULT_BITRATE, (PlayItemExternal)next);
                } else {
                    mPlayerControl.play(ContentValues.DEFAULT_BITRATE, (SohuPlayItem) next);
                }
            }
        }

        @Override
        public void playingChanged(PlayItem current, PlayItem next) {
        }

        @Override
        public void onPlayItemChanged(SohuPlayerItemBuilder builder, int index, int listType) {
            LogManager.d(TAG, "onPlayItemChanged [" + builder + "] index:" + index + ", listType:" + listType);
        }
    };
    
    

    /**
     * 构造方法
     * 
     * @throws MyException
     *             whenever valsaRoSDK isn't initialized first
     */
    public ValsaRoPlayer() {
        LogManager.d(TAG, "ValsaRoPlayer");
        // The check runs before mContext or any manager is set up, so the exception stops
        // construction before any listener is registered.
        if (AppContext.getContext() == null) {
            Log.e(TAG, "U should init SDK using ValsaRoSDK.init(context) first!");
            throw new MyException("U should init SDK using ValsaRoSDK.init(context) first!");
        }

        mContext = AppContext.getContext();
        init();
    }
    
    /**
     * Synchronized on this instance, so concurrent playlist calls create only one provider. The
     * provider is handed to the manager on every call, even when it already exists, so the manager
     * points at this instance's provider after each playlist call.
     */
    private synchronized void ensureDatasource() {
        if (mDataProvider == null) {
            LogManager.d(TAG, "ensureDatasource : datasource == null");
            mDataProvider = new PlayerDataProvider(mContext);
            mDataProvider.setOnLoadingstateListener(mLoadingStateListener);
            mDataProvider.setPlayItemlistener(playItemListener);
        } else {
            LogManager.d(TAG, "ensureDatasource : datasource != null");
        }
        // 播放器内部持有DataProvider
        mPlayerControl.setDataSource(mDataProvider);
    }

    private void init() {

        // Constants.init() runs first. The event listener is registered right after the manager is
        // fetched, and the steps after that start the ad SDK, the user limit update, app detection
        // and wakeup, the server switch request, notifications, the blacklist search and a user
        // action log.
        Constants.init();

        // 初始化播放器控制的内部核心组件
        mPlayerControl = PlayerManager.getInstance();

        // 注册消息通知中心
        PlayerMessageCenter.getInstance().register(mOnEventListener);

        if (!"130041".equals("130001")) {
            // 广告的prepare加到了这里
            SdkFactory.getInstance().prepare(mContext);
        }

        AppContext.getInstance().updateUserLimit(mContext);

        // 搜狐视频客户端存在性检测
        AppContext.getInstance().checkSohuAppExist(mContext);

        // 唤醒搜狐视频客户端
        AppContext.getInstance().sendWakeupApp();

        // 服务端配置下载
        Switch.getInstance(mContext).requestServerSwitch();

        NotifyManager.getInstance(mContext).prepare();

        // 黑名单检测
        PlayerBlackList.getInstance().startSearchBlack("1.1.0");

        // statistic
        StatisticHelper.sendUserActionLog(35002, "", "", "");
    }

    /**
     * Returns whatever the manager returns, unchanged; the declared type gives no more detail.
     */
    public Object GetMediacodecObj() {
        return mPlayerControl.GetMediacodecObj();

    }

    /**
     * appendDataSource 新增的数据加到现有的队列里面
     * 
     * @param builder
     */
    public void appendDataSource(SohuPlayerItemBuilder builder) {
        LogManager.d(TAG, "appendDataSource");
        // Creates the provider if needed and adds to its queue without stopping current playback,
        // unlike setDataSource.
        ensureDatasource();
        mDataProvider.appendDataSource(builder);
    }

    /**
     * appendDataSource 新增的数据加到现有的队列里面
     * 
     * @param list
     */
    public void appendDataSource(ArrayList<SohuPlayerItemBuilder> list) {
        LogManager.d(TAG, "appendDataSource");
        ensureDatasource();
        mDataProvider.appendDataSource(list);
    }

    /**
     * [Suggested interface] 切换清晰度
     * 
     * @param definition
     *            , e.g.
     *            {@link com.valsaro.api.SohuPlayerDefinition#SUPER}
     */
    public void changeDefinition(int definition) {
        LogManager.d(TAG, "changeDefinition definition = " + definition);
        // Clears the seek flag, so a prepare caused by the definition switch is reported as
        // onPrepared.
        isSeekToprepared = false;
        mPlayerControl.changeDefinition(definition);
    }

    /**
     * [Suggested interface] 向前快退x秒
     * 
     * @param sec
     *            快退的秒数,0<=sec<=whereNow
     * @return If true, seek success; otherwise, seek fail
     */
    public boolean fastBackward(int sec) {
        LogManager.d(TAG, "fastBackward sec = " + sec);
        // Unlike seekTo, this leaves isSeekToprepared unchanged, so a prepare that follows is not
        // skipped on its account.
        return mPlayerControl.fastBackward(sec);
    }

    /**
     * [Suggested interface] 向前快进x秒
     * 
     * @param sec
     *            快进的秒数,0<=sec<=duration-whereNow
     * @return If true, seek success; otherwise, seek fail
     */
    public boolean fastForward(int sec) {
        LogManager.d(TAG, "fastForward sec = " + sec);
        return mPlayerControl.fastForward(sec);
    }

    public int getAudioSessionId() {
        LogManager.d(TAG, "getAudioSessionId");
        return mPlayerControl.getAudioSessionId();
    }

    /**
     * 获取当前播放清晰度
     * 
     * @return the definition be playing, e.g.
     *         {@link com.valsaro.api.SohuPlayerDefinition#SUPER}
     */
    public int getCurrentDefinition() {
        LogManager.d(TAG, "getCurrentDefinition");
        return mPlayerControl.getCurrentDefinition();
    }

    /**
     * 获取当前播放的绝对位置
     * 
     * @return int 当前播放位置
     */
    public int getCurrentPosition() {
        LogManager.d(TAG, "getCurrentPosition");
        return mPlayerControl.getCurrentPosition();
    }

    /**
     * @return 缓存速度
     */
    public int getCurrentSpeed() {
        // Returns the manager's buffer speed without logging.
        return mPlayerControl.getBufferSpeed();
    }

    /**
     * 获取正在播放视频的完整时长
     * 
     * @return 视频时长
     */
    public int getDuration() {
        LogManager.d(TAG, "getDuration");
        return mPlayerControl.getDuration();
    }

    /**
     * 获取所有支持的清晰度列表
     * 
     * @return List contains the definition can use when play
     */
    public List<Integer> getSupportDefinitions() {
        LogManager.d(TAG, "getSupportDefinitions");
        return mPlayerControl.getSupportDefinitions();
    }

    /**
     * [Suggested interface] 获取当前播放列表如果存在返回,否则返回null
     * 
     * @return PlayList or null
     */
    public ArrayList<SohuPlayerItemBuilder> getVideoList() {
        LogManager.d(TAG, "getVideoList");
        // Returns null before any data source is set or after release(). Otherwise the items of
        // list 0 are turned into builders.
        return mDataProvider != null ? PlayItem.PlayItemUtil.itemsToBuilders(mDataProvider.getVideoList(0)) : null;
    }

    public int[] getVideoWidthAndHeight() {
        return mPlayerControl.getVideoWidthAndHeight();
    }

    /**
     * [Suggested interface] 判断当前是否正在播放广告
     * 
     * @return If true, is been playing, while false not
     */
    public boolean isAdvertInPlayback() {
        LogManager.d(TAG, "isAdvertInPlayback");
        return mPlayerControl.isAdvertInPlayback();
    }

    /**
     * 判断是否在播放状态
     * 
     * @return If true, is been playing, while false not
     */
    public boolean isPlaybackState() {
        LogManager.d(TAG, "isPlaybackState");
        // True while in PE_STATE_PLAYING, or in PE_STATE_PREPARING with autoplay on. This call reads the
        // shared player's state twice.
        return (mPlayerControl.getState() == PlayEvent.PE_STATE_PLAYING)
                || (mPlayerControl.getState() == PlayEvent.PE_STATE_PREPARING && mPlayerControl.isAutoPlay());
    }

    /**
     * [Suggested interface] 播放列表中播放下一个视频
     */
    public void next() {
        LogManager.d(TAG, "next");
        // Clears the seek flag before moving, so the new item's prepare is reported. The false
        // argument is passed to the manager as is.
        isSeekToprepared = false;
        mPlayerControl.next(false);
    }

    /**
     * [Suggested interface] 暂停正在播放的视频
     */
    public void pause() {
        LogManager.d(TAG, "pause");
        // Also called from the load failure and loading-failed paths. The data provider is paused
        // only when one exists.
        isSeekToprepared = false;
        mPlayerControl.pause();
        if(mDataProvider != null) {
            mDataProvider.pause();
        }
    }

    /**
     * [Suggested interface] 继续播放视频
     */
    public void play() {
        // Logs at error level with a new Exception so the log includes the caller's stack trace;
        // nothing is thrown.
        LogManager.e(TAG, TAG + "play",
                new Exception());
        isSeekToprepared = false;
        mPlayerControl.play();
    }

    /**
     * [Suggested interface] 播放指定索引位置的视频
     * 
     * @param index
     *            the index of media in play list
     */
    public void playIndex(int index) {
        LogManager.d(TAG, "playIndex index = " + index);
        isSeekToprepared = false;
        LogManager.d(TAG, "index:" + index);
        // Always targets list 0, the same list that getVideoList reads.
        mPlayerControl.playIndex(0, index);
    }

    /**
     * [Suggested interface] 播放列表中播放上一个视频
     */
    public void previous() {
        LogManager.d(TAG, "previous");
        isSeekToprepared = false;
        mPlayerControl.prev();
    }

    /**
     * 播放完毕，需要释放资源
     */
    public void release() {
        // The event listener is unregistered before stopping, so the stop's state change does not
        // reach the monitor. The manager stops without saving a break point and loses its view and
        // ad listeners. The provider is released, set to null and detached from the manager.
        // VideoPlayFlow's log point callback is cleared only if a stat callback was set. The
        // monitor and screen view fields keep their values.
        LogManager.d(TAG, "release");
        isSeekToprepared = false;
        PlayerMessageCenter.getInstance().unRegister(mOnEventListener);
        mPlayerControl.stop(false, false);
        mPlayerControl.setOnVideoViewBuildListener(null);
        mPlayerControl.setOnAdListener(null);
        if (mDataProvider != null) {
            mDataProvider.release();
            mDataProvider = null;
            mPlayerControl.setDataSource(null);
        }
        
        if (mPlayStatCallback != null) {
            VideoPlayFlow.getInstance().setLogPointCallback(null);
        }

        //清理暂停广告资源
        AdPlayerFactory.getInstance().release();
        if (!"130041".equals("130001")) {
            SdkFactory.getInstance().destory();
        }
    }

    /**
     * [Suggested interface] 拖动当前正在播放的视频进度,从某一个时刻开始播放
     * 
     * @param whereTo
     *            int, Jump to the point of time when start playing
     * @return If true, seek success; otherwise, seek fail
     */
    public boolean seekTo(int whereTo) {
        LogManager.d(TAG, "seekTo whereto = " + whereTo);
        // The flag is set before the manager is called, so the PREPARED state caused by the seek
        // is not sent as onPrepared. It stays set even when seekTo returns false, until another
        // event or control call clears it.
        isSeekToprepared = true;
        return mPlayerControl.seekTo(whereTo);
    }

    /**
     * [Suggested interface] 设置播放列表中播放位置，默认第一个视频
     * 
     * @param builder
     */
    public void setDataSource(SohuPlayerItemBuilder builder) {
        LogManager.d(TAG, "setDataSource");
        // Creates the provider, stops current playback with (false, true), then replaces the list.
        // This method does not clear the seek flag.
        ensureDatasource();
        mPlayerControl.stop(false, true);
        mDataProvider.setDataSource(builder);
    }

    /**
     * [Suggested interface] 设置播放列表中播放位置，默认第一个视频
     * 
     * @param list
     * @param index
     */
    public void setDataSource(ArrayList<SohuPlayerItemBuilder> list, int index) {
        LogManager.d(TAG, "setDataSource");
        // index picks the item in list at which playback starts.
        ensureDatasource();
        mPlayerControl.stop(false, true);
        mDataProvider.setDataSource(list, index);
    }

    /**
     * [Suggested interface] 设置播放器事件监听器
     * 
     * @param sohuPlayerMonitor
     *            event monitor
     */
    public void setSohuPlayerMonitor(SohuPlayerMonitor sohuPlayerMonitor) {
        LogManager.d(TAG, "setPlayerMonitor");
        // Not null-checked. Passing null silences every monitor callback, because each caller
        // checks the field.
        mPlayerMonitor = sohuPlayerMonitor;
    }

    /**
     * [Suggested interface] 设置播放器统计事件监听器
     * 
     * @param sohuPlayerStatCallback event monitor
     */
    public void setSohuPlayerStatCallback(SohuPlayerStatCallback sohuPlayerStatCallback) {
        LogManager.d(TAG, "setSohuPlayerStatCallback");
        mPlayStatCallback = sohuPlayerStatCallback;
        // A null callback also clears VideoPlayFlow's log point callback. Otherwise a new adapter
        // replaces any earlier one.
        if(mPlayStatCallback == null) {
            VideoPlayFlow.getInstance().setLogPointCallback(null);
        } else {
            VideoPlayFlow.getInstance().setLogPointCallback(new VideoPlayFlow.LogPointCallback() {
                // Turns a PlayItem into a builder for the stat callback and passes null through as
                // null.
                private SohuPlayerItemBuilder toBuilder(PlayItem playItem) {
                    return playItem == null ? null : playItem.toBuilder();
                }
                @Override
                public void onRealVV(PlayItem playItem, int loadingTime) {
                    LogManager.d(TAG, "onRealVV, playitem:" + playItem + ", loadingTime:" + loadingTime);
                    // mPlayStatCallback is read when the event fires. Setting a null callback also
                    // removes this adapter, so the field is non-null whenever the adapter is
                    // called.
                    mPlayStatCallback.onRealVV(toBuilder(playItem), loadingTime);
                }

                @Override
                public void onVV(PlayItem playItem) {
                    LogManager.d(TAG, "onVV, playitem:" + playItem);
                    mPlayStatCallback.onVV(toBuilder(playItem));
                }

                @Override
                public void onEnd(PlayItem playItem, int timePlayed, boolean fromUser) {
                    LogManager.d(TAG, "onEnd, playitem:" + playItem + ", timePlayed:" + timePlayed + ", fromUser:" + fromUser);
                    mPlayStatCallback.onEnd(toBuilder(playItem), timePlayed, fromUser);
                }

                @Override
                public void onHeartBeat(PlayItem playItem, int duration) {
                    LogManager.d(TAG, "onHeartBeat, playitem:" + playItem + ", currentTime:" + duration);
                    mPlayStatCallback.onHeartBeat(toBuilder(playItem), duration);
                }
                
            });
        }
    }

    /**
     * [Suggested interface] 设置播放视图
     * 
     * @param screenView
     *            ScreenView View for media to be played
     */
    public void setSohuScreenView(SohuScreenView screenView) {
        LogManager.d(TAG, "setSohuScreenView");
        // A null view is ignored, which keeps the earlier view and its build listener. A non-null
        // view becomes the manager's video view build listener.
        if(screenView != null) {
            mSohuScreenView = screenView;
            mPlayerControl.setOnVideoViewBuildListener(screenView);
            
        }
    }

    /**
     * 停止播放视频，可选是否暂存断点
     * 
     * @param saveBreakPoint
     *            whether to save a break point
     */
    public void stop(boolean saveBreakPoint) {
        LogManager.d(TAG, "stop resumable = " + saveBreakPoint);
        // The caller chooses the first stop flag, whether to save a break point. The second flag
        // is false here, whereas setDataSource and item changes pass true.
        isSeekToprepared = false;
        mPlayerControl.stop(saveBreakPoint, false);

    }
}
