/*
 * Tracks one video playback at a time as a process-wide singleton and turns player events into
 * statistics log items. onLogVV opens a session by binding a Signature to the play parameters.
 * onLoad, onStart, onPause, onBackGround and onStop then move the state among load, play, inactive
 * and end, but only while that signature is valid, and onStop closes the session through destory.
 * A shared tagged timer measures elapsed time, from which loading time and play time in seconds
 * are derived, while a Handler ticks once a second to emit periodic heartbeat logs. In ALL log
 * mode a CatonReporter collects stall reports and emits play-quality items alongside the view,
 * start and end logs.
 */
package com.valsaro.player.playermanager.flows;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.valsaro.player.playermanager.datasource.MediaResource.Definition;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.statistic.bean.PlayQualityLogItem;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.StringUtil;
import com.valsaro.player.util.TimerUtil;

import java.net.URLEncoder;

public class VideoPlayFlow {
	/**
	 * Error codes accepted by onStop; NETWORK and PLAYER make the end quality item use code "8"
	 * with one of two fixed strings, while any other value, OTHER included, yields code "7".
	 */
	public static final int PLAY_ERROR_NETWORK = 0;
	public static final int PLAY_ERROR_PLAYER = 1;
	public static final int PLAY_ERROR_OTHER = 2;
	/**
	 * Created lazily by getInstance; the private constructor keeps it the only instance.
	 */
	private static VideoPlayFlow _instance = null;
	private static final String TAG = "VideoPlayFlow";
	// 当前播放视频的信息
	@Deprecated
	private long mVid = -1;
	private int mSite = 0;

	/** 用于判断是否跟当前处理的视频相同的标识 */
	private Signature mSignature = new Signature(this);
	/**
	 * Set per session to the current time in milliseconds as text, and copied onto every play and
	 * quality item so they can be grouped; "" between sessions.
	 */
	private String mPlayId = "";
	/**
	 * Seconds from the first load to the first start, captured in onStart; -1 until then, which
	 * makes play-time calculations fall back to 0.
	 */
	long mLoadingTime = -1;
	private long mPlayTime = 0;

	/**
	 * Raised by onBackGround and read-and-cleared by checkIfPausedAndReset or destory.
	 */
	private boolean mBackGroundWhenPlay = false;

	private static final int STATE_IDLE = 0;
	private static final int STATE_LOAD = 1;
	private static final int STATE_PLAY = 2;
	private static final int STATE_INACTIVE = 3;
	private static final int STATE_END = 4;

	/**
	 * Package-visible so the heartbeat handler can read it; only onLogVV resets it to IDLE,
	 * destory leaves it as is.
	 */
	int mState = STATE_IDLE;
	private boolean isInProcessOfBuffering;

	public boolean isInProcessOfBuffering() {
		return isInProcessOfBuffering;
	}

	public void setInProcessOfBuffering(boolean isInProcessOfBuffering) {
		this.isInProcessOfBuffering = isInProcessOfBuffering;
	}

	/**
	 * Holds LOAD or PLAY saved at pause or backgrounding, restored by onLoad and reset to IDLE by
	 * onLoad and onStart.
	 */
	private int mStateBeforePause = STATE_IDLE;
	/**
	 * Becomes true on the first qualifying onStart of a session, so videoStart is logged once and
	 * breakoff and end items are sent only after a real start.
	 */
	private boolean mHasStart = false;
	private static final String SOHU_VIDEO_PREPARE_ERROR = "10087";
	private static final String SOHU_VIDEO_NETWORK_ERROR = "10088";
	private OnNotifyListener mOnNotifyListener;

	public void setOnNotifyListener(OnNotifyListener mOnNotifyListener) {
		this.mOnNotifyListener = mOnNotifyListener;
	}

	int mLogMode = LogMode.ALL;
	private HeartBeatHandler mHandler = new HeartBeatHandler(this);
	/**
	 * Exists only in ALL mode, from onLogVV until logCatonOnEnd drops it; every caton path checks
	 * it for null first.
	 */
	private CatonReporter mCatonReporter;

	private VideoPlayFlow() {
	}

	PlayItem mPlayItem;
	VideoPlayLogItem mLogItem;

	/**
	 * Does nothing before a session has a log item; a definition other than the four listed leaves
	 * the stored value unchanged.
	 */
	public void setCurrentDefinitionTypeToLogItem(Definition type) {
		if (mLogItem == null) {
			return;
		}

		if (type == Definition.FLUENCY) {
			mLogItem.setVideoDefinition(0);
		} else if (type == Definition.HIGH) {
			mLogItem.setVideoDefinition(1);
		} else if (type == Definition.SUPER) {
			mLogItem.setVideoDefinition(21);
		} else if (type == Definition.ORIGINAL) {
			mLogItem.setVideoDefinition(31);

		}

	}

