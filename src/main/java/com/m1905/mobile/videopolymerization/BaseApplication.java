/*
 * Keeps process-wide services and state: a Volley request queue, the image loader, a location
 * loader, the signed-in user, cached screen size and a map of common request parameters. onCreate
 * calls initServices, which creates the queue, the parameter map and the image loader, so anything
 * that uses those must run after onCreate. The constructor publishes the singleton for
 * getInstance. Screen size and common parameters are computed lazily and dropped by
 * onConfigurationChanged and onLowMemory. User changes go through setCurrentUser, which persists
 * the user name and broadcasts a user-changed intent.
 */
package com.m1905.mobile.videopolymerization;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.m1905.mobile.videopolymerization.bean.User;
import com.m1905.mobile.videopolymerization.config.TypeCodes;
import com.m1905.mobile.videopolymerization.parser.UserParser;
import com.m1905.mobile.videopolymerization.request.LocationLoader;
import com.m1905.mobile.videopolymerization.utils.DeviceUtils;
import com.m1905.mobile.videopolymerization.utils.EncryptUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.valsaro.api.SohuPlayerSDK;

import java.util.HashMap;
import java.util.Map;

public class BaseApplication extends Application {

	/**
	 * Set in the constructor, so getInstance returns the application from process start, before
	 * onCreate has built its services.
	 */
	private static BaseApplication instance;
	/**
	 * Created in initServices; addToRequestQueue and the cancel methods need onCreate to have run
	 * first.
	 */
	private static RequestQueue requestQueue;
	private ImageLoader imageLoader;
	/**
	 * Index of the selected tab, shared process-wide; setCurrentTab checks no range.
	 */
	private static int currentTab;
	private ImageLoaderConfiguration.Builder imageLoaderConfig;
	private LocationLoader appService;
	private User currentUser;
	private static int screenWidth = 0;
	private static int screenHeight = 0;

	/**
	 * Filled lazily by getCommonParams and emptied by onLowMemory, so the next call rebuilds it.
	 */
	private static Map<String, String> commonParams;

	public BaseApplication() {
		instance = this;
	}

	public static int getScreenWidth(Context context) {
		// The product is zero if either side is zero, so both are re-read then. Once both are
		// nonzero they are re-read only after onConfigurationChanged resets them.
		if (BaseApplication.screenWidth * BaseApplication.screenHeight == 0) {
			initScreenSize(context);
		}
		return BaseApplication.screenWidth;
	}
	
	public static BaseApplication getInstance(){
		return instance;
	}
	
	public static void setCurrentTab(int index){
		currentTab = index;
	}

	public static int getScreenHeight(Context context) {
		if (BaseApplication.screenWidth * BaseApplication.screenHeight == 0) {
			initScreenSize(context);
		}
		return BaseApplication.screenHeight;
	}
	
	/**
	 * Copies pixel width and height from the context's display metrics; both getters call this
	 * while either cached side is zero.
	 */
	private static void initScreenSize(Context context) {
		DisplayMetrics dm = new DisplayMetrics();
		// 获取屏幕信息
		dm = context.getResources().getDisplayMetrics();
		BaseApplication.screenWidth = dm.widthPixels;
		BaseApplication.screenHeight = dm.heightPixels;
	}
	
	public static int getCurrentTab(){
		return currentTab;
	}

	/**
	 * Builds services in order: queue, empty parameter map, image loader, location loader, then
	 * the saved user. The user parsed from stored JSON is kept only when its name equals the
	 * separately saved user name, so after setCurrentUser(null) has saved "-1" a leftover JSON is
	 * not restored.
	 */
	private void initServices() {
		requestQueue = Volley.newRequestQueue(this);
		commonParams = new HashMap<String, String>();
		initImageLoader();
		setAppService(new LocationLoader());
		User user = UserParser.parseUser(SettingUtils.getUserJson(this));
		if (user != null
				&&SettingUtils.getUserName(this).equals(user.getData().getUsername())) {
			currentUser = user;
		}
		SohuPlayerSDK.init(getApplicationContext());
	}

