/*
 * Runs a pre-roll video ad for the item set by setPlayItem and then hands control back to the main
 * player. A request begins in requestSohuOAD: onInit builds the SDK loader and requestAdvert
 * starts a timeout timer and asks for ads. The SDK answers through onAdsManagerLoaded and
 * onAdEvent, and the IVideoAdPlayer methods (loadAd, playAd, pauseAd, resumeAd) drive a separate
 * BasePlayer that plays the ad URL. Every end path (SDK error, play timeout, all ads done, load
 * error, request timeout) clears the shared flags (mAdvertPlayState, isRequestAd, hasInited),
 * releases the SDK objects and the player, and posts a message to the handler given by
 * setEventHandler.
 */
package com.valsaro.player.adplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.view.ViewGroup;

import com.sohu.tv.news.ads.sdk.SdkFactory;
import com.sohu.tv.news.ads.sdk.exception.SdkException;
import com.sohu.tv.news.ads.sdk.iterface.IAdErrorEventListener;
import com.sohu.tv.news.ads.sdk.iterface.IAdEvent;
import com.sohu.tv.news.ads.sdk.iterface.IAdEventListener;
import com.sohu.tv.news.ads.sdk.iterface.IAdsLoadedError;
import com.sohu.tv.news.ads.sdk.iterface.IAdsLoadedListener;
import com.sohu.tv.news.ads.sdk.iterface.ILoadedEvent;
import com.sohu.tv.news.ads.sdk.iterface.ILoader;
import com.sohu.tv.news.ads.sdk.iterface.IManager;
import com.sohu.tv.news.ads.sdk.iterface.IVideoAdPlayer;
import com.sohu.tv.news.ads.sdk.iterface.IVideoAdPlayerCallback;
import com.sohu.tv.news.ads.sdk.iterface.PopWindowCallback;
import com.sohu.tv.news.ads.sdk.model.RequestComponent;
import com.sohu.tv.news.ads.sdk.model.VideoProgressUpdate;
import com.valsaro.api.SohuPlayerAdvertCallback;
import com.valsaro.player.BasePlayer;
import com.valsaro.player.BasePlayer.OnCompletionListener;
import com.valsaro.player.BasePlayer.OnErrorListener;
import com.valsaro.player.BasePlayer.OnSeekCompleteListener;
import com.valsaro.player.BasePlayer.OnStateChangedListener;
import com.valsaro.player.BasePlayer.OnVideoSizeChangedListener;
import com.valsaro.player.BasePlayer.OnVideoViewBuildListener;
import com.valsaro.player.PlayerFactory;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PlayerSettings;
import com.valsaro.player.config.Switch;
import com.valsaro.player.playermanager.PlayEvent;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.playermanager.PlayerMessageCenter;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.widget.VideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * One object serves as the SDK's loaded, event and error listener and as the video player it
 * drives, so SDK callbacks and player calls share the fields below.
 */
public class SohuAdPlayer implements IVideoAdPlayer, IAdsLoadedListener, IAdEventListener, IAdErrorEventListener {
	
	private static final String TAG = "SohuAdPlayer";

    /**
     * Listeners added through addCallback; they are told of play, pause, resume, end, error and
     * click in insertion order, and release clears the list.
     */
    final List<IVideoAdPlayerCallback> adCallbacks = new ArrayList<IVideoAdPlayerCallback>(1);
    
    private String currentPlayUrl;
	
    /**
     * Start offset in seconds given to loadAd; playAd multiplies it by 1000 for the player.
     */
    private int startPosition;
    
    /**
     * Last known ad position in seconds, updated by getCurrentPos and pauseAd and reset to 0 by
     * release.
     */
    private int postion;
    
    /**
     * Read by needPlay only when the play item has pre-roll parameters; pauseAd and release set it
     * back to true.
     */
    private boolean needPlayAd = true;
    
    /**
     * True from requestAdvert until the SDK answers, the timer fires or playback starts; while
     * true getAdaptedState reports PREPARING even without a player.
     */
    boolean isRequestAd = false;
    
    /**
     * Taken from the first onAdPlayTime report and then reused as the total: if the first report
     * is 15, later reports go out as (n, 15). playVideo resets it to 0 for the next ad.
     */
    private int duration = 0;
    
    /**
     * Last time reported by onAdPlayTime, used to drop repeated values so listeners get each
     * change once.
     */
    private int oldCurrent = 0;
    
	private static final int ADVERT_PLAY_STATE_READY = 0;
    private static final int ADVERT_PLAY_STATE_PLAYING = 1;
    private static final int ADVERT_PLAY_STATE_PAUSE = 2;
	
    /** 当前广告播放状态 */
    int mAdvertPlayState = ADVERT_PLAY_STATE_READY;
    
