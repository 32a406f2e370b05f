/*
 * Reads and writes app settings and session data as key-value pairs. Most public methods map to
 * one fixed key and go through private typed helpers that open the preference file and commit
 * synchronously. Some methods take a Context, while others use BaseApplication.getInstance(), so
 * the application must be created before they run. Saving user JSON also stamps the login time,
 * and isLoginExpired measures from that stamp.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.format.DateUtils;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.config.StoragePaths;
import com.m1905.mobile.videopolymerization.config.TypeCodes;

/**
 * Every value lives in the same SharedPreferences file, "M1905_APP_INFO", opened with
 * Context.MODE_PRIVATE.
 */
public class SettingUtils {
	
	/**
	 * 网络警告可选模式
	 */
	public static enum WarningMode{
		/**
		 * The ints are the values stored under the warning-mode key.
		 */
		NONE(0),ONCE(1),ALWAYS(2);
		private int value=0;
		private WarningMode(int value){
			this.value=value;
		}
		/**
		 * Overloads the enum's built-in valueOf(String) with an int version. Any value other than
		 * 1 or 2 maps to NONE, so 5 gives NONE.
		 */
		public static WarningMode valueOf(int value){
			WarningMode mode = NONE;
			switch (value) {
			case 2:
				mode = ALWAYS;
				break;
			case 1:
				mode = ONCE;
				break;
			default:
				mode = NONE;
				break;
			}
			return mode;
		}
		public int value(){
			return this.value;
		}
	}
	
	private static int getIntPref(Context context,String key,int defaultValue){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		Logger.logError("value ==== "+prefs.getInt(key, defaultValue));
		return prefs.getInt(key, defaultValue);
	}
	/**
	 * 获取网络警告可选值(0,1,2)
	 * @return
	 */
	public static WarningMode getNetWarningMode(){
		// Falls back to ONCE (1) when the key has never been written.
		return WarningMode.valueOf(getIntPref(BaseApplication.getInstance(),"M1905_SP_NET_WARNING_MODE",WarningMode.ONCE.value()));
	}
	/**
	 * 获取sp文件long类型字段值
	 * @param context
	 * @return
	 */
	private static long getLongPref(Context context,String key,long defaultValue){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		return prefs.getLong(key, defaultValue);
	}
	