	private void initImageLoader() {

		imageLoader=ImageLoader.getInstance();
		imageLoaderConfig = new ImageLoaderConfiguration.Builder(this);
		imageLoaderConfig.threadPriority(3);
		imageLoaderConfig.denyCacheImageMultipleSizesInMemory();

		imageLoaderConfig.diskCacheFileNameGenerator(new Md5FileNameGenerator());

		// 50 * 1024 * 1024 = 52,428,800 bytes of disk cache.
		imageLoaderConfig.diskCacheSize(1024 * 1024 * 50);// 50MB

		// LIFO runs the newest display request first, so the most recently requested images load
		// before older queued ones.
		imageLoaderConfig.tasksProcessingOrder(QueueProcessingType.LIFO);

		imageLoaderConfig.writeDebugLogs();

		// The configuration is applied to the process-wide ImageLoader singleton, once, from
		// onCreate.
		imageLoader.init(imageLoaderConfig.build());

	}

	public void addToRequestQueue(Request request) {
		requestQueue.add(request);
	}

	/**
	 * A null filter is ignored instead of being passed to the queue.
	 */
	public void cancelRequests(RequestQueue.RequestFilter filter) {
		if (filter != null) {
			requestQueue.cancelAll(filter);
		}
	}

	public void setAppService(LocationLoader appService) {
		this.appService = appService;
	}

	/**
	 * Saves the new user's name, or "-1" when the user is null, then broadcasts the user-changed
	 * action in both cases.
	 */
	public void setCurrentUser(User user) {
		currentUser = user;
		if (currentUser != null) {
			SettingUtils.saveUserName(this, user.getData().getUsername());
		}else {
			SettingUtils.saveUserName(this, "-1");
		}
		sendBroadcast(new Intent("com.m1905.mobile.videopolymerization.action.USER_CHANGED"));
	}

	/**
	 * Cancels queued requests whose tag is a String equal to tag.toString(); a null tag cancels
	 * nothing.
	 */
	public void cancelRequestsByTag(Object tag) {
		if (tag != null) {
			cancelRequests(new RequestTagFilter(this, tag));
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Zeroing both sides makes the next size getter re-read the metrics, for example after a
		// rotation swaps width and height.
		screenWidth = 0;
		screenHeight = 0;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initServices();
	}

	public LocationLoader getAppService() {
		return appService;
	}

	public User getCurrentUser() {
		return currentUser;
	}

	@Override
	public void onLowMemory() {
		// Only the cached parameter map is dropped; getCommonParams rebuilds it on its next call.
		commonParams.clear();
		super.onLowMemory();
	}

	/**
	 * Returns the shared live map and fills it only when it is empty: device id, a key made by
	 * encrypting the device id plus a salt constant, the app version name and the channel id. A
	 * caller that edits the map changes it for every other caller, and a partly emptied map is not
	 * refilled.
	 */
	public Map<String, String> getCommonParams() {

		if (commonParams.isEmpty()) {
			commonParams.put("did", DeviceUtils.getDeviceId(this));
			commonParams.put("key",
					EncryptUtils.encrypt(DeviceUtils.getDeviceId(this)
							+ "YOUR_KEY_SALT"));
			commonParams.put("ver",TypeCodes.version.getVersionName());
			commonParams.put("pid", getChannelId());
		}
		return commonParams;
	}

	/**
	 * Reads the channel meta-data entry from the manifest on every call. Any exception, including
	 * absent meta-data, leaves the result as ""; an absent key yields null from Bundle.getString.
	 */
	public String getChannelId() {		
		String value = "";
		try {
			PackageManager pm = getPackageManager();
			ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
					PackageManager.GET_META_DATA);
			Bundle appMetaData = appInfo.metaData;
			value = appMetaData.getString("UMENG_CHANNEL_ID");			
		} catch (Exception e) {
		}
		return value;
	}

	public ImageLoader getImageLoader() {
		return imageLoader;
	}

}