	/**
	 * Full screen is stored as 0, any other layout as 1; ignored when no log item exists yet.
	 */
	public void setCurrentScreenType(boolean isFullScreen) {
		if (mLogItem == null) {
			return;
		}
		if (isFullScreen) {
			mLogItem.setScreenType(0);
		} else {
			mLogItem.setScreenType(1);
		}
	}

	/**
	 * Double-checked locking so only the first callers contend for the class lock.
	 */
	public static VideoPlayFlow getInstance() {

		if (_instance == null) {
			//synchronized - checked locking 
			synchronized (VideoPlayFlow.class) {
				if (_instance == null) {
					_instance = new VideoPlayFlow();
				}
			}
		}
		return _instance;
	}

	/**
	 * Clears all per-session fields and invalidates the signature, which turns every event method
	 * into a no-op until the next onLogVV; the heartbeat is not stopped here, so onStop stops it
	 * first.
	 */
	public void destory() {
		LogManager.d(TAG, "destory");
		mVid = -1;
		mSite = 0;
		mLoadingTime = -1;
		mPlayTime = 0;
		mLogItem = null;
		mPlayItem = null;
		mPlayId = "";
		mLogMode = LogMode.ALL;
		mHasStart = false;
		mStateBeforePause = STATE_IDLE;
		setBackGroundWhenPlay(false);
		mSignature.destroy();
	}

	public void logBreakOff() {
		// Reuses the last log item of the session, so its other fields come from whichever event
		// built it.
		if (mLogItem != null && needLog(mLogMode, false) && mHasStart) {
			mLogItem.setPlayId(mPlayId);
			mLogItem.setVideoId(StringUtil.toString(mVid));
			mLogItem.setSite(StringUtil.toString(mSite));
			mLogItem.setMsg("breakoff");
			// Example: timer at 65000 ms and loading time 5 s gives 65 - 5 = 60 s; before the
			// first start this is 0.
			long playTime = mLoadingTime != -1 ? millisToSeconds(getTimer().getDuration()) - mLoadingTime : 0;
			mLogItem.setPlayTime(StringUtil.toString(playTime));
			mLogItem.setStartTime(StringUtil.toString(System.currentTimeMillis()));
			StatisticHelper.log(mLogItem);
			LogManager.d(TAG, "send breakoff, msg:" + mLogItem.getMsg());
		}
	}

	/**
	 * Starts a session and sends the view-count item; a repeat call with parameters matching the
	 * live signature returns without logging twice.
	 */
	public void onLogVV(VideoPlayParam playParam, int logMode) {
		
		if (!isProcessing() || !mSignature.equalsTo(playParam)) {
			destory();
			mState = STATE_IDLE;
			// destory has just invalidated the signature, so it must be rebound here for later
			// events to pass isProcessing.
			mSignature.setup(playParam);
		} else {
			return;
		}

		mVid = playParam.vid;		
		mSite = playParam.site;
		LogManager.d(TAG, "uri:" + playParam.uri);
		mPlayItem = playParam.getPlayItem();
		mLogMode = logMode;
		mPlayId = StringUtil.toString(System.currentTimeMillis());

		// Quality reporting exists only in ALL mode; other modes leave no reporter, so
		// onCatonReported is ignored.
		if (mLogMode == LogMode.ALL) {
			mCatonReporter = new CatonReporter(this);
			mCatonReporter.begin();
		} else {
			mCatonReporter = null;
		}

		// Logged in ALL and NO_HEARTBEAT modes; NONE skips the item and the onVV callback.
		if (needLog(mLogMode, false)) {
			mLogItem = playParam.toVideoPlayLogItem();
			mLogItem.setPlayId(mPlayId);
			mLogItem.setPlayTime("0");
			mLogItem.setMsg("playCount");
			mLogItem.setStartTime(StringUtil.toString(System
					.currentTimeMillis()));
			StatisticHelper.log(mLogItem);
			if (mLogPointCallback != null) {
				mLogPointCallback.onVV(mPlayItem);
			}
			LogManager.d(TAG, "send VV, vid:" + playParam.vid + ", msg:"
					+ mLogItem.getMsg() + " WatchType: "
					+ mLogItem.getWatchType());

			// Quality item with code "10" marks the view, sent only in ALL mode.
			if (mLogMode == LogMode.ALL) {
				logPlayQualityWhenSendVV();
			}
		}
		LogManager.d(TAG, "onLogVV, vid:" + mVid + ",mode:" + mLogMode);
	}