	/**
	 * Set once onInit has built the loader and cleared by release, so onInit builds a loader at
	 * most once per request cycle.
	 */
	private boolean hasInited = false;
	
	ILoader mLoader;
	private IManager adsManager;
	
	/**
	 * Ad player built by initAdPlayer; it is null after releaseAdPlayer or after a finished ad in
	 * mOnCompletionListener.
	 */
	BasePlayer mPlayer;
	
	/**
	 * Dereferenced without a null check by the timeout callback and playVideo, so setEventHandler
	 * must run before any ad request.
	 */
	Handler mEventHandler;
	PlayItem  playItem;
	private ViewGroup advertView;
	
	/** 前贴超时时间，单位毫秒 */
	private static int TIMEOUT;
	private static SohuAdPlayer mInstance;
	
	/**
	 * Lazily creates the single instance with double-checked locking; the timeout is read in
	 * seconds and converted to milliseconds only here, so later switch changes are not seen by
	 * this instance.
	 */
	public static SohuAdPlayer getInstance() {
		if (mInstance == null) {
			synchronized (SohuAdPlayer.class) {
				if (mInstance == null) {
					LogManager.d(TAG, "SohuAdPlayer: new instance");
					mInstance = new SohuAdPlayer();
					TIMEOUT = Switch.getInstance(AppContext.getContext()).getAdvertiesTimeOut() * 1000;
				}
			}
		}
		return mInstance;
	}
	
	private HashMap<String, String> getOadAdParam() {
		// A null result means the item has no pre-roll parameters, which needPlayAd and
		// requestAdvert treat as no ad to play.
		return playItem == null ? null :playItem.getOadAdParam();
	}
	
	/**
	 * Replaces any current ad player with a new one, taken from the system player or the default
	 * factory as the settings say, and wires only the listeners this class handles.
	 */
	private void initAdPlayer() {
		LogManager.d(TAG, "initAdPlayer");
		if (mPlayer != null) {
			releaseAdPlayer();
		}
		LogManager.d("AdPlayer", "initAdPlayer");
		mPlayer = PlayerSettings.getPlayAdvertWithSystemPlayer() ?  PlayerFactory.getPlayerForSystem() : PlayerFactory.getPlayer();
        mPlayer.setMode(BasePlayer.MODE_VIDEO);
        mPlayer.setOnBufferedListener(null);
        mPlayer.setOnCatonAnalysisListener(null);
        mPlayer.setOnCompletionListener(mOnCompletionListener);
        mPlayer.setOnErrorListener(mOnErrorListener);
        mPlayer.setOnPreparedListener(null);
        mPlayer.setOnSeekCompleteListener(mOnSeekCompleteListener);
        mPlayer.setOnVideoSizeChangedListener(mOnVideoSizeChangedListener);
        mPlayer.setOnStateChangedListener(mOnStateChangedListener);
        mPlayer.setOnVideoViewBuildListener(mOnVideoViewBuildListener);
	}

	private boolean needPlayAd() {
		// Pre-roll is possible only when the play item carries pre-roll parameters.
		return getOadAdParam() != null;
    }
	

    private AdsTimer mAdsTimer;
    
    /**
	 * 启动前贴广告超时检测
	 */
	private void startAdsTimeoutCheck(long time) {
		LogManager.d(TAG, "startAdsTimeoutCheck");
		// A timer is built only when none exists; an existing timer keeps its own remaining time
		// and the argument is ignored, which lets a paused timer continue where it stopped.
		if (mAdsTimer == null) {
			mAdsTimer = new AdsTimer(time, new AdsTimerCallback() {
				@Override
				public void onAdsTimeout() {
					LogManager.d(TAG, "AdsTimer time up,call the callback");
					// Runs on the main looper; the handler turns this into the caller's timeout
					// handling, and the request flag is cleared so state reports stop showing
					// PREPARING.
					mEventHandler.sendEmptyMessage(PlayEvent.PE_MSG_AD_TIMEOUT);
					isRequestAd = false;
				}
			});
		}
		
		mAdsTimer.start();
	}
	/**
	 * 停止前贴广告超时检测
	 * @param isStop true:停止；false：暂停
	 */
	private void stopAdsTimeoutCheck(boolean isStop) {
		LogManager.d(TAG, "stopAdsTimeoutCheck");
		if (mAdsTimer == null) {
			LogManager.d(TAG, "call stopAdsTimeoutCheck but mAdsTimer is null");
			return;
		}
		
		if (isStop) { // 停止
			// Dropping the timer makes the next startAdsTimeoutCheck build a fresh one with the
			// duration then given.
			mAdsTimer.stop();
			mAdsTimer = null;
		} else {  // 暂停
			// Pausing keeps the timer object with its remaining time for a later start.
			mAdsTimer.pause();
		}
	}
	
