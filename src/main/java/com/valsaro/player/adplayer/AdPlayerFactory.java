/*
 * Sends ad calls to two static ad players: serverAdsPlayer and a second player. Opening-ad
 * requests go to the server player, and its callback adapter then chains to the second player.
 * Pause-ad requests try the second player first, and a fallback callback retries on the server
 * player. isPlayingAD is shared with the callback adapters, which write it. release() nulls both
 * players, and getInstance() fetches them again.
 */
package com.valsaro.player.adplayer;

import android.app.Activity;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.ViewGroup;

import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.playermanager.datasource.PlayItem;
import com.valsaro.player.util.LogManager;

/**
 * 广告选择分发
 * 
 */

public class AdPlayerFactory {
	private final static String TAG = "AdPlayerFactory";
	private static SohuAdPlayer sohuAdPlayer = null;
	private static AdPlayerFactory mInstance = null;
	/**
	 * Also written directly by OadCallbackAdapter during opening ads.
	 */
	boolean isPlayingAD = false;
	/**
	 * Set by setAdvertView() and checked by requestPAD().
	 */
	private ViewGroup viewGroup;

	/**获取自己的单例*/
	public static AdPlayerFactory getInstance() {

		if (mInstance == null) {
			synchronized (PlayerManager.class) {
				if (mInstance == null) {
					LogManager.d(TAG, "PlayerManager: new instance");
					mInstance = new AdPlayerFactory();
				}
			}
		}

		// Re-fetches the players that release() nulled, so calling getInstance() after a release
		// gives usable players again.
		if (serverAdsPlayer == null)
			serverAdsPlayer = ServerAdsPlayer.getInstance();

		if (sohuAdPlayer == null)
			sohuAdPlayer = SohuAdPlayer.getInstance();

		return mInstance;
	}

	private AdPlayerFactory() {
		serverAdsPlayer = ServerAdsPlayer.getInstance();
		sohuAdPlayer = SohuAdPlayer.getInstance();
	}

	static ServerAdsPlayer serverAdsPlayer = null;

	/**搜狐广告点击处理*/
	public void adClick() {
		if (sohuAdPlayer != null)
			sohuAdPlayer.adClick();
	}

	/**是否正在播广告*/
	public boolean isPlayingAd() {
		return isPlayingAD;
	}

	public boolean needPlay() {
		if (sohuAdPlayer != null)
			return sohuAdPlayer.needPlay();
		else
			return false;
	}

	/**
	 * Returns true, and so blocks the pause ad, when the container differs from the screen by more
	 * than 50 pixels in either dimension after both are put in landscape order. Example: container
	 * 1080x1920 against screen 1920x1080 gives 0 difference, so it returns false; container
	 * 1280x720 against 1920x1080 gives a difference of 640, so it returns true.
	 */
	public boolean notPlayPAD(ViewGroup viewGroup) {
		if (viewGroup != null) {
			int width = viewGroup.getWidth();
			int height = viewGroup.getHeight();
			int temp = 0;
			if (width < height) {
				temp = width;
				width = height;
				height = temp;
			}
			// A null container or a non-Activity context returns false and does not block the ad.
			if (viewGroup.getContext() instanceof Activity) {
				DisplayMetrics dm = new DisplayMetrics();
				((Activity) viewGroup.getContext()).getWindowManager()
						.getDefaultDisplay().getMetrics(dm);
				int screenWidth = dm.widthPixels;
				int screenHeight = dm.heightPixels;
				if (screenWidth < screenHeight) {
					temp = screenWidth;
					screenWidth = screenHeight;
					screenHeight = temp;
				}

				if ((Math.abs(width - screenWidth) > 50)
						|| (Math.abs(height - screenHeight) > 50))
					return true;

			}
		}

		return false;
	}

	/**广告器界面状态保存*/
	public void onAdSaveState(boolean createOrRestore, int id) {
		if (sohuAdPlayer != null)
			sohuAdPlayer.onAdSaveState(createOrRestore, id);
		if (serverAdsPlayer != null)
			serverAdsPlayer.onAdSaveState(createOrRestore, id);
	}

	/**
	 * 暂停广告
	 */
	public void pauseAd() {
		if (sohuAdPlayer != null)
			sohuAdPlayer.pauseAd();
		// Pausing releases the server player but keeps its reference.
		if (serverAdsPlayer != null)
			serverAdsPlayer.release();
	}

	/**
	 * 播放视频
	 */
	public void playVideo(int id) {

		if (sohuAdPlayer != null)
			sohuAdPlayer.playVideo(id);
	}
	
	
	/**释放广告*/
	public void release() {
		isPlayingAD = false;
		if (sohuAdPlayer != null) {
			sohuAdPlayer.release();
			sohuAdPlayer.releaseAdPlayer();
			// The static fields are shared, so after this every caller sees null until
			// getInstance() runs again.
			sohuAdPlayer = null;
		}
		if (serverAdsPlayer != null) {
			serverAdsPlayer.release();
			serverAdsPlayer = null;
		}
	}

	/**移除广告*/
	public void removePAD() {
		if (sohuAdPlayer != null)
			sohuAdPlayer.removePAD();
		if (serverAdsPlayer != null)
			serverAdsPlayer.removePAD();
	}

	/**请求片头广告*/
	public void requestOAD(PlayOADCallback oadcallback) {	
		serverAdsPlayer.playServerOAD(new OadCallbackAdapter(this, oadcallback));
	}
	
	/**请求暂停广告*/
	public void requestPAD(final PADCallback padcallback) {
		// Uses the container stored by setAdvertView(); with no container set the request goes
		// ahead.
		if (notPlayPAD(viewGroup)) {
			return;
		}
		// The server player is asked directly only when the second player is null; otherwise it is
		// reached only through the fallback on failure.
		if (sohuAdPlayer != null)
			sohuAdPlayer.requestPAD(new SohuPadFallbackCallback(this, padcallback));
		else if (serverAdsPlayer != null) {
			serverAdsPlayer
					.requestPAD(new ServerPadCallbackAdapter(this, padcallback));
		}
	}

	/**广告显示容器*/
	public void setAdvertView(ViewGroup viewGroup) {
		this.viewGroup = viewGroup;
		// Both players must be non-null here, as they are after getInstance().
		sohuAdPlayer.setAdvertView(viewGroup);
		serverAdsPlayer.setAdvertView(viewGroup);
	}

	/**广告器handler*/
	public void setHandler(Handler adHandler) {
		sohuAdPlayer.setEventHandler(adHandler);
	}

	public void setIsPlayingAD(boolean isPlayingAD) {
		this.isPlayingAD = isPlayingAD;
	}

	/**设置资源对象*/
	public void setPlayItem(PlayItem playItem) {
		serverAdsPlayer.setPlayItem(playItem);
		sohuAdPlayer.setPlayItem(playItem);
	}

	/**请求广告的结果*/
	public interface PADCallback {
		/**是否请求到广告*/
		void onResult(boolean isSuccess);
	}

	/**跳过广告的回调*/
	public interface PlayOADCallback {
		void onJumpAD();
	}

}