	/**
	 * Forwards a stall report to the reporter, which accumulates or flushes it.
	 */
	public void onCatonReported(String caton, String duration) {
		if (mCatonReporter != null) {
			mCatonReporter.onReceive(caton, duration);
		}
	}

	/**
	 * Returns whether playback was backgrounded since the last check and clears the flag in the
	 * same call.
	 */
	public boolean checkIfPausedAndReset() {
		boolean bRet = mBackGroundWhenPlay;
		if (bRet) {
			setBackGroundWhenPlay(false);
		}
		return bRet;
	}

	public void setBackGroundWhenPlay(boolean backGroundWhenPlay) {
		this.mBackGroundWhenPlay = backGroundWhenPlay;
	}

	/**
	 * Loading is resumed as loading and playing as playing. An already inactive state keeps the
	 * state saved when it was paused.
	 * The flag is consumed by checkIfPausedAndReset.
	 */
	public void onBackGround() {
		LogManager.d(TAG, "onBackGround");
		if (isProcessing()) {
			if (mState == STATE_PLAY || mState == STATE_LOAD
					|| mState == STATE_INACTIVE) {
				if (mState == STATE_LOAD) {
					mStateBeforePause = STATE_LOAD;
				} else if (mState == STATE_PLAY) {
					mStateBeforePause = STATE_PLAY;
				}
				mState = STATE_INACTIVE;
				stopHeartBeat();
				// Pausing the shared timer keeps the inactive period out of later duration
				// readings.
				getTimer().pause();
				setBackGroundWhenPlay(true);
			}
		}
	}

	/**
	 * Only LOAD or PLAY are paused; other states leave the saved state untouched, so a second
	 * pause cannot overwrite it with INACTIVE.
	 */
	public void onPause(VideoPlayParam param, boolean isPause, int errorCode) {
		if (isProcessing()) {
			int state = mState;
			LogManager.d(TAG, "onPause, state:" + state);
			if (state == STATE_LOAD || state == STATE_PLAY) {
				mStateBeforePause = state;
				mState = STATE_INACTIVE;
				stopHeartBeat();
				getTimer().pause();
			}

		}
	}

	/**
	 * A load after a pause, or any load once started, resumes the timer with start; only the first
	 * load of a session calls restart.
	 */
	public void onLoad(VideoPlayParam playParam) {
		if (isProcessing()) {
			LogManager.d(TAG, "onLoad start, state:" + mState
					+ ", mStateBeforePause:" + mStateBeforePause);

			if (mStateBeforePause == STATE_LOAD
					|| mStateBeforePause == STATE_PLAY || mHasStart) { // is load
																		// after
																		// pause
				mState = mStateBeforePause;
				getTimer().start();
			} else {
				mState = STATE_LOAD;
				getTimer().restart();
			}
			mStateBeforePause = STATE_IDLE;
			startHeartBeat();
			LogManager.d(TAG, "onLoad start, end:" + mState);
		}
	}

	/**
	 * Always moves to PLAY and keeps the heartbeat and timer running; the start log fires only on
	 * the first start that follows LOAD or INACTIVE.
	 */
	public void onStart(VideoPlayParam param, boolean isReal) {
		if (isProcessing()) {
			int state = mState;
			LogManager.d(TAG, "onStart, state:" + state + ", mHasStart:"
					+ mHasStart);
			mState = STATE_PLAY;
			if ((state == STATE_LOAD || state == STATE_INACTIVE) && (!mHasStart)) {
				mHasStart = true;
				// Example: 4800 ms on the timer gives a loading time of 4 s after truncation.
				mLoadingTime = millisToSeconds(getTimer().getDuration());

				if (needLog(mLogMode, false)) {
					mLogItem = param.toVideoPlayLogItem();
					mLogItem.setPlayId(mPlayId);
					mLogItem.setMsg("videoStart");
					mLogItem.setPlayTime(StringUtil.toString(mLoadingTime));
					mLogItem.setStartTime(StringUtil.toString(System
							.currentTimeMillis()));
					StatisticHelper.log(mLogItem);
					if (mLogPointCallback != null) {
						mLogPointCallback.onRealVV(mPlayItem, (int) mLoadingTime);
					}
					LogManager.d(TAG, "send realVV, vid:" + param.vid + ", msg:"
							+ mLogItem.getMsg());
					if (mLogMode == LogMode.ALL) {
						logCatonOnBegin(mLoadingTime);
					}
				}
			}
			mStateBeforePause = STATE_IDLE;
			startHeartBeat();
			getTimer().start();
		}
	}