    public void adClick() {
    	for (IVideoAdPlayerCallback callback : adCallbacks) {
            callback.adClicked();
        }
	}
	
    @Override
	public void addCallback(IVideoAdPlayerCallback callback) {
    	LogManager.d(TAG, "addCallback");
		adCallbacks.add(callback);
	}

    //播放完毕
    public void completeAd() {
    	LogManager.d(TAG, " completeAd : ");
    	// Index loop that skips null entries in the callback list.
    	for (int i = 0; i < adCallbacks.size(); i++) {
            IVideoAdPlayerCallback callback = adCallbacks.get(i);
            if (callback != null) {
                callback.onEnded();
            }
        }
    }
    
	public List<IVideoAdPlayerCallback> getAdCallbacks() {
		return adCallbacks;
	}

    public int getAdaptedState() {
        // Local copy so the field being cleared during the checks cannot change this call's
        // result.
        BasePlayer mPlayer = this.mPlayer;
        int state;
        if (!isRequestAd && mPlayer != null && !mPlayer.isStopped()) {
            // Checked in order preparing, prepared, playing, paused; a player in none of these, a
            // stopped player or no player maps to STOPED unless a request is pending.
            if (mPlayer.isPreparing()) {
                state = PlayEvent.PE_STATE_PREPARING;
            } else if (mPlayer.isPrepared()) {
                state = PlayEvent.PE_STATE_PREPARED;
            } else if (mPlayer.isPlaying()) {
                state = PlayEvent.PE_STATE_PLAYING;
            } else if (mPlayer.isPaused()) {
                state = PlayEvent.PE_STATE_PAUSED;
            } else {
                state = PlayEvent.PE_STATE_STOPED;
            }
        } else if (isRequestAd) {
            // 正在请求广告时按准备中处理
            state = PlayEvent.PE_STATE_PREPARING;
        } else {
            state = PlayEvent.PE_STATE_STOPED;
        }
        return state;
    }
	@Override
	public int getCurrentPos() {
		// Without a player the last stored value is returned; the player gives milliseconds, so
		// 12500 becomes 12.
		if(mPlayer != null)
			postion = mPlayer.getCurrentPosition() / 1000;
        LogManager.d(TAG, "getCurrentPos :: postion : " + postion);
		return postion;
	}
	
    @Override
	public VideoProgressUpdate getProgress() {
    	LogManager.d(TAG, "getProgress");
    	// Unlike getCurrentPos this works in milliseconds; a missing player or a duration of 0 or
    	// less yields the not-ready marker instead of a progress object.
    	int duration = mPlayer == null?0:mPlayer.getDuration();
    	if(duration <= 0) {
    		return VideoProgressUpdate.VIDEO_TIME_NOT_READY;
    	}
    	int position = mPlayer != null?mPlayer.getCurrentPosition() : 0;
		return new VideoProgressUpdate(position, duration);
	}
 
    public boolean isPartnerAd(){
    	// An ad counts as partner only when its parameters hold "third" under "partner"; no
    	// parameters means false.
    	HashMap<String, String> oadAdParam = getOadAdParam();
    	boolean isPartnerAd = false;
    	if (oadAdParam != null) {
    		String type = oadAdParam.get("partner");
    		isPartnerAd = "third".equals(type);
    		LogManager.d(TAG, "isPartnerAd : " + isPartnerAd);
    	}
		return isPartnerAd;
	}
    
