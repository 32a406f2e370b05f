/*
 * Shows server-supplied image ads over a video player: a pre-roll ad (OAD) with a countdown before
 * playback, and a pause ad (PAD) in a centered popup. A single shared instance from getInstance
 * holds the host view given to setAdvertView, the current play item, the fetched ad detail and the
 * countdown timer, while the static frame layout is the container placed into the host or popup.
 * Each play call fetches the ad list and its image on a TaskExecutor worker, then builds and shows
 * views on the UI thread and reports through the callback interfaces. Taps go to onServerAdClick,
 * which opens a URL, launches the app checked by isValsaRoExist, or downloads and installs its
 * package. release and onAdSaveState drop the instance so the next getInstance starts fresh.
 */
package com.valsaro.player.adplayer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.config.Switch;
import com.valsaro.player.net.entity.ServerAdDetail;
import com.valsaro.player.net.entity.ServerAdListData;
import com.valsaro.player.net.protocol.ServerAdListProtocol;
import com.valsaro.player.playermanager.PackageAddedReceiver;
import com.valsaro.player.playermanager.PlayEvent;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.IPlayerEvent;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.DateUtil;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class ServerAdsPlayer {

	private static final String TAG = "ServerAdsLoader";

	/**
	 * Shared instance; release and onAdSaveState set it to null, and getInstance then builds a new
	 * one with default field values.
	 */
	private static ServerAdsPlayer _instance = null;

	/**
	 * Assigned only when a new instance is created; static, so it keeps its value across resets.
	 */
	private static Switch mSwitch;

	public static final int MSG_DOWNLOADAPK_ERROR = 1;
	public static final int MSG_DOWNLOADAPK_COMPLETE = 2;

	// 播放OAD失败的类型
	// 1.网络错误
	// 2.返回广告列表为空,无法播放前贴广告
	public static final int REQUEST_SERVER_AD_FAIL_NET = 1;
	/**
	 * Reported when the ad list is null or empty, or when adding the ad view to the host throws.
	 */
	public static final int REQUEST_SERVER_AD_FAIL_DATA = 2;
	/**
	 * Reported for a finished ad, and also when the fetch completes after requestOAD was cleared
	 * so nothing is shown.
	 */
	public static final int REQUEST_SERVER_AD_SUCCESS = 0;
	/**
	 * Reported when needPlayOAD was false, so the ad is skipped and playback resumes.
	 */
	public static final int REQUEST_SERVER_AD_SUCCESS_RESUME = 3;
	/**
	 * Reported when isNeedPlayserverOAD returns false.
	 */
	public static final int REQUEST_SERVER_AD_NOTNEED = 4;

	// OAD和PAD的类型定义
	public static final int TYPE_PLAY_UNKONW = -1;
	/**
	 * The type codes choose the layout rule, the click log event, the request protocol and whether
	 * a click ends the countdown.
	 */
	public static final int TYPE_PLAY_OAD = 1;
	public static final int TYPE_PLAY_PAD = 2;

	/**
	 * Supplies vid and site for statistics, sent as 0 when null, and the per-item flag checked by
	 * isNeedPlayserverOAD.
	 */
	PlayItem playItem;

	/**
	 * One container shared by OAD and PAD; each show clears its children first, and it is
	 * recreated lazily whenever a reset has set it to null.
	 */
	static FrameLayout frameLayout;

	/**
	 * One-shot skip flag: playServerOAD consumes a false value and sets it back to true.
	 */
	private boolean needPlayOAD = true;

	/**
	 * First ad of the latest fetch; cleared at the start of each play call, so a tap before the
	 * fetch completes does nothing.
	 */
	ServerAdDetail serverAdDetail;
	/**
	 * True from the moment an OAD is built until its timer finishes, a failure is reported, or
	 * removePAD runs.
	 */
	boolean isPlayingAd = false;

	/**
	 * Host for the ad; must be set before an OAD fetch completes because its size and child list
	 * are used on the UI thread.
	 */
	ViewGroup advertView;
	PopupWindow padPopupWindow;
	/**
	 * OAD countdown; removePAD cancels it and sets it to null.
	 */
	MyCount myCount;
	static Context mContext;

	private ServerAdsPlayer() {
		super();
	}

	/**
	 * Blocking network call, used only from the worker runnables. URL events use value; download
	 * events use adv_url_play when isValsaRoExist is true and it is non-empty, otherwise value;
	 * any other event type leaves the URL empty. Returns null for a null detail, empty or
	 * malformed URL, IO error, or data BitmapFactory cannot decode.
	 */
	public static Bitmap getHttpBitmap(ServerAdDetail adsDetail) {
		Bitmap bitmap = null;
		if (adsDetail == null) {
			return bitmap;
		}
		String imgUrl = "";
		if (adsDetail.getEvent_type() == ServerAdDetail.EVENT_TYPE_URL) {
			imgUrl = adsDetail.getValue();
		} else if (adsDetail.getEvent_type() == ServerAdDetail.EVENT_TYPE_DOWNLOAD) {
			if (SohuAppUtil.isValsaRoExist()) {
				imgUrl = adsDetail.getAdv_url_play();
				if (TextUtils.isEmpty(imgUrl)) {
					imgUrl = adsDetail.getValue();
				}
			} else {
				imgUrl = adsDetail.getValue();
			}
		}
		// An empty URL returns null before any connection is opened.
		if (TextUtils.isEmpty(imgUrl)) {
			return bitmap;
		}
		URL url = null;
		try {
			url = new URL(imgUrl);
		} catch (MalformedURLException e1) {
			e1.printStackTrace();
		}
		if (url == null) {
			return bitmap;
		}
		HttpURLConnection httpConnection = null;
		InputStream inputStream = null;
		try {
			httpConnection = (HttpURLConnection) url.openConnection();
			httpConnection.setConnectTimeout(0);
			httpConnection.setDoInput(true);
			httpConnection.connect();
			inputStream = httpConnection.getInputStream();
			bitmap = BitmapFactory.decodeStream(inputStream);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (httpConnection != null) {
				httpConnection.disconnect();
			}
		}
		return bitmap;
	}

	/**
	 * Context and switch are set only when the instance is new; the frame layout is checked
	 * separately because a reset also clears it.
	 */
	public static ServerAdsPlayer getInstance() {
		if (_instance == null) {
			_instance = new ServerAdsPlayer();
			mContext = AppContext.getContext();
			mSwitch = Switch.getInstance(AppContext.getContext());
		}
		if (frameLayout == null) {
			frameLayout = new FrameLayout(AppContext.getContext());
		}

		return _instance;
	}

	/**
	 * set布局属性
	 * 
	 * @param type
	 *            1:OAD 2:PAD
	 */
	final FrameLayout.LayoutParams getLayoutParams(int type) {

		// Sizes the transparent tap area laid over the ad image. Reads the host's current size, so
		// the host must already be laid out; a zero-size host gives a 50 by 50 floating area, and
		// a type other than OAD or PAD returns null.
		FrameLayout.LayoutParams params = null;

		if (TYPE_PLAY_OAD == type) {
			// With the full-click switch on, the tap area covers the whole frame, so any tap on
			// the OAD opens the ad.
			if (Switch.getInstance(AppContext.getContext()).getServerOADClickFull()) {
				// 系统设置全屏打开oad
				params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
			} else {
				// 系统设置浮动窗口打开oad
				params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.RIGHT);
				// Landscape example for a 1920 by 1080 host: width 1920/3+50 = 690, height
				// 1080/5+50 = 266, anchored at the bottom right. Portrait swaps which side feeds
				// which value.
				if (advertView.getWidth() > advertView.getHeight()) {
					// 获取播放窗口宽高(宽大于高)
					// 设置广告窗口宽度为播放窗口宽度1/3 + 50像素
					// 设置广告窗口高度为播放窗口高度1/5 + 50像素
					params.width = advertView.getWidth() / 3 + 50;
					params.height = advertView.getHeight() / 5 + 50;
				} else {
					// 获取播放窗口宽高(宽小于高)
					// 设置广告窗口宽度为播放窗口高度1/3 + 50像素
					// 设置广告窗口高度为播放窗口宽度1/5 + 50像素
					params.width = advertView.getHeight() / 3 + 50;
					params.height = advertView.getWidth() / 5 + 50;
				}
			}
		} else if (TYPE_PLAY_PAD == type) {
			// Full-click PAD area matches the image size: for 1920 by 1080 it is 1152 by 648,
			// centered.
			if (Switch.getInstance(AppContext.getContext()).getServerPADClickFull()) {
				// 系统设置全屏打开pad
				if (advertView.getWidth() > advertView.getHeight()) {
					// 获取播放窗口宽高(宽大于高)
					// 设置广告窗口宽度为播放窗口宽度3/5
					// 设置广告窗口高度为播放窗口高度3/5
					params = new FrameLayout.LayoutParams(advertView.getWidth() * 3 / 5, advertView.getHeight() * 3
							/ 5, Gravity.CENTER);
				} else {
					// 获取播放窗口宽高(宽小于高)
					// 设置广告窗口宽度为播放窗口高度3/5
					// 设置广告窗口高度为播放窗口宽度3/5
					params = new FrameLayout.LayoutParams(advertView.getHeight() * 3 / 5, advertView.getWidth() * 3
							/ 5, Gravity.CENTER);
				}
			} else {
				// 系统设置浮动窗口打开pad
				params = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						Gravity.BOTTOM | Gravity.RIGHT);
				// Landscape example for 1920 by 1080: width 1920*3/5/2+50 = 626, height
				// 1080*3/5/4+50 = 212, at the bottom right of the frame.
				if (advertView.getWidth() > advertView.getHeight()) {
					// 获取播放窗口宽高(宽大于高)
					// 设置广告窗口宽度为播放窗口宽度3/10 + 50像素
					// 设置广告窗口高度为播放窗口高度3/20 + 50像素
					params.width = advertView.getWidth() * 3 / 5 / 2 + 50;
					params.height = advertView.getHeight() * 3 / 5 / 4 + 50;
				} else {
					// 获取播放窗口宽高(宽小于高)
					// 设置广告窗口宽度为播放窗口高度3/10 + 50像素
					// 设置广告窗口高度为播放窗口宽度3/20 + 50像素
					params.width = advertView.getHeight() * 3 / 5 / 2 + 50;
					params.height = advertView.getWidth() * 3 / 5 / 4 + 50;
				}
			}
		}

		return params;
	}

	/**
	 * 广告点击处理
	 * 
	 * @param type
	 *            1:OAD 2:PAD
	 */
	final void onServerAdClick(final int type) {

		// The click log (19001 for OAD, 19002 for PAD) is sent on every tap, even when no ad
		// detail is held.
		int event = TYPE_PLAY_OAD == type ? 19001 : 19002;
		final long vid = (playItem == null) ? 0 : playItem.getVid();
		final int site = (playItem == null) ? 0 : playItem.getSite();
		StatisticHelper.sendUserActionLog(event, "" + vid, "" + site, "");

		if (serverAdDetail != null) {

			// The ad views are removed first, so the ad disappears before any browser, app or
			// download starts.
			if (frameLayout != null) {
				frameLayout.removeAllViews();
			}

			if (advertView != null) {
				advertView.removeView(frameLayout);
			}

			// Cancelling stops ticks; for OAD, calling onFinish directly runs the finish listener,
			// so the callback gets onFinish(true) and playback continues. For PAD the timer is
			// only cancelled.
			if (myCount != null) {
				myCount.cancel();
				if (TYPE_PLAY_OAD == type) {
					myCount.onFinish();
				}
			}

			// A URL ad without an event URL ends here, after hiding.
			if (serverAdDetail.getEvent_type() == ServerAdDetail.EVENT_TYPE_URL && TextUtils.isEmpty(serverAdDetail.getEvent_url())) {
				return;
			}

			// Download ads start a background download and install when the app is absent, and
			// open its detail page by aid when it is present.
			if (serverAdDetail.getEvent_type() == ServerAdDetail.EVENT_TYPE_DOWNLOAD) {
				boolean isExist = SohuAppUtil.isValsaRoExist();
				if (!isExist) {
					// 下载搜狐视频客户端
					final ServerAdDetail adDetail = serverAdDetail;
					TaskExecutor.getInstance().executeTask(new Runnable() {

						@Override
						public void run() {
							String downloadUrl = null;

							// Falls back to value when adv_url_play is null or empty.
							downloadUrl = adDetail.getAdv_url_play();

							if (downloadUrl == null || downloadUrl.equals("")) {
								downloadUrl = adDetail.getValue();
							}

							SohuApkDownloadUtil dlUtil = SohuApkDownloadUtil.getInstance();

							String ui = "0";

							int event = (TYPE_PLAY_OAD == type) ? IPlayerEvent.STATISTICS_USER_ACTION_DOWNLOAD_OAD
									: IPlayerEvent.STATISTICS_USER_ACTION_DOWNLOAD_PAD;

							dlUtil.downloadApk(new SohuApkDownloadUtil.ApkDownloadListener() {

								@Override
								public void onDownloadCompleted() {
									LogManager.d(TAG, "download sohutv apk complete , now install...");

									// The receiver is registered before the installer opens, so
									// the package-added broadcast that follows logs 19029.
									final PackageAddedReceiver pkgAddedReceiver = new PackageAddedReceiver(AppContext
											.getContext(), new PackageAddedReceiver.OnReceiverListener() {

										@Override
										public void onReceive() {
											StatisticHelper.sendUserActionLog(19029, "", "", "");
										}
									});
									pkgAddedReceiver.register();

									// The downloaded package is expected at a fixed name inside
									// the APK directory.
									SohuAppUtil.openFile(new File(SohuAppUtil.getAPKFilePath(), "sohu_video.apk"));

									int event = TYPE_PLAY_OAD == type ? 19024 : 19025;
									StatisticHelper.sendUserActionLog(event, "" + vid, "" + site, "");
								};

								@Override
								public boolean onDownloadStart(boolean wifi) {
									// Returns the inverse of the wifi flag.
									LogManager.e(TAG, "onDownloadStart: " + wifi);
									if (!wifi) {
										return true;
									} else {
										return false;
									}
								}

								@Override
								public void onDownloadFailed(String reason) {
									LogManager.e(TAG, "download sohutv apk error");
								}

								@Override
								public boolean onProgressed(int done, int total) {
									// Returns true for every progress step.
									return true;
								}
							}, downloadUrl, false);
						}
					});
				} else {
					// 播放搜狐视频客户端
					int playEvent = (TYPE_PLAY_OAD == type) ? 19026 : 19027;
					StatisticHelper.sendUserActionLog(playEvent, "" + vid, "" + site, "");
					// Only the ad's aid varies; the other arguments are fixed.
					SohuPlayVideoByApp.playValsaRoInDetail(AppContext.getContext(), serverAdDetail.getAid(), "", "",
							"", "", String.valueOf(2), "0");
				}

			} else if (serverAdDetail.getEvent_type() == ServerAdDetail.EVENT_TYPE_URL) {
				// 打开浏览器
				Intent intent = new Intent();
				// A VIEW intent; NEW_TASK is needed because it starts from the application context
				// rather than an activity.
				intent.setAction("android.intent.action.VIEW");
				Uri content_url = Uri.parse(serverAdDetail.getEvent_url());
				intent.setData(content_url);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				// With no context the browser is not opened and nothing is reported.
				if (null != AppContext.getContext()) {
					AppContext.getContext().startActivity(intent);
				}

			}
		}

	}

	/**
	 * Needs the play item's ad flag, the OAD switch, and a daily count below the limit. Once more
	 * than TIME_ONEDAY has passed since the stored time, the count resets to 0 and the time
	 * becomes DateUtil.getCurrentDay(). Example: limit 3 and count 3 gives false until that reset.
	 */
	public boolean isNeedPlayserverOAD() {
		boolean needPlayServerOAD = false;

		// 第一步判断是否含有前贴广告
		if (playItem != null && playItem.isNeedPlayServerAD()) {
			// 第二步
			// 判断开关是否打开,
			// 判断广告是否需播放(用户是否已经播放了足够多的广告, 播放了的话则不再播放广告)
			long lastTime = PreferencesUtil.getInstance(mContext).getLastPlayServeroadTime();
			long currTime = System.currentTimeMillis();
			if (currTime - lastTime > DateUtil.TIME_ONEDAY) {
				PreferencesUtil.getInstance(mContext).setPlayServeroadCountOneday(0);
				PreferencesUtil.getInstance(mContext).setLastPlayServeroadTime(DateUtil.getCurrentDay());
			}

			// 目前只通过发送给服务器的广告条数来计数
			if (AppContext.getContext() != null) {
				// The count is raised only after an OAD is actually added to the host; a limit of
				// 0 blocks every OAD.
				int count = PreferencesUtil.getInstance(mContext).getPlayServeroadCountOneday();
				int maxcount = mSwitch.getServerOADsCountLimit();
				if ((mSwitch.getServerOAD()) && (count < maxcount)) {
					needPlayServerOAD = true;
				}
			}

		}

		return needPlayServerOAD;
	}

	public boolean isNeedPlayserverPauseAds() {
		// Only the switch is checked; no daily cap or play-item flag applies to pause ads.
		return mSwitch.getServerPAD();
	}

	public boolean isPlayingAd() {
		return isPlayingAd;
	}

	/**
	 * A true isParpared makes the next playServerOAD skip its ad once and report RESUME; clearing
	 * the request flags stops an in-flight fetch from showing its ad.
	 */
	public void onAdSaveState(boolean isParpared, int status) {
		setNeedPlayOAD(!isParpared);
		removePAD();
		_instance = null;
		frameLayout = null;
		requestOAD = false;
		requestPAD = false;
	}

	/**
	 * onPreparing comes before the fetch and onStart after the ad is shown; onFinish reports the
	 * outcome with one of the REQUEST_SERVER_AD status codes.
	 */
	public static interface PlayServerOADCallback {
		void onPreparing();

		void onStart();

		/**
		 * 播放OAD完成回调
		 * 
		 * @param isParpared
		 *            true:成功
		 */
		void onFinish(boolean isParpared, int status);
	}

	/**
	 * Set when an OAD fetch starts and cleared when it is shown or by a reset; the UI step shows
	 * the ad only while it is still true.
	 */
	boolean requestOAD = false;

	/**
	 * Order: skip check, need check, onPreparing, worker fetch of list and image, then UI-thread
	 * build, show, count and countdown. Only the first ad of the list is used.
	 */
	public void playServerOAD(final PlayServerOADCallback callback) {
		if (!needPlayOAD) {
			if (callback != null) {
				callback.onFinish(false, REQUEST_SERVER_AD_SUCCESS_RESUME);
			}
			needPlayOAD = true;
			return;
		} else {
			if (frameLayout == null) {
				frameLayout = new FrameLayout(AppContext.getContext());
			}
		}
		if (!isNeedPlayserverOAD()) {
			if (callback != null) {
				callback.onFinish(false, REQUEST_SERVER_AD_NOTNEED);
				isPlayingAd = false;
			}
			return;
		}
		// Cleared so a tap during the fetch does nothing.
		serverAdDetail = null;
		LogManager.d(TAG, "playServerOAD");

		if (callback != null) {
			callback.onPreparing();
		}

		requestOAD = true;

		final Runnable runnable = new Runnable() {

			private Drawable drawable = null;
			private ServerAdListData serverAdList = new ServerAdListData();

			@Override
			public void run() {
				// 1.根据网络请求协议获取数据集合
				ServerAdListProtocol listProtocol = new ServerAdListProtocol(AppContext.getContext(), TYPE_PLAY_OAD);
				serverAdList = listProtocol.request();
				if (serverAdList != null && serverAdList.getAds().size() != 0) {
					//目前播放器支持播放单条广告
					ServerAdDetail oad = serverAdList.getAds().get(0);
					Bitmap bitmap = getHttpBitmap(oad);
					drawable = new BitmapDrawable(bitmap);
				}
				// Views may only be touched on the UI thread, so the build step is posted there.
				TaskExecutor.getInstance().executeOnUIThread(new Runnable() {

					public void run() {
						onPostExecute();
					};

					final void onPostExecute() {
						// 1.目前只显示1条广告
						LogManager.d(TAG, "onPostExecute");
						if (serverAdList == null || serverAdList.getAds().size() == 0) {
							if (callback != null) {
								callback.onFinish(false, REQUEST_SERVER_AD_FAIL_DATA);
							}
							isPlayingAd = false;
							return;
						}
						isPlayingAd = true;
						// 2.记录aid,点击地址等
						serverAdDetail = serverAdList.getAds().get(0);
						// Duration is adv_time seconds plus 100 ms with 1 s ticks; for adv_time 15
						// this is 15100 ms, so the first tick shows 15 rather than 14.
						myCount = new MyCount(serverAdDetail.getAdv_time() * 1000 + 100, 1000);

						if (frameLayout == null) {
							frameLayout = new FrameLayout(AppContext.getContext());
						}
						// Removes the previous ad's children because the frame is reused.
						frameLayout.removeAllViews();

						// Layering by add order: full-size image, countdown at top right, then the
						// transparent tap area on top so it receives taps.
						ImageView imageView = new ImageView(mContext);
						imageView.setBackgroundDrawable(drawable);
						frameLayout.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
								LayoutParams.MATCH_PARENT));

						TextView timeTextView = new TextView(mContext);
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
						param.topMargin = 20;
						param.rightMargin = 40;
						frameLayout.addView(timeTextView, param);

						View view = new View(mContext);
						view.setBackgroundColor(AppContext.getContext().getResources()
								.getColor(android.R.color.transparent));
						FrameLayout.LayoutParams layoutParams = getLayoutParams(ServerAdsPlayer.TYPE_PLAY_OAD);
						frameLayout.addView(view, layoutParams);

						// Removing the frame before re-adding it avoids adding a view that still
						// has a parent, which Android rejects with an exception.
						advertView.removeView(frameLayout);

						if (!requestOAD) {
							LogManager.e(TAG, "donnot need show serverOAD");
							if (callback != null) {
								callback.onFinish(false, REQUEST_SERVER_AD_SUCCESS);
							}
							return;
						} else {
							requestOAD = false;
						}

						// Any exception while adding the frame is reported as FAIL_DATA and stops
						// the ad.
						try {
							advertView.addView(frameLayout, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT,
									LayoutParams.MATCH_PARENT));

							// 3.发送广告展示统计
							long vid = (playItem == null) ? 0 : playItem.getVid();
							int site = (playItem == null) ? 0 : playItem.getSite();
							StatisticHelper.sendUserActionLog(19004, "" + vid,
									"" + site, "");

						} catch (Exception e) {
							LogManager.d(TAG, "oad viewGroup.addView exception=" + e.toString());
							if (callback != null) {
								callback.onFinish(false, REQUEST_SERVER_AD_FAIL_DATA);
							}
							isPlayingAd = false;
							return;
						}
						
						// The daily count read by isNeedPlayserverOAD is raised only after the ad
						// is shown.
						if (AppContext.getContext() != null) {
							int count = PreferencesUtil.getInstance(mContext).getPlayServeroadCountOneday();
							PreferencesUtil.getInstance(mContext).setPlayServeroadCountOneday(count + 1);
						}

						view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// 打开广告点击页面，前台广告窗口被隐藏
								ServerAdsPlayer.getInstance().onServerAdClick(TYPE_PLAY_OAD);
							}
						});

						if (callback != null) {
							callback.onStart();
						}
						// The text view and listener are set before start, so the first tick and
						// the finish are handled.
						myCount.setTextView(timeTextView);
						myCount.setOnMyCountFinishListener(new OnMyCountFinishListener() {
							@Override
							public void onFinish() {
								// The countdown's normal end removes the ad and reports success.
								advertView.removeView(frameLayout);
								isPlayingAd = false;
								if (callback != null) {
									callback.onFinish(true, REQUEST_SERVER_AD_SUCCESS);
								}
								isPlayingAd = false;
							}
						});
						myCount.start();
					}

				});
			}
		};
		TaskExecutor.getInstance().executeTask(runnable);
	}

	/**
	 * Same gating role as requestOAD, for the pause ad.
	 */
	boolean requestPAD = false;

	/**
	 * 播放暂停广告
	 */
	public void playServerPAD(final PlayServerPADCallback callback) {
		// No switch check here; requestPAD does that. With no host it returns without calling the
		// callback.
		if (frameLayout == null) {
			frameLayout = new FrameLayout(AppContext.getContext());
		}
		LogManager.d(TAG, "playServerPAD");
		serverAdDetail = null;
		if (advertView == null) {
			return;
		}
		// Clears any click listener left on the shared frame.
		frameLayout.setOnClickListener(null);
		
		requestPAD = true;

		final Runnable runnable = new Runnable() {

			private ServerAdListData serverAdList = new ServerAdListData();
			private Drawable drawable = null;

			@Override
			public void run() {
				// 1.根据网络请求协议获取数据集合
				ServerAdListProtocol listProtocol = new ServerAdListProtocol(AppContext.getContext(), TYPE_PLAY_PAD);
				serverAdList = listProtocol.request();
				if (serverAdList != null && serverAdList.getAds().size() != 0) {
					//目前播放器支持播放单条广告
					ServerAdDetail pad = serverAdList.getAds().get(0);
					Bitmap bitmap = getHttpBitmap(pad);
					drawable = new BitmapDrawable(bitmap);
				}
				TaskExecutor.getInstance().executeOnUIThread(new Runnable() {

					public void run() {
						onPostExecute();
					};

					final void onPostExecute() {

						// 1.目前只显示1条广告
						if (serverAdList == null || serverAdList.getAds().size() == 0) {
							if (callback != null) {
								callback.onOpenResult(false);
							}
							return;
						}

						// 2.记录aid,点击地址等
						serverAdDetail = serverAdList.getAds().get(0);

						ImageView imageView = new ImageView(mContext);
						imageView.setBackgroundDrawable(drawable);

						ImageView closeImageView = new ImageView(mContext);
						closeImageView.setBackgroundResource(android.R.drawable.ic_delete);

						// 添加广告图片到PAD窗口
						if (frameLayout == null) {
							frameLayout = new FrameLayout(AppContext.getContext());
						}
						frameLayout.removeAllViews();
						// The image takes 3/5 of each host side; a 1920 by 1080 host gives 1152 by
						// 648.
						if (advertView.getWidth() > advertView.getHeight()) {
							frameLayout.addView(imageView, new FrameLayout.LayoutParams(
									advertView.getWidth() * 3 / 5, advertView.getHeight() * 3 / 5, Gravity.CENTER));
						} else {
							frameLayout.addView(imageView, new FrameLayout.LayoutParams(
									advertView.getHeight() * 3 / 5, advertView.getWidth() * 3 / 5, Gravity.CENTER));
						}

						// 生成PAD点击区域,添加到PAD窗口
						View view = new View(mContext);
						view.setBackgroundColor(AppContext.getContext().getResources()
								.getColor(android.R.color.transparent));
						// The tap area is added after the image so it sits above it.
						FrameLayout.LayoutParams layoutParams = getLayoutParams(ServerAdsPlayer.TYPE_PLAY_PAD);
						frameLayout.addView(view, layoutParams);

						// 生成PAD右上角关闭按钮,添加到PAD窗口
						FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
								LayoutParams.WRAP_CONTENT, Gravity.RIGHT);
						param.topMargin = 5;
						param.rightMargin = 5;
						// The close button is added last so it sits above the tap area.
						frameLayout.addView(closeImageView, param);

						// 4.显示pad窗口
						if (!requestPAD) {
							LogManager.e(TAG, "donnot need show serverPAD");
							if (callback != null) {
								callback.onOpenResult(false);
							}
							return;
						} else {
							requestPAD = false;
						}

						try {
							if (advertView.getWidth() > advertView.getHeight()) {
								// The popup is one pixel larger than the image in each direction:
								// 1153 by 649 for a 1920 by 1080 host.
								padPopupWindow = new PopupWindow(frameLayout, advertView.getWidth() * 3 / 5 + 1,
										advertView.getHeight() * 3 / 5 + 1);
							} else {
								padPopupWindow = new PopupWindow(frameLayout, advertView.getHeight() * 3 / 5 + 1,
										advertView.getWidth() * 3 / 5 + 1);
							}

							padPopupWindow.showAtLocation(advertView, Gravity.CENTER, 0, 0);

							// 3.发送广告展示统计
							long vid = (playItem == null) ? 0 : playItem.getVid();
							int site = (playItem == null) ? 0 : playItem.getSite();
							StatisticHelper.sendUserActionLog(19003, "" + vid, ""
									+ site, "");

							if (callback != null) {
								callback.onOpenResult(true);
							}

						} catch (Exception e) {
							LogManager.d(TAG, "pad viewGroup.addView exception = " + e.toString());
							if (callback != null) {
								callback.onOpenResult(false);
							}
							return;
						}

						// 5.处理点击事件,右上的关闭按钮关闭窗口并结束暂停广告播放
						view.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// 打开广告点击页面，前台PAD窗口被隐藏
								ServerAdsPlayer.getInstance().onServerAdClick(TYPE_PLAY_PAD);
							}
						});
						closeImageView.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View view) {
								// Closing goes through removePAD, which dismisses the popup.
								removePAD();
							}
						});
					}

				});
			}
		};
		TaskExecutor.getInstance().executeTask(runnable);
	}

	/**
	 * 释放所有资源
	 */
	public void release() {
		// 移除暂停广告
		removePAD();

		// Unlike onAdSaveState, release always lets the next OAD play.
		needPlayOAD = true;
		_instance = null;
		frameLayout = null;
		requestOAD = false;
		requestPAD = false;
	}

	/**
	 * 移除暂停广告
	 */
	public void removePAD() {
		// Also cancels the OAD timer without calling its onFinish, so the OAD finish listener does
		// not run.
		LogManager.d(TAG, "removePAD");
		isPlayingAd = false;
		if (myCount != null) {
			myCount.cancel();
			myCount = null;
		}
		if (frameLayout != null) {
			frameLayout.removeAllViews();
		}
		if (advertView != null) {
			advertView.removeView(frameLayout);
		}

		// Dismissed only while showing, so repeated calls do nothing extra.
		if (padPopupWindow != null && padPopupWindow.isShowing()) {
			padPopupWindow.dismiss();
		}
	}

	/**
	 * 请求暂停广告
	 * 
	 * @param callback
	 */
	public void requestPAD(final ServerPADCallback callback) {
		// 判断是否需要播放暂停广告
		if (!isNeedPlayserverPauseAds()) {
			// With the pause-ad switch off, it returns without calling the callback; otherwise the
			// callback must be non-null.
			return;
		} else {
			// 播放暂停广告
			playServerPAD(new PlayServerPADCallback() {

				@Override
				public void onOpenResult(boolean result) {
					LogManager.d(TAG, "showServerPadAdvert :: onOpenResult : result : " + result);
					// If the player is already playing when the popup opens, the PAD is removed at
					// once but true is still reported.
					if (result && PlayerManager.getInstance() != null) {
						// 播放器处于该状态时移除暂停广告
						if (PlayerManager.getInstance().getState() == PlayEvent.PE_STATE_PLAYING) {
							removePAD();
						}
						callback.onResult(true);
					} else {
						callback.onResult(false);
					}
				}

			});

		}
	}

	/**
	 * Must be set before either ad is requested.
	 */
	public void setAdvertView(ViewGroup advertView) {
		this.advertView = advertView;
	}

	public void setNeedPlayOAD(boolean needPlayOAD) {
		LogManager.d(TAG, "setNeedPlayOAD = " + needPlayOAD);
		this.needPlayOAD = needPlayOAD;
	}

	public void setPlayItem(PlayItem playItem) {
		this.playItem = playItem;
	}

	/**
	 * Reports whether the pause-ad popup was shown.
	 */
	public static interface PlayServerPADCallback {
		/**
		 * PAD开启结果
		 * 
		 * @param isOpened
		 *            true:范围开启成功
		 */
		void onOpenResult(boolean isOpened);
	}

	/**
	 * Result passed on by requestPAD.
	 */
	public static interface ServerPADCallback {
		/**
		 * PAD(开启或关闭)操作结果
		 * 
		 * @param result
		 *            true:成功
		 */
		void onResult(boolean result);
	}

	/**
	 * OAD countdown: each tick updates the label and the finish is forwarded to one listener.
	 */
	class MyCount extends CountDownTimer {

		private TextView textview;
		private OnMyCountFinishListener listener;

		public MyCount(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			LogManager.d(TAG, "MyCount onFinish");
			if (listener != null) {
				listener.onFinish();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {
			if (textview != null) {
				LogManager.d(TAG, "MyCount onTick=" + millisUntilFinished);
				// Whole seconds padded to two digits: 7300 ms shows "07", 15100 ms shows "15", and
				// under 1000 ms shows "00".
				textview.setText((millisUntilFinished / 1000 < 10 ? "0" : "") + String.valueOf(millisUntilFinished / 1000));
				// White 20 sp text is set again on each tick.
				textview.setTextColor(0xffffffff);
				textview.setTextSize(20);
			}
		}

		public void setOnMyCountFinishListener(OnMyCountFinishListener listener) {
			this.listener = listener;
		}

		public void setTextView(TextView textview) {
			this.textview = textview;
		}

	}

	/**
	 * Listener run when the OAD countdown finishes or when a tap calls onFinish directly.
	 */
	public static interface OnMyCountFinishListener {
		void onFinish();
	}

}