	/**
	 * Ends the session: stops the heartbeat and timer, computes play time, sends quality and end
	 * items, then resets through destory.
	 */
	public void onStop(VideoPlayParam param, boolean breakOff, int errorCode) {
		if (isProcessing()) {
			LogManager.d(TAG, "onStop, state:" + mState);
			mState = STATE_END;
			stopHeartBeat();
			long duration = getTimer().stop();
			if (mLoadingTime != -1) {
				// Example: the timer stops at 95000 ms with loading time 5, so play time is 95 - 5
				// = 90 s.
				mPlayTime = millisToSeconds(duration) - mLoadingTime;
			} else {
				mPlayTime = 0;
			}
			// breakOff picks "vclose", a natural end picks "videoends"; the same text goes to the
			// QA notifier.
			String action = breakOff ? "vclose"
					: "videoends";
			if (mLogMode == LogMode.ALL) {
				logCatonOnEnd(mPlayTime, errorCode);
			}

			// Without a real start no end item or onEnd callback is sent, though the quality end
			// item above may still go out.
			if (needLog(mLogMode, false) && mHasStart) {
				mLogItem = param.toVideoPlayLogItem();
				mLogItem.setPlayId(mPlayId);
				mLogItem.setMsg(action);
				mLogItem.setPlayTime(StringUtil.toString(mPlayTime));
				mLogItem.setStartTime(StringUtil.toString(System
						.currentTimeMillis()));
				StatisticHelper.log(mLogItem);
				if (mLogPointCallback != null) {
					mLogPointCallback.onEnd(mPlayItem, (int) mPlayTime, breakOff);
				}
				LogManager.d(TAG, "send play end, vid:" + param.vid + ", msg:"
						+ mLogItem.getMsg());
			}

			notifyInfoForQA(action, (int) mPlayTime);
			destory();
		}
	}

	/**
	 * Flushes a pending buffering report with its measured stall length in seconds, then clears
	 * the report and the start mark so it is not logged again.
	 */
	public void logBufferInfo() {
		if (mCatonReporter != null && mCatonReporter.mCatonInfo != null) {
			CatonInfo catonInfo = mCatonReporter.mCatonInfo;

			if (catonInfo != null && catonInfo.isBufferingInfo()) {
				long catonDuration = 0;
				if (mBufferBeginTime != 0) {
					// Zero when recBufferBegin was never called, and a negative difference also
					// leaves the duration at 0.
					long duration = TimerUtil.getCurrentTime() - mBufferBeginTime;
					if (duration >= 0) {
						catonDuration = millisToSeconds(duration);
					}
				}
				mCatonReporter.log(catonInfo.mInfo, catonInfo.mDuration,
						StringUtil.toString(catonDuration), true);
				mCatonReporter.mCatonInfo = null;
				mBufferBeginTime = 0;
			}
		}
	}

	private long mBufferBeginTime = 0;

	/**
	 * Marks the buffering start that logBufferInfo measures against.
	 */
	public void recBufferBegin() {
		mBufferBeginTime = TimerUtil.getCurrentTime();		
	}

	// ///////////////////////////////////////////////////////////////////////////
	//
	// Core
	//
	// ///////////////////////////////////////////////////////////////////////////
	private boolean isProcessing() {
		// True from onLogVV until destory; the gate for every event method.
		return mSignature.isValid();
	}

	/**
	 * The parameter shadows the field. ALL always logs and NONE never does; NO_HEARTBEAT and
	 * unknown modes log everything except heartbeat items.
	 */
	final boolean needLog(int mLogMode, boolean isHeartBeat) {
		boolean res = false;
		
		switch (mLogMode) {
		case LogMode.ALL:

			res = true;
			break;
		case LogMode.NONE:

			res = false;
			break;
		case LogMode.NO_HEARTBEAT:
		default:
			if (!isHeartBeat) {
				res = true;
			}
			break;
		}
		return res;
	}

	LogPointCallback mLogPointCallback;
	public void setLogPointCallback(LogPointCallback logPointCallback) {
		mLogPointCallback = logPointCallback;
	}

	// ///////////////////////////////////////////////////////////////////////////
	//
	// Heart Beat
	//
	// ///////////////////////////////////////////////////////////////////////////
	static class HeartBeatHandler extends Handler {

