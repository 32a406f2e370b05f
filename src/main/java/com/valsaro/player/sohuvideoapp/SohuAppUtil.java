/*
 * Helpers for locating, fetching and opening the external app's APK and for checking whether that
 * app is installed. getDownloadAPKUrl makes one version request and caches the URL and a derived
 * version code in urlAndversion, which SohuApkDownloadUtil.downloadApkQuietly uses. openFile hands
 * a downloaded file to the system installer through a FileProvider URI. The installation checks
 * compare the installed package's versionCode with a minimum.
 */
package com.valsaro.player.sohuvideoapp;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.FileProvider;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Constants;
import com.valsaro.player.config.Switch;
import com.valsaro.player.net.entity.Version;
import com.valsaro.player.net.protocol.VersionProtocol;
import com.valsaro.player.playermanager.PlayEvent.OnVideoViewBuildListener;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.util.LogManager;

import java.io.File;

public class SohuAppUtil {

	private static final String TAG = "SohuAppUtil";
	
	public static final String APK_FILE_NAME = "sohu_video.apk";
	public static final String APK_FILE_NAME_FORTEMP="sohu_video_temp";
	/**
	 * Holds getDownloadAPKUrl's result; while it is non-null, that method returns it without a new
	 * request.
	 */
	public static String[] urlAndversion;
	private static final String APK_FILE_PATH="/apkFile/";

	/**
	 * An empty path or name returns false. Otherwise the directory is created as a side effect
	 * before the existence check.
	 */
	public static boolean checkApkFileExist(String filePath, String fileName) {
		boolean fileExist = false;
		if (TextUtils.isEmpty(filePath) || TextUtils.isEmpty(fileName)) {
			return fileExist;
		}
		File dir = new File(filePath);
		if (dir != null && !dir.exists()) {
			dir.mkdirs();
		}
		File file = new File(filePath, fileName);
		if (file == null || !file.exists()) {
			fileExist = false;
		} else {
			fileExist = true;
		}
		return fileExist;
	}

	/**
	 * Rebuilt on each call. It matches SohuApkDownloadUtil's default location, not the internal
	 * directory that checkSaveDir may switch to.
	 */
	public static final String getAPKFilePath() {
		return Environment.getExternalStorageDirectory()
				+ "/Android/data/"
				+ AppContext.getContext().getPackageName()
				+ APK_FILE_PATH;
	}

	/**
	 * Returns null when no listener is registered or when the listener is not a View, and
	 * otherwise returns that View's context.
	 */
	public static Context getCurrentContext() {
		OnVideoViewBuildListener mOnVideoViewBuildListener = PlayerManager
				.getInstance().getOnVideoViewBuildListener();
		if (mOnVideoViewBuildListener == null) {
			LogManager
					.e(TAG,
							"mOnVideoViewBuildListener is null,maybe the activity is already destroyed");
			return null;
		}
		if (!(mOnVideoViewBuildListener instanceof View)) {
			LogManager.d(TAG, "mOnVideoViewBuildListener is not a View , but a "
					+ mOnVideoViewBuildListener.getClass().getName());
			return null;
		}
		View view = (View) mOnVideoViewBuildListener;
		return view.getContext();
	}

	public static String[] getDownloadAPKUrl(Context context) {
		if (urlAndversion != null) {
			return urlAndversion;
		}
		// On a cache miss the version request runs on the calling thread.
		VersionProtocol vp = new VersionProtocol(context);
		Version vs = vp.request();
		if (null != vs) {
			String url = vs.getUpdateurl();
			String newVS = vs.getLatestver();
			try {
				// Dots are removed, "000" is appended and the first four characters are parsed, so
				// "5.2.1" becomes "521000" and then 5210. An empty or null version, or non-digits,
				// throws; the exception is logged and urlAndversion stays null, so the method
				// returns null.
				newVS = newVS.replace(".", "") + "000";
				urlAndversion = new String[]{url,
						"" + Integer.parseInt(newVS.substring(0, 4))};
			} catch (Exception e) {
				LogManager.d(TAG,
						"error occured when get versionCode from versionName");
			}
			return urlAndversion;
		}
		return null;
	}
	
	
	public static boolean isValsaRoExist() {
		return isValsaRoExist(Switch.getInstance(AppContext.getContext()).getCheckAppVerson());
	}

	/**
	 * Returns false when there is no context, when the package is not installed
	 * (NameNotFoundException), or when its versionCode is below minVersionCode. An equal
	 * versionCode counts as present.
	 */
	private static boolean isValsaRoExist(int minVersionCode) {
		boolean isExist = false;
		if(AppContext.getContext() == null) {
			return isExist;
		}
		try {
			PackageManager manager = AppContext.getContext().getPackageManager();
			PackageInfo info = manager.getPackageInfo(Constants.PACKAGENAME, 0);
			if (info != null) {
				if (info.versionCode >= minVersionCode) {
					isExist = true;
				}
			}
		} catch (PackageManager.NameNotFoundException e) {
		}
		return isExist;
	}

	public static boolean isValsaRoExistWithoutVC() {
		// Uses Constants.VERSON_SOHU_LOWEST as the minimum instead of the configured check
		// version.
		return isValsaRoExist(Constants.VERSON_SOHU_LOWEST);
	}
	
	/**
	 * Does nothing when AppContext has no context. FLAG_ACTIVITY_NEW_TASK lets startActivity run
	 * from a non-Activity context.
	 */
	public static void openFile(File f) {
		Intent intent = new Intent();
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
		String type = "application/vnd.android.package-archive";
		Context mContext = AppContext.getContext();
		if(mContext != null){
			/* 设置intent的file与MimeType: a content: URI, as file: URIs may not leave the app */
			intent.setDataAndType(FileProvider.getUriForFile(mContext, mContext.getPackageName() + ".fileprovider", f), type);
			// Gives the activity that receives the intent read access to the content URI.
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			mContext.startActivity(intent);
		}
	}
	
}