    public boolean isPlayingAd() {
    	boolean isPlaying = false;
    	try {
    		// The state flag alone is enough; otherwise an initialized loader and a playing player
    		// also count. Any exception is logged and gives false.
    		if(mAdvertPlayState == ADVERT_PLAY_STATE_PLAYING) {
    			isPlaying = true;
    		} else if (hasInited && mPlayer != null && mPlayer.isPlaying()) {
    			isPlaying = true;
    		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return isPlaying;
	}
    
    @Override
    public void loadAd(String url) {
    	LogManager.d(TAG, "loadAd");
    	loadAd(url, 0);
    }
    
    //设置广告地址并初始化广告播放器
    @Override
    public void loadAd(String url, int pos) {
    	// Only stores the URL and offset and builds a fresh player; playback waits for playAd.
    	isRequestAd = false;
    	LogManager.d(TAG, " loadAd : " + url + " , pos : " + pos);
    	currentPlayUrl = url;
    	startPosition = pos;
		initAdPlayer();
    }

    
    /**
     * 装载前贴广告是否需要继续播放
     * @return  true:需要继续播放，false：不需要继续播放
     */
    public boolean needContinuePlay() {
    	// True when an ad was paused or a loader already exists, in which case requestSohuOAD
    	// resumes instead of sending a new request.
    	return mAdvertPlayState == ADVERT_PLAY_STATE_PAUSE || hasInited;
    }
    
    public boolean needPlay() {
    	boolean needPlay = false;
    	LogManager.d(TAG,"needPlayAd()="+needPlayAd());
    	// Needs both pre-roll parameters on the item and the needPlayAd flag; without parameters
    	// the flag is ignored and the result is false.
    	if (needPlayAd()) {
    		LogManager.d(TAG,"needPlayAd:"+needPlayAd);
    		needPlay = needPlayAd;
    	} else {
    		LogManager.d(TAG,"needn't play advert or mode is remote");
    	}
		return needPlay;
    }
    
    @Override
	public void onAdEvent(IAdEvent event) {
    	LogManager.d(TAG, "onAdEvent type : " + event.getType());
		switch (event.getType()) {
		
		case LOADED:
			// adsManager was set in onAdsManagerLoaded, which comes before this event.
			isRequestAd = false;
			mAdvertPlayState = ADVERT_PLAY_STATE_READY;
			adsManager.start();
			break;

		case STARTED:
			isRequestAd = false;
			int timeout = Switch.getInstance(AppContext.getContext()).getFrontAdsTimeLimit();
			// The request timer is stopped first because an existing timer would ignore the new
			// duration; the play limit is given in seconds and scaled to milliseconds.
			stopAdsTimeoutCheck(true);
			startAdsTimeoutCheck(timeout * 1000);
			//统计广告请求数据
        	long vid = playItem != null ? playItem.getVid() : 0;
            int site = playItem != null ? playItem.getSite() : 0;
            StatisticHelper.sendUserActionLog(35008, vid+"", site+"", "");
            LogManager.d(TAG, "startPosition="+startPosition);
			// Passes the ad URL on to the app's listener when both the listener and the manager
			// exist.
			if (advertCallback != null && adsManager != null) {
				advertCallback.onFetchAdUrl(adsManager.getAdURL());
				LogManager.d(TAG, "onFetchAdUrl adsManager.getAdURL()=" + adsManager.getAdURL());
			}
			break;

		case ERROR:
		case PLAYTIMEOUT:
		case ALL_ADS_COMPLETED:
			// A normal finish takes the same path as a failure, tearing everything down and
			// posting PE_MSG_AD_ERROR to the handler.
			playVideo(PlayEvent.PE_MSG_AD_ERROR);
			break;
			
		case PAUSED:
			// Pauses rather than stops, so the timer keeps its remaining time.
			stopAdsTimeoutCheck(false);
			break;
		
		default:
			break;
		}
		
	}
    
    /**
     * Taken from PlayerManager in onInit, so it stays null until onInit has run.
     */
    private SohuPlayerAdvertCallback advertCallback;
	@Override
	public void onAdPlayTime(int currentTime) {
		// The first report sets the total used for every later progress update.
		if(duration == 0)
			duration = currentTime;
		if (advertCallback != null && oldCurrent != currentTime) {
			oldCurrent = currentTime;
			advertCallback.onAdProgressUpdate(currentTime, duration);
			LogManager.d(TAG, "onAdPlayTime arg0="+currentTime+duration);
		}
	}
	
     
	/**
	 * Decides what survives a save of host state. With no ad playing, a playing server ad keeps
	 * needPlay true; otherwise the SDK and player are released, and needContinue or an extra of 5
	 * turns needPlay off. With an ad playing, needContinue pauses it so requestSohuOAD can resume
	 * later, and anything else releases it.
	 */
	public void onAdSaveState(boolean needContinue, int extra) {
		LogManager.d(TAG,
				"onAdSaveState ...... isPlayingAd() : " + isPlayingAd()
						+ " , needContinue : " + needContinue
						+ " , extra : " + extra);
		if (!isPlayingAd()) {
			if (ServerAdsPlayer.getInstance().isPlayingAd()) {
				setNeedPlay(true);
			} else {
				release();
				releaseAdPlayer();
				if (needContinue || 5 == extra) {
					LogManager.d(TAG,
							"setNeedPlay = false");
					setNeedPlay(false);
				} else {
					LogManager.d(TAG,
					"setNeedPlay = true");
					setNeedPlay(true);
				}
			}
		} else {
			if (needContinue) {
				pauseAd();
			} else {
				release();
				releaseAdPlayer();
			}
		}
	}

	@Override
	public void onAdsLoadedError(IAdsLoadedError adsLoadedError) {
		LogManager.d(TAG, "onAdsLoadedError :: "+adsLoadedError.getErrorMessage());
		// Load failures end the ad the same way as error events.
		playVideo(PlayEvent.PE_MSG_AD_ERROR);
	}
	
	@Override
	public void onAdsManagerLoaded(ILoadedEvent event) {
		LogManager.d(TAG, "onAdsManagerLoaded");
		// The SDK has answered, so the request timer stops; init hands this object to the manager
		// as its video player.
		stopAdsTimeoutCheck(true);
		adsManager = event.getAdsManager();
		adsManager.init(this);
	}
	
	@Override
	public void onBufferedComplete() {
		
	}
	
	public void onInit() {
		LogManager.d(TAG, "onInit ..... ");
		// Runs only when not already initialized; on an exception hasInited stays false, so the
		// next call tries again.
		if(!hasInited) {
	        try {
	        	mAdvertPlayState = ADVERT_PLAY_STATE_READY;
	            mLoader = SdkFactory.getInstance().createAdsLoader(AppContext.getContext());
	            mLoader.addAdsLoadedListener(this);
	            mLoader.addAdErrorListener(this);
	            mLoader.setDeviceType(1);
	            // Milliseconds, taken from the switch when the instance was created.
	            mLoader.setTimeOut(TIMEOUT);
	            mLoader.setAdCountDown(!"130041".equals("130001"));
	            hasInited = true;
	            
	            advertCallback = PlayerManager.getInstance().getAdListener();
	            
	        } catch (Exception e) {
	        	hasInited = false;
	        	e.printStackTrace();
	            LogManager.e(TAG, e.getMessage(), e);
	        }
		}
	}
	
	
	public void onResume() {
		LogManager.d(TAG, "onResume .......");
		// Resumes through the SDK manager only when an ad was paused; a missing manager makes this
		// a no-op.
		if (adsManager != null && ADVERT_PLAY_STATE_PAUSE == mAdvertPlayState) {
			adsManager.resume();
		}
	}
	
	@Override
	public void pauseAd() {
		LogManager.d(TAG, " pauseAd : mPlayer : " + mPlayer + " , isPlaying : " + (mAdvertPlayState == ADVERT_PLAY_STATE_PLAYING));
		// Acts only while the state flag says playing and a player exists.
		if(mPlayer == null || mAdvertPlayState != ADVERT_PLAY_STATE_PLAYING) {
			return;
		}
		// A preparing player has no usable position, so the previous value is kept.
		if(!mPlayer.isPreparing())
			postion = mPlayer.getCurrentPosition() / 1000;
        // The player is released rather than paused, and the saved position stays in postion.
        releaseAdPlayer();
		needPlayAd = true;
		mAdvertPlayState = ADVERT_PLAY_STATE_PAUSE;
		for(IVideoAdPlayerCallback callback : adCallbacks) {
			callback.onPause();
		}
	}
	
	@Override
	public void playAd() {
		isRequestAd = false;
		LogManager.d(TAG, " playAd : playUrl : " + currentPlayUrl + " adCallbacks.size : " + adCallbacks.size());
		try {
			// Without a player from loadAd the ad cannot start, so control goes straight back to
			// the video.
			if (mPlayer == null) {
				playVideo(PlayEvent.PE_MSG_AD_ERROR);
				LogManager.e(TAG, " playAd : mPlayer is null");
			} else {
				
				// startPosition is in seconds, so an offset of 5 is passed as 5000 ms.
				mPlayer.play(currentPlayUrl, startPosition*1000, 0, true);
				mAdvertPlayState = ADVERT_PLAY_STATE_PLAYING;
				for(IVideoAdPlayerCallback callback : adCallbacks) {
					callback.onPlay();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogManager.e(TAG, "playAd : " + e.getMessage());
			playVideo(PlayEvent.PE_MSG_AD_ERROR);
        }
	}

	/**
	 * Ends the ad and hands control to the main video with the given message code. The ad-playing
	 * flag and the listener are updated first, then the timer, player and SDK objects are
	 * released, and the message is posted last so its handler sees everything torn down.
	 */
	public void playVideo(int messageWhat) {
		AdPlayerFactory.getInstance().setIsPlayingAD(false);
		isRequestAd = false;
		//上报广告播放结束
        if (advertCallback != null) {
        	advertCallback.onAdsCompleted();
        }
        
    	duration = 0;
		stopAdsTimeoutCheck(true);
		LogManager.d(TAG, "AdPlayer onComplete, releaseAdPlayer and playVideo ");
		releaseAdPlayer();
		release();
		mEventHandler.obtainMessage(messageWhat).sendToTarget();
	}
	
	@Override
	public boolean playing() {
		// Stricter than isPlayingAd: the player must be playing and the state flag must say
		// playing.
		return mPlayer != null && mPlayer.isPlaying() && mAdvertPlayState == ADVERT_PLAY_STATE_PLAYING;
	}
	
	public void release(){
		try {
			LogManager.d(TAG, "release");
			// The manager is destroyed before the loader that produced it.
			if(adsManager!=null) {
				adsManager.destroy();
				adsManager = null;
			}
			if(mLoader!=null) {
				mLoader.destory();
				mLoader =null;
			}
	    	// Resets every request field so the next onInit and requestAdvert start fresh; the ad
	    	// player itself is left to releaseAdPlayer.
	    	if(adCallbacks != null) {
	    		adCallbacks.clear();
	    	}
			currentPlayUrl = null;
			startPosition = 0;
			postion = 0;
			mAdvertPlayState = ADVERT_PLAY_STATE_READY;
			needPlayAd = true;
			hasInited = false;
			isRequestAd = false;
			// Also drops the timer so no late timeout fires after release.
			stopAdsTimeoutCheck(true);
		} catch (Exception e) {
		}
	}
	
	/**
	 * A preparing player is reset first, a running one stopped, then released and dropped; calling
	 * it with no player does nothing.
	 */
	public void releaseAdPlayer(){
		LogManager.d("AdPlayer", "releaseAdPlayer");
        if (mPlayer != null) {
            if (mPlayer.isPreparing()) {
                mPlayer.reset();
            }
            if (!mPlayer.isStopped())
                mPlayer.stop();
            if (mPlayer != null) {
                mPlayer.release();
            }
            mPlayer = null;
        }
    }

	@Override
	public void removeCallback(IVideoAdPlayerCallback callback) {
		LogManager.d(TAG, "removeCallback");
    	adCallbacks.remove(callback);
	}

	public void removePAD() {
		// Only a loader from onInit can remove the pause ad.
		if(mLoader != null) {
			mLoader.removePauseAd();
		}
	}
	
	public boolean requestAdvert(ViewGroup parentView) throws SdkException {
		
		HashMap<String, String> oadAdParam = getOadAdParam();
		// No pre-roll parameters means no request and a false result.
		if (oadAdParam == null) {
			return false;
		}
    	
    	// attempt to load the requested ads
        LogManager.d(TAG, "requestAdvert :: timeout : " + TIMEOUT + " advert url : " + getOadAdParam().get("adoriginal"));
        
        int advertRequestTimeOut = TIMEOUT;
        LogManager.d(TAG, "AdsTimer requestAdvert getAdvertRequestTimeOut = " + advertRequestTimeOut);
        // The timer starts before the request so an SDK that never answers still leads to a
        // timeout message.
        startAdsTimeoutCheck(advertRequestTimeOut);
        isRequestAd = true;
        // Requires mLoader from onInit; this object receives the SDK's loaded and error callbacks.
        mLoader.requestAds(new RequestComponent(parentView, this),oadAdParam);
        // Marks an ad as playing in the factory from the request on; playVideo clears it.
        AdPlayerFactory.getInstance().setIsPlayingAD(true);
        return true;
    }
	
	
	/**
	 * Shows a pause ad in advertView and reports the outcome once through p_callback; a null
	 * callback makes this a no-op.
	 */
	public void requestPAD(final SohuPADCallback p_callback){
		LogManager.d(TAG, "requestPAD");
    	if(p_callback == null) {
    		return;
    	}
    	onInit();
    	// Missing context, view, item or loader reports false at once.
    	if(AppContext.getContext() == null || advertView == null || playItem == null || mLoader == null) {
    		p_callback.onResult(false);
        	return ;
    	}
		try {
			  mLoader.requestPauseAd(AppContext.getContext(), advertView, playItem.getPadAdParam(), new PopWindowCallback() {
		            @Override
		            public void onOpenResult(boolean result) {
		            	LogManager.d(TAG, "showPadAdvert :: onOpenResult : result : " + result);
		            	if (result && PlayerManager.getInstance() != null) {
	                        LogManager.d(TAG, "showPadAdvert :: onOpenResult : true;mPlayerControl != null");
	                        // If the main video is already playing again when the pause ad opens,
	                        // the ad is removed at once, yet the result is still reported as true.
	                        if (PlayerManager.getInstance().getState() == PlayEvent.PE_STATE_PLAYING) {
	                            LogManager.d(TAG, "mPlayerControl.getState() == PlayEvent.PE_STATE_PLAYING");
	                            if(mLoader != null) {
	                            	mLoader.removePauseAd();
	                            }
	                        }
	                        p_callback.onResult(true);
	                        
	                        //统计广告请求数据
	                        long vid = playItem != null ? playItem.getVid() : 0;
	                        int site = playItem != null ? playItem.getSite() : 0;
	                        StatisticHelper.sendUserActionLog(35018, vid+"", site+"", "");
	                    } else {
	                    	p_callback.onResult(false);
	                    }
		            }
		        });
		} catch (Exception e) {
			// A failure while requesting reports false.
			p_callback.onResult(false);
		}
	}
	
	/**
	 * Returns true either when a paused or initialized ad is resumed or when a fresh request went
	 * out; false when no pre-roll is needed or the request failed.
	 */
	public boolean requestSohuOAD() {
		boolean isAdRequested = false;
		if(needPlay()) {
			
			if (needContinuePlay()) {
				isAdRequested = true;
				onResume();
			} else {
				onInit();
		    	try {
		    		isAdRequested = requestAdvert(advertView);
			    } catch (SdkException e) {
			    	stopAdsTimeoutCheck(true);
			    	isRequestAd = false;
			    	e.printStackTrace();
			    }
			}
    	} 
		return isAdRequested;
	}
	
	@Override
	public void resumeAd() {
		LogManager.d(TAG, " resumeAd : ");
		// Only a paused player is restarted, so after pauseAd has released the player this does
		// nothing.
		if (mPlayer != null && mPlayer.isPaused()) {
			mPlayer.start();
			mAdvertPlayState = ADVERT_PLAY_STATE_PLAYING;
			for (IVideoAdPlayerCallback callback : adCallbacks) {
	            callback.onResume();
	        }
		}
	}
    
    public void setAdvertView(ViewGroup advertView) {
		this.advertView = advertView;
	}

    public void setEventHandler(Handler eventHandler) {
		this.mEventHandler = eventHandler;
	}
    
    public void setNeedPlay(boolean needPlayAd) {
		this.needPlayAd = needPlayAd;
	}
    
    
	/**
	 * Set by the host and forwarded from mOnVideoViewBuildListener when the ad player builds its
	 * view.
	 */
	PlayEvent.OnVideoViewBuildListener mOVVBListener; 
	public void setOnVideoViewBuildListener(PlayEvent.OnVideoViewBuildListener listener){
		mOVVBListener = listener;
	}
	public void setPlayItem(PlayItem item) {
		playItem = item;
	}

	@Override
	public void stopAd() {
		LogManager.d(TAG, " stopAd : ");
		// Marks the state as paused, so needContinuePlay then reports true.
		if (mPlayer != null) {
			mPlayer.stop();
			mPlayer.release();
			mAdvertPlayState = ADVERT_PLAY_STATE_PAUSE;
		}
	}

	
	OnSeekCompleteListener mOnSeekCompleteListener = new OnSeekCompleteListener() {
		@Override
		public void onSeekComplete(BasePlayer mp) {
			LogManager.d(TAG, "onSeekComplete");
			// Playback restarts as soon as a seek finishes.
			mp.start();
		}
	};

	OnVideoViewBuildListener mOnVideoViewBuildListener = new OnVideoViewBuildListener() {
		@Override
		public void onBuild(VideoView videoView) {
			LogManager.d(TAG, "onBuild");
			if(mOVVBListener != null) {
				mOVVBListener.onBuild(videoView);
			}
		}
	};
	
	
	/**
	 * Last player state forwarded, used to drop repeats.
	 */
	int mLastState = 0;
	OnStateChangedListener mOnStateChangedListener = new OnStateChangedListener() {

		@Override
		public void onStateChanged(BasePlayer mp, int state) {
			LogManager.d(TAG, "onStateChanged, state:" + state);
			// Drops repeated states, and stop notifications that follow completion or stop, so listeners
			// see each change once.
			if (mLastState == state
					|| (mp.isStopped() && mLastState == BasePlayer.STATE_COMPLETED)
					|| (mp.isStopped() && mLastState == BasePlayer.STATE_STOPPED)){
				return;
			}
			mLastState = state;
			
			// While an ad is flagged as playing, a STOPED state is not forwarded, so listeners do
			// not see a stop in the middle of an ad; other changes go out as the mapped state, not
			// the raw one.
			if (isPlayingAd() &&  getAdaptedState() == PlayEvent.PE_STATE_STOPED) {
				LogManager.d(TAG, "Ad isPlaying and player is stopped");
			} else {
				PlayerMessageCenter.getInstance().onNotify(
						PlayEvent.PE_MSG_STATE_CHANGED, getAdaptedState());
			}
		}
	};

	OnVideoSizeChangedListener mOnVideoSizeChangedListener = new OnVideoSizeChangedListener() {

		@Override
		public void onVideoSizeChanged(BasePlayer mp, int width, int height) {
			LogManager.d(TAG, "onVideoSizeChangedListener, width:" + width
					+ ", height:" + height);
			// Size changes go to the message center unchanged.
			PlayerMessageCenter.getInstance().onVideoSizeChanged(mp, width, height);
		}
	};

	OnCompletionListener mOnCompletionListener = new OnCompletionListener() {

		@Override
		public void onCompletion(BasePlayer mp) {
			LogManager.d(TAG, "onCompletion");
			// Only a finished ad releases the player and tells callbacks onEnded; the state flag
			// is left as it is.
			if(isPlayingAd() && mPlayer != null){
    			mPlayer.stop();
    			mPlayer.release();
    			mPlayer = null;
    			completeAd();
    		}
		}
	};

	OnErrorListener mOnErrorListener = new OnErrorListener() {

		@Override
		public boolean onError(BasePlayer mp, int what, int extra) {
			LogManager.d(TAG, "onError, what:" + what + ", extra:" + extra);
			// Resets both state fields and tells every non-null callback; the player is not
			// released here.
			mLastState = PlayEvent.PE_STATE_STOPED;
			mAdvertPlayState = ADVERT_PLAY_STATE_READY;
			for (int i = 0; i < adCallbacks.size(); i++) {
				IVideoAdPlayerCallback callback = adCallbacks.get(i);
				if (callback != null) {
					callback.onError();
				}
			}
            // Returns true to the player for every error.
            return true;
		}
	};

	/**
	 * 前贴广告计时器
	 */
	class AdsTimer {
		
		/**
		 * Only one message kind is ever scheduled on mHandler.
		 */
		private static final int TIMEOUT_MESSAGE_WHAT = 0;
		/**
		 * Bound to the main looper, so the timeout callback runs on the main thread whatever
		 * thread starts the timer.
		 */
		private Handler mHandler;
		/**
		 * Remaining milliseconds; pause shrinks it, and stop and firing set it to 0.
		 */
		long timeout;
		/**
		 * 计时开始的时间戳
		 */
		long startTimestamp;
		AdsTimerCallback mAdsTimerCallback;
		
		public AdsTimer(long timeout, AdsTimerCallback callback) {
			// -1 means not running; pause and stop refuse to act in that state.
			this.startTimestamp = -1;
			LogManager.d("SohuAdPlayer", "AdsTimer init " + this + " +timeout = " + timeout);
			this.timeout = timeout;
			this.mAdsTimerCallback = callback;
			mHandler = new Handler(Looper.getMainLooper()){  
	            @Override  
	            public void handleMessage(Message msg) {
	            	// After firing the timer counts as not started with nothing left to run.
	            	AdsTimer.this.timeout = 0;
	            	startTimestamp = -1;
	            	mAdsTimerCallback.onAdsTimeout();
	            }
			};
		}
		
		public void pause() {
			if (startTimestamp == -1) {
				LogManager.e("SohuAdPlayer", "can not pause AdsTimer,It's not started yet");
			} else {
				mHandler.removeMessages(TIMEOUT_MESSAGE_WHAT);//stop the timer
				// Elapsed uptime is taken from the remaining time: 5000 ms started at 1000 and
				// paused at 3000 leaves 3000.
				long consume = SystemClock.uptimeMillis()-startTimestamp;
				timeout -= consume;
				LogManager.d("SohuAdPlayer", "AdsTimer pause comsumed = " + consume + "timtout = " + timeout);
			}
		}
		
		public void start() {
			// A pending message means the timer is already running, so a second start is ignored.
			if(mHandler.hasMessages(TIMEOUT_MESSAGE_WHAT)) {
				LogManager.e("SohuAdPlayer", "AdsTimer has already started");
			}else {
				mHandler.sendEmptyMessageDelayed(TIMEOUT_MESSAGE_WHAT, timeout);
				startTimestamp = SystemClock.uptimeMillis();
				LogManager.d("SohuAdPlayer", "AdsTimer start startTimestamp = " +startTimestamp + "timtout = " + timeout);
			}
			
		}
		
		public void stop() {
			if (startTimestamp == -1) {
				LogManager.e("SohuAdPlayer", "can not stop AdsTimer,It's not started yet");
			} else {
				LogManager.e("SohuAdPlayer", "AdsTimer stoped");
				mHandler.removeMessages(TIMEOUT_MESSAGE_WHAT);//stop the timer
				// Clears the remaining time and marks the timer not started.
				timeout = 0;
				startTimestamp = -1;
			}
		}
	}

	/**
	 * Called on the main thread when a timer runs out.
	 */
	public interface AdsTimerCallback {
		
		/**
		 * 广告计时器结束时的回调方法
		 */
		public void onAdsTimeout();
	}

	/**
	 * Receives the outcome of requestPAD exactly once per call.
	 */
	public interface SohuPADCallback {
		
		/**
		 * 返回暂停广告结果
		 * @param result true 广告正确显示
		 */
		public void onResult(boolean result);
	}
	
}