		final VideoPlayFlow flow;
		/**
		 * In seconds; a heartbeat item is sent at each whole multiple of this past the loading
		 * time.
		 */
		public static final int HEART_BEAT_INTEVAL = 120;

		private static final int MSG_HEART_BEAT = 0;
		private static final int ONE_SECOND = 1000;
		private boolean isActive = false;

		HeartBeatHandler(VideoPlayFlow flow) {
			this.flow = flow;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// A tick already queued when stop ran can still arrive, so an inactive handler drops
			// all pending work instead of rescheduling.
			if (!isActive()) { //防止 过快 destory 调用 无法 stop
				this.removeCallbacksAndMessages(null);
				return;
			}
			// Rescheduled before doing the work, giving a steady one-second tick while active.
			sendEmptyMessageDelayed(MSG_HEART_BEAT, ONE_SECOND);
			checkIfHeartBeat();
		}

		private synchronized boolean isActive() {
			return isActive;
		}

		private void checkIfHeartBeat() {
			// Before the first start the loading time is treated as 0, so the duration is the raw
			// timer reading.
			long loadingTime = flow.mLoadingTime == -1 ? 0 : flow.mLoadingTime;
			int duration = (int) (flow.millisToSeconds(flow.getTimer()
					.getDuration()) - loadingTime);
			// Example: timer 245 s, loading 5 s gives 240 s, so quotient 2 and remainder 0 make it
			// a heartbeat; 239 s does not.
			int quotient = duration / HEART_BEAT_INTEVAL;
			int remainder = duration % HEART_BEAT_INTEVAL;
			boolean isHeartBeat = false;

			if (quotient > 0 && remainder == 0) {
				LogManager.d(TAG, "It's a heartbeating, duration:" + duration);

				// Heartbeats are logged only while playing and when the mode allows them, reusing
				// the session's last log item.
				if (flow.mLogItem != null && flow.needLog(flow.mLogMode, true)
						&& flow.mState == STATE_PLAY) {
					flow.mLogItem.setMsg("caltime");
					flow.mLogItem.setPlayTime(StringUtil.toString(duration));
					flow.mLogItem.setStartTime(StringUtil.toString(System
							.currentTimeMillis()));
					StatisticHelper.log(flow.mLogItem);
					if (flow.mLogPointCallback != null) {
						flow.mLogPointCallback.onHeartBeat(flow.mPlayItem, duration);
					}
					LogManager.d(TAG, "send caltime, msg:"
							+ flow.mLogItem.getMsg());
					isHeartBeat = true;
				}
			} else {
				LogManager.d(TAG, "It's a heartbeat, duration:" + duration);
			}
			// The QA notice shows the loading text during LOAD, "videoStart" otherwise, and
			// "caltime" when a heartbeat was sent.
			String msg = flow.mState == STATE_LOAD ? "开始加载..."
					: "videoStart";
			if (isHeartBeat) {
				msg = "caltime";
			}
			flow.notifyInfoForQA(msg, duration);
		}

		private synchronized void setActive(boolean isActive) {
			this.isActive = isActive;
		}

		/**
		 * Posting only when inactive prevents two overlapping tick chains from repeated starts.
		 */
		void start() {
			if (!isActive()) {
				setActive(true);
				LogManager.d(TAG, "startHeart");
				sendEmptyMessage(MSG_HEART_BEAT);
			}
		}

		/**
		 * Clearing the flag first makes a tick that slips through stop itself out in
		 * handleMessage.
		 */
		void stop() {
			setActive(false);
			this.removeCallbacksAndMessages(null);
		}
	}

	private void startHeartBeat() {
		mHandler.start();
	}

	private void stopHeartBeat() {
		mHandler.stop();
	}

	// ///////////////////////////////////////////////////////////////////////////
	//
	// TOOLS
	//
	// ///////////////////////////////////////////////////////////////////////////
	final TimerUtil.Timer getTimer() {
		// Looked up by tag on each call, so every method acts on the same shared timer.
		return TimerUtil.getTimerByTag("com.sohu.app.tag.video_play");
	}

	/**
	 * Integer division truncates: 1999 ms becomes 1 s.
	 */
	final long millisToSeconds(long millis) {
		return millis / 1000;
	}
	
	/**
	 * Notices reach the listener only when one is set and debug logging is shown.
	 */
	final void notifyInfoForQA(String notify, int duration) {
		if (mOnNotifyListener != null && isDebug()) {
			mOnNotifyListener.onNotify(notify, duration);
		}
	}
	