	public static String getDeviceInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		String info = prefs.getString("M1905_DEVICE_INFO_KEY", "");
		Logger.logDebug("设备信息："+info);
		return info;
	}
	/**
	 * 获取sp文件key字段值
	 * @param context
	 * @return
	 */
	private static String getStringPref(Context context,String key,String defaultValue){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		Logger.logError("key ==== "+key);
		return prefs.getString(key, defaultValue);
	}
	
	public static void saveLoginTime(Context context,long time){
		putLong(context,"M1905_SP_LOGIN_TIME",time);
	}
	
	public static void saveDeviceInfo(Context context,String info) {
		putString(context,"M1905_DEVICE_INFO_KEY",info);
		Logger.logDebug("保存设备信息："+info);
	}
	
	/**
	 * 保存sp文件long类型字段值
	 * @param context
	 * @param key
	 * @param value
	 */
	private static void putLong(Context context,String key,long value){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putLong(key, value);
		// commit() writes to disk before returning, so the call blocks the calling thread until
		// the value is stored.
		editor.commit();
	}

	/**
	 * 保存sp文件字符串类型字段值
	 * @param context
	 * @param key
	 * @param value
	 */
	private static void putString(Context context,String key,String value){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putString(key, value);
		Logger.logError("save key ======= " + key);
		editor.commit();
	}
	/**
	 * 保存sp文件boolean字段型字段值
	 * @param context
	 * @param key
	 * @param value
	 */
	private static void putBoolean(Context context,String key,boolean value){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	public static void saveNetWarning(boolean netWarning) {
		putBoolean(BaseApplication.getInstance(), "M1905_SP_NET_WARNING", netWarning);
	}


	public static void saveMobileDown(boolean mobileDown){
		putBoolean(BaseApplication.getInstance(),"M1905_MOBILE_DOWN",mobileDown);
	}
	public static boolean getNetWarning() {
		return getBooleanPref(BaseApplication.getInstance(),"M1905_SP_NET_WARNING", false);
	}
	
	/**
	 * 获取本地布尔型字段值
	 * @param context
	 * @param key
	 * @param defaultValue
	 * @return
	 */
	private static boolean getBooleanPref(Context context,String key,boolean defaultValue){
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		return prefs.getBoolean(key, defaultValue);
	}
	
	public static String getVersionUpdateInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("M1905_APP_INFO", Context.MODE_PRIVATE);
		// When nothing is saved yet, StoragePaths.versionKey is returned, which
		// CommonUtils.checkAppVersion parses as "min,interval".
		String info = prefs.getString("M1905_VERSION_UPDATE_KEY", StoragePaths.versionKey);
		Logger.logDebug("加载应用程序更新信息："+info);
		return info;
	}
	
	public static void saveVersionUpdateInfo(Context context) {
		// Joins the two values with a comma, for example a minimum of 12 and a last update of 3
		// give "12,3".
		String info = String.valueOf(TypeCodes.version.getVersionMini())+","+String.valueOf(TypeCodes.version.getLastUpdate());
		putString(context,"M1905_VERSION_UPDATE_KEY",info);
		Logger.logDebug("保存应用程序更新信息："+info);
	}
	
	public static void saveUserName(Context context,String userName){
		putString(context,"M1905_SP_USER_NAME",userName);
	}
	
	public static void saveWifiPlay(boolean wifiPlay){
		putBoolean(BaseApplication.getInstance(),"M1905_WIFI_PLAY",wifiPlay);
	}
	
	public static boolean getMobileDown(){
		return getBooleanPref(BaseApplication.getInstance(), "M1905_MOBILE_DOWN", false);
	}
	/**
	 * A null context returns "" without opening the preference file.
	 */
	public static String getCityCode(Context context){
		if(context ==null){
			return "";
		}else{
			return getStringPref(context,"citycode","");
		}
	}

	/**
	 * A null context skips the write without any error.
	 */
	public static void saveCityCode(Context context,String code){
		if(context !=null){
			putString(context,"citycode",code);
		}
	}

	public static void saveUserJson(Context context,String userJson){
		putString(context,"M1905_SP_USER_JSON",userJson);
		saveLoginTime(context,System.currentTimeMillis());
	}
	
	public static boolean getWifiPlay(){
		return getBooleanPref(BaseApplication.getInstance(),"M1905_WIFI_PLAY",false);
	}
	
	public static String getUserName(Context context) {
		return getStringPref(context, "M1905_SP_USER_NAME", "");
	}
	
	public static void saveAppDownloadInfo(Context context,String downloadInfo) {
		putString(context, "M1905_SP_APP_DOWNLOADINFO", downloadInfo);
	}
	
	/**
	 * @return true:内置sd，false:外置sd卡
	 */
	public static boolean getInternalDownPath(){
		// Defaults to true, meaning internal storage, when the setting was never saved.
		return SettingUtils.getBooleanPref(BaseApplication.getInstance(),"M1905_DOWN_PATH_INTERNAL", true);
	}
	/**
	 * 获取用户密码
	 * @param context
	 * @return
	 */
	public static String getUserPassword(Context context){
		// The stored value passes through EncryptUtils.decrypt, and "" is passed in when no
		// password was saved.
		return EncryptUtils.decrypt(getStringPref(context, "M1905_SP_USER_PWD", ""));
	}

	/**
	 * 获取用户json串
	 * @param context
	 * @return
	 */
	public static String getUserJson(Context context){
		return getStringPref(context,"M1905_SP_USER_JSON","");
	}
	
	public static long getLoginTime(Context context){
		// Gives 0 when no login was recorded, which makes isLoginExpired return true.
		return getLongPref(context,"M1905_SP_LOGIN_TIME",0L);
		
	}
	/**
	 * 检查登录是否已超过一小时
	 * @param context
	 * @return
	 */
	public static boolean isLoginExpired(Context context){
		// Example: a login 30 minutes ago gives 1,800,000 ms, which is below 3,600,000, so the
		// result is false. At exactly one hour, >= makes it true.
		return (System.currentTimeMillis() - getLoginTime(context)) >= DateUtils.HOUR_IN_MILLIS;
	}
	public static String getAppDownloadInfo(Context context) {
		return getStringPref(context, "M1905_SP_APP_DOWNLOADINFO", "");
	}
}