	private boolean isDebug() {
		return LogManager.canShow();
	}
	
	// ///////////////////////////////////////////////////////////////////////////
	//
	// PlayQualityLogItem
	//
	// ///////////////////////////////////////////////////////////////////////////
	final PlayQualityLogItem buildPlayQualityLogItem(String cdnInfo,
			String duration, int bufferNum, String bufferTime) {
		// Builds a quality item: an empty duration becomes "0", session fields are copied from the
		// current log item when one exists, and cdnInfo is parsed as key=value pairs separated by
		// "|".
		PlayQualityLogItem log = new PlayQualityLogItem();
		log.setDuration(TextUtils.isEmpty(duration) ? "0" : duration);
		log.setBufferNum(bufferNum);
		log.setBufferTime(bufferTime);

		if (mLogItem != null) {
			log.setPlayerType(mLogItem.getPlayerType());
			log.setAlbumId(mLogItem.getAlbumId());
			log.setVideoId(mLogItem.getVideoId());
			log.setSite(mLogItem.getSite());
			log.setLivePlayType(mLogItem.getLivePlayType());
			log.setVideoDefinition(mLogItem.getVideoDefinition());
			log.setGlobleCategoryCode(mLogItem.getGlobleCategoryCode());
			log.setVtype(mLogItem.getVtype());
		}

		if (!TextUtils.isEmpty(cdnInfo)) {
			// Example: "code=4|httpcode=200" sets code "4" and http code "200"; unknown keys are
			// skipped and a repeated key keeps its last value.
			String[] items = cdnInfo.split("\\|");
			if (items != null) {
				for (String item : items) {
					String[] keyValue = toKeyValuePair(item);
					if (keyValue != null) {
						if ("code".equals(keyValue[0])){
							log.setCode(keyValue[1]);
						} else if ("error".equals(keyValue[0])) {
							log.setError(keyValue[1]);
						} else if ("cdnid".equals(keyValue[0])) {
							log.setCdnId(keyValue[1]);
						} else if ("cdnip".equals(keyValue[0])) {
							log.setCdnIp(keyValue[1]);
						} else if ("clientip".equals(keyValue[0])) {
							log.setClientIp(keyValue[1]);
						} else if ("duFile".equals(keyValue[0])) {
							// File fields are URL-encoded with the platform default charset before
							// storing.
							log.setDuFile(URLEncoder.encode(keyValue[1]));
						} else if ("cdnFile".equals(keyValue[0])) {
							log.setCdnFile(URLEncoder.encode(keyValue[1]));
						} else if ("httpcode".equals(keyValue[0])) {
							log.setHttpCode(keyValue[1]);
						}
					}
				}
			}
		}
		// Links the item to the current session even when no log item exists.
		log.setPlayId(mPlayId);
		return log;
	}

	private void logCatonOnBegin(long playTime) {
		// Start quality item: duration is the loading time, code "5", no stalls.
		PlayQualityLogItem log = buildPlayQualityLogItem(null, StringUtil.toString(playTime), 0, "0");
		log.setCode("5");
		log.setCatonTime("0");
		StatisticHelper.log(log);
	}

	private void logPlayQualityWhenSendVV() {
		PlayQualityLogItem log = buildPlayQualityLogItem(null, "", 0, "0");
		log.setCode("10");
		log.setCatonTime("0");
		StatisticHelper.log(log);
	}

	private static final String ERROR = "error";

	/**
	 * Sends the end quality item and drops the reporter, so it runs at most once per session.
	 */
	private void logCatonOnEnd(long playTime, int playerErrorCode) {
		if (mCatonReporter != null) {
			String error = "";
			CatonInfo catonInfo = mCatonReporter.mCatonInfo;
			if (catonInfo != null) {
				error = parseError(catonInfo.mInfo);
			}

			// 直接关闭时，卡顿次数至少要算一次
			int catonTime = mCatonReporter.mCatonTime;
			// The count is read before end() because end() resets it; a pending report flushed by
			// end() adds one more, for example 2 becomes 3.
			if (mCatonReporter.end()) {
				catonTime++;
			}
			PlayQualityLogItem log = buildPlayQualityLogItem(null, StringUtil.toString(playTime), 0,
					"0");
			String code = "7";
			// Network and player errors carry the error value parsed from the last pending report,
			// or "" when none was pending.
			if (playerErrorCode == PLAY_ERROR_NETWORK
					|| playerErrorCode == PLAY_ERROR_PLAYER) {
				code = "8";
				log.setError(error);
				log.setOther(playerErrorCode == PLAY_ERROR_NETWORK ? SOHU_VIDEO_NETWORK_ERROR
						: SOHU_VIDEO_PREPARE_ERROR);
			}
			log.setCode(code);
			log.setCatonTime(StringUtil.toString(catonTime));
			StatisticHelper.log(log);
			mCatonReporter = null;
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	//
	// Sohu Code
	//
	// ///////////////////////////////////////////////////////////////////////////
	private String parseError(String cdnInfo) {
		// Returns the value of the first "error" key in the "|" separated text, or "" when the
		// text is empty or has no such key.
		String error = "";
		if (!TextUtils.isEmpty(cdnInfo)) {
			String[] items = cdnInfo.split("\\|");
			if (items != null) {
				for (String item : items) {
					String[] keyValue = toKeyValuePair(item);
					if (keyValue != null) {
						if (ERROR.equals(keyValue[0])) {
							return keyValue[1];
						}
					}
				}
			}
		}
		return error;
	}

	/**
	 * Splits one item at its first "="; returns null for an empty item.
	 */
	private String[] toKeyValuePair(String param) {
		String[] ret = null;
		if (!TextUtils.isEmpty(param)) {
			ret = new String[2];
			int index = param.indexOf("=");
			// With no "=" the key is empty, so it matches none of the known keys and the item is
			// skipped by both parsers.
			index = index == -1 ? 0 : index;
			ret[0] = param.substring(0, index);
			ret[1] = param.substring(index + 1);
			if (ret[1] == null) {
				ret[1] = "";
			}
		}
		return ret;
	}

	/**
	 * One stall report: its raw key=value text and the duration string sent with it.
	 */
	static class CatonInfo {
		final VideoPlayFlow flow;
		CatonInfo(VideoPlayFlow flow) {
			this.flow = flow;
		}
		String mInfo;
		String mDuration;
		/**
		 * Reads the single character after the first "code="; "4" or "6" counts as buffering, so
		 * "code=4|..." is true and "code=5|..." false.
		 */
		boolean isBufferingInfo() {
			boolean res = false;
			if (!TextUtils.isEmpty(mInfo)) {
				int begin = mInfo.indexOf("code=");
				if (begin != -1) {
					int end = begin + "code=".length();
					String code = mInfo.substring(end, end + 1);
					res = code.equals("4") || code.equals("6");
				}
			}
			return res;
		}
		/**
		 * Reports are equal only when their raw texts match exactly.
		 */
		boolean isSameTo(CatonInfo newCaton) {
			return mInfo.equals(newCaton.mInfo);
		}
	}

	/**
	 * Accumulates stall reports for one session: repeats of the same report raise mBufferNum, and
	 * a report is sent when replaced, flushed or at end.
	 */
	static class CatonReporter {
		final VideoPlayFlow flow;
		/** 连续列表卡顿次数 */
		public int mBufferNum;
		/** 累积成功卡顿次数 */
		public int mCatonTime;
		/** 当前卡顿信息 */
		CatonInfo mCatonInfo;
		/**
		 * Reports are accepted only between begin and end.
		 */
		private boolean hasStart;

		CatonReporter(VideoPlayFlow flow) {
			this.flow = flow;
			mBufferNum = 1;
			mCatonTime = 0;
			hasStart = false;
		}

		/**
		 * Resets the counters and opens the reporter for reports.
		 */
		void begin() {
			mCatonInfo = null;
			mBufferNum = 1;
			mCatonTime = 0;
			hasStart = true;
			flow.setInProcessOfBuffering(false);
		}

		/**
		 * Flushes any pending report, counting it as a stall only if it is buffering info, resets
		 * all counters, and returns whether something was flushed.
		 */
		boolean end() {
			boolean res = false;
			if (mCatonInfo != null) {
				log(mCatonInfo.mInfo, mCatonInfo.mDuration, "0", mCatonInfo.isBufferingInfo());
				res = true;
			}
			this.mBufferNum = 1;
			this.mCatonTime = 0;
			this.hasStart = false;
			this.mCatonInfo = null;
			flow.setInProcessOfBuffering(false);
			return res;
		}

		/**
		 * Sends one quality item with the current repeat count; a stall raises mCatonTime and
		 * sends code "6" for the first and "4" after, while a non-stall keeps the parsed code and
		 * count 0.
		 */
		void log(String catonInfo, String duration, String catonDuration, boolean isCaton) {
			PlayQualityLogItem log = flow.buildPlayQualityLogItem(catonInfo, duration, mBufferNum,
					catonDuration);
			int count = 0;
			if (isCaton) {
				mCatonTime++;
				count = mCatonTime;
				log.setCode(count == 1 ? "6" : "4");
			}
			log.setCatonTime(StringUtil.toString(count));
			StatisticHelper.log(log);
			// The repeat count restarts at 1 for the next report.
			this.mBufferNum = 1;
		}

		/**
		 * A repeated report only raises the count and keeps the newest duration, while a different
		 * one replaces the pending report.
		 */
		void onReceive(String catonInfo, String duration) {
			if (hasStart) {
				
				CatonInfo newCaton = new CatonInfo(this.flow);
				newCaton.mInfo = catonInfo;
				newCaton.mDuration = duration;
				// 第一次接收
				if (mCatonInfo == null) {
					mCatonInfo = newCaton;
				}

				else {
					// 如果卡顿信息没变，直接累加
					if (mCatonInfo.isSameTo(newCaton)) {
						mBufferNum++;
						mCatonInfo.mDuration = newCaton.mDuration;
						LogManager.d(VideoPlayFlow.TAG, "mBufferNum:" + mBufferNum);
					}
					// 卡顿信息不同
					else {
						// 如果不是缓冲信息就直接上报
						if (!mCatonInfo.isBufferingInfo()) {
							// A pending non-buffering report is sent before it is replaced; a
							// pending buffering report is replaced silently and is sent only by
							// logBufferInfo or end.
							log(mCatonInfo.mInfo, mCatonInfo.mDuration, "0", false);
						}
						// 更换为新的卡顿信息
						mCatonInfo = newCaton;
					}
				}
			}
		}
		
	}

	/**
	 * @ClassName: LogMode 
	 * @Description: 视频统计日志模式，给定模式(ALL模式: 统计媒体播放质量日志；NO_HEARTBEAT：不统计媒体播放质量和心跳日志;NONE：无任何播放统计日志)，由开发者决定控制媒体播放时哪种情况下不产生任何日志
	 */
	public static class LogMode {

		/**
		 * @Fields ALL 统计媒体播放质量日志和心跳，VV日志、实际播放日志等所有基本的日志
		 */
		public static final int ALL = 0;
		
		/**
		 * @Fields NO_HEARTBEAT 不统计媒体播放质量和心跳日志，VV日志、实际播放日志等所有非媒体播放质量的日志都统计
		 */
		public static final int NO_HEARTBEAT = 1;

		/**
		 * @Fields NONE 无任何播放相关的统计日志
		 */
		public static final int NONE = 2;
	}

	/**
	 * Called in step with the view, start, heartbeat and end items, and only when those items are
	 * logged.
	 */
	public interface LogPointCallback {
		/**
		 * 	VV调用
		 * @param currentPlayItem
		 */
		void onVV(PlayItem currentPlayItem);
		
		/**
		 * 	实际统计调用
		 * @param currentPlayItem
		 * @param playTime
		 */
		void onRealVV(PlayItem currentPlayItem, int playTime);
		
		/**
		 * 	 心跳调用
		 * @param currentPlayItem
		 * @param duration
		 */
		void onHeartBeat(PlayItem currentPlayItem, int duration);
		
		/**
		 * 	视频结束或关闭时调用
		 * @param currentPlayItem
		 * @param duration
		 * @param isBreak 是否被中断致使视频关闭 
		 */
		void onEnd(PlayItem currentPlayItem, int duration, boolean isBreak);
	}

	/**
	 * Receives short debug notices with the elapsed seconds.
	 */
	public interface OnNotifyListener {
		void onNotify(String tag, int duration);
	}

	/**
	 * Identifies the current session by the tag built from its play parameters; an empty tag means
	 * no session.
	 */
	static class Signature {
		final VideoPlayFlow flow;
		Signature(VideoPlayFlow flow) {
			this.flow = flow;
		}
		private String tag;
		final void setup(VideoPlayParam param) {
			// A null parameter leaves the signature invalid.
			tag = param == null ? null : param.genUniTag();
		}
		final void destroy() {
			tag = null;
		}
		final boolean isValid() {
			return !TextUtils.isEmpty(tag);
		}
		final boolean equalsTo(VideoPlayParam param) {
			// Case-insensitive tag comparison; false when no session is active or the parameter is
			// null.
			return (isValid() && param != null) ? tag.equalsIgnoreCase(param.genUniTag()) : false;
		}
	}

}
