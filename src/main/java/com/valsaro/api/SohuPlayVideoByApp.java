package com.valsaro.api;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.Toast;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Constants;
import com.valsaro.player.config.Switch;
import com.valsaro.player.db.DownloadTable;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.StringUtil;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class SohuPlayVideoByApp {
	private static final String TAG = "SohuPlayVideoByApp";
	private static final String ENTERID = "5";
	private static final String REQUEST_ACTION = "com.sohu.sohuvideo.action.GET_PLAYHISTORY";
	private static final String RECEIVE_ACTION = "com.sohu.sohuvideo.action.RECEIVE_PLAYHISTORY";
	
	public static final int RESULT_CODE_SUCCESS = 0;
	public static final int RESULT_CODE_FAIL_SOHUAPP_NOT_EXIT = 1;
	public static final int RESULT_CODE_FAIL_SOHUAPP_VERSON_LOW = 2;
	public static final int RESULT_CODE_FAIL_OTHER = 3;
	
	/**
	 * 可以通过getMoreString生成more参数
	 * @param levelStr 码率
	 * @param positionStr 起播位置
	 * @return URL编码后的more参数，失败时返回空字符串
	 */
	private static String getMoreString(String levelStr, String positionStr) {
		String moreStr = "";
		// Below, a level of 0 means no level field is written; otherwise the field carries the
		// mapped level.
		int level = 0;//播放级别 0不转码 1起播普清 2 起播高清 3 起播超清 4 起播原画 default : 不转码   
		
		// Maps levelStr 1 to 1, 2 to 3, and 4 or 8 to 4; any other number leaves 0. For example
		// "8" gives level 4. A non-numeric levelStr makes parseInt throw, the exception is
		// swallowed and level stays 0, so the string is still built without a level field.
		try{
			if(!TextUtils.isEmpty(levelStr)){
				if(Integer.parseInt(levelStr) == 1){
					level = 1;
				}else if(Integer.parseInt(levelStr) == 2){
					level = 3;
				}else if(Integer.parseInt(levelStr) == 4 || Integer.parseInt(levelStr) == 8){
					level = 4;
				}
			}
		}catch(Exception e){}

		try {
			String levelField = level == 0 ? "" : (",\"level\":" + level);
			// positionStr is written unquoted, so it becomes a bare JSON value; null or empty
			// omits the field.
			String positionField = TextUtils.isEmpty(positionStr) ? ""
					: (",\"position\":" + positionStr);
			// Example: levelStr "2" and positionStr "30" give
			// {"sourcedata":{"channeled":CHANNELID,"enterid":5,"level":3,"position":30}} before
			// URL encoding.
			String moreStrInput = "{\"sourcedata\":{\"channeled\":"
					+ Constants.CHANNELID + ",\"enterid\":" + ENTERID
					+ levelField + positionField + "}}";
			LogManager.d(TAG, "getMoreString = " + moreStrInput);
			moreStr = URLEncoder.encode(moreStrInput, "utf-8");
		} catch (Exception e) {
		}
		return moreStr;
	}

	/**
	 * Uses the same mapping as getMoreString but takes an int and returns a string. For example,
	 * definition 2 gives "3", 8 gives "4", and any value other than 1, 2, 4 or 8 gives "0".
	 */
	private static String getPlayLever(int definition) {
		int level = 0;
		switch (definition) {
		case 1:
			level = 1;
			break;
		case 2:
			level = 3;
			break;
		case 4:
		case 8:
			level = 4;
			break;
		default:
			break;
		}
		return String.valueOf(level);
	}

	/**
	 * 检查手机是否安装搜狐视频  && 版本号是否够高
	 *
	 * @param minVersonCode  示例值3400
	 * @return RESULT_CODE_SUCCESS 表示成功
	 */
	private static int checkSohuApp(Context context, int minVersonCode) {
		int retCode = RESULT_CODE_SUCCESS;

		if (context == null) {
			retCode = RESULT_CODE_FAIL_OTHER;
		} else {
			// Starts pessimistic: the code can rise only if the package is found.
			// NameNotFoundException leaves NOT_EXIT. With a minimum of 3400, an installed
			// versionCode of 3399 gives VERSON_LOW.
			retCode = RESULT_CODE_FAIL_SOHUAPP_NOT_EXIT;
			PackageManager packageManager = context.getPackageManager();
			PackageInfo packageInfo;
			try {
				packageInfo = packageManager.getPackageInfo(
						Constants.PACKAGENAME, 0);
				if (packageInfo != null) {
					if(packageInfo.versionCode >= minVersonCode){
						retCode = RESULT_CODE_SUCCESS;
					}else{
						retCode = RESULT_CODE_FAIL_SOHUAPP_VERSON_LOW;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
			}
		}

		return retCode;
	}

	/**
	 * 获取跳转搜狐客户端时携带的应用名称（广告场景），未开启backWithDialogForAD时返回"none"
	 */
	private static String getAppNameForAD(Context context){
		// A null context yields an empty string instead of "none". This differs from
		// getAppNameForVideo only in which Switch flag is read.
		String appName = "none";
		if(context == null){
			appName = "";
		}else{
			if(Switch.getInstance(context).getBackWithDialogForAD()){
				appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			}
		}
		return appName;
	}

	/**
	 * 获取跳转搜狐客户端时携带的应用名称（视频场景），未开启backWithDialog时返回"none"
	 */
	private static String getAppNameForVideo(Context context){
		String appName = "none";
		if(context == null){
			appName = "";
		}else{
			if(Switch.getInstance(context).getBackWithDialog()){
				appName = context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
			}
		}
		return appName;
	}

	/**
	 * 播放搜狐视频
	 * @param context
	 * @param sid
	 * @param vid
	 * @param vu 第三方广告有参数传递的情况下 用户点击广告后回传此参数 否则传null
	 * @param cid 分类id
	 * @param cateCode 分类码
	 * @param definitionStr  示例值：0无转码 1标清 2高清 4超清 8原画
	 * @param position 起播位置
	 * @return 参考 RESULT_CODE_SUCCESS
	 */
	public static int playValsaRoInDetail(Context context, String sid,
			String vid, String vu, String cid, String cateCode,
			String definitionStr, String position) {
		LogManager.d(TAG, "playValsaRoInDetail");
		// Any failure code from the check is returned as is, and nothing is launched.
		int retCode = checkSohuApp(context, 3400);
		try {
			if (retCode == RESULT_CODE_SUCCESS) {
				StatisticHelper.sendUserActionLog(19022, vid, vu, "");

				// cid, sid, vid, vu and cateCode are appended without URL encoding; only "more" is
				// encoded. This method is the only one that takes appname from the advertising
				// switch.
				String uri = "valsaro://action.cmd?action=1.1&" + "cid="
						+ cid + "&sid=" + sid + "&vid=" + vid + "&ex3=" + vu
						+ "&cateCode=" + cateCode + "&enterid=" + ENTERID
						+ "_" + Constants.CHANNELID + "&more=" + getMoreString(definitionStr, position) + "&appname=" + getAppNameForAD(context);
				LogManager.d(TAG, "playValsaRoInDetail data=" + uri);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(uri);
				intent.setData(content_url);
				// NEW_TASK is required when startActivity is called from a context that is not an
				// Activity. A missing handler for the URI throws and ends as
				// RESULT_CODE_FAIL_OTHER.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}
		} catch (Exception e) {
			retCode = RESULT_CODE_FAIL_OTHER;
		}
		return retCode;
	}

	/**
	 * 播放搜狐视频（跳转搜狐大播放器，全屏）
	 * @param context
	 * @param vid
	 * @param cid 分类id
	 * @param definitionStr  示例值：0无转码 1标清 2高清 4超清 8原画
	 * @param position 起播位置
	 * @return 参考 RESULT_CODE_SUCCESS
	 */
	public static int playValsaRoInFullScreen(Context context, String vid,
			String cid, String definitionStr, String position) {
		LogManager.d(TAG, "playValsaRoInFullScreen");
		int retCode = checkSohuApp(context, 3400);

		if (retCode == RESULT_CODE_SUCCESS) {
			try {
				StatisticHelper.sendUserActionLog(19023, vid, "", "");

				// The ex1 value distinguishes the launches: 1 here with a vid, 4 for a local file
				// and 3 for live playback in the methods below.
				String uri = "valsaro://action.cmd?action=1.17&"
						+ "ex1=1&vid=" + vid
						+ "&enterid=" + ENTERID + "_"
						+ Constants.CHANNELID   + "&cid=" + cid + "&more=" + getMoreString(definitionStr, position) + "&appname=" + getAppNameForVideo(context);
				LogManager.d(TAG, "playValsaRoInFullScreen data=" + uri);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(uri);
				intent.setData(content_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				retCode = RESULT_CODE_FAIL_OTHER;
			}
		}
		return retCode;
	}
	

	/**
	 * 播放本地视频（跳转搜狐大播放器，全屏）
	 * @param context
	 * @param url 视频本地路径
	 * @param title 视频标题
	 * @param position 起播位置,示例值0
	 * @return 参考 RESULT_CODE_SUCCESS
	 */
	public static int playLocalVideoInFullScreen(Context context, String url,
			String title, String position) {
		int retCode = checkSohuApp(context, 3400);
		if (retCode == RESULT_CODE_SUCCESS) {
			// A null url makes URLEncoder.encode throw; this is caught and returned as
			// RESULT_CODE_FAIL_OTHER.
			try {
				StatisticHelper.sendUserActionLog(19023, "", "", "");

				// title and url are both URL-encoded. A full MP4 download may have no title, which
				// is sent as "null".
				String uri = "valsaro://action.cmd?action=1.17&"
						+ "ex1=4&ex2=" + URLEncoder.encode(String.valueOf(title), "utf-8")
						+ "&enterid=" + ENTERID + "_" + Constants.CHANNELID
						+ "&ex3=" + URLEncoder.encode(url, "utf-8") + "&more=" + getMoreString(null, position) + "&appname=" + getAppNameForVideo(context);
				LogManager.d(TAG, "playLocalVideoInFullScreen data=" + uri);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(uri);
				intent.setData(content_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				retCode = RESULT_CODE_FAIL_OTHER;
			}
		}
		return retCode;
	}

	/**
	 * 直播视频播放功能, 打开搜狐大播放器
	 * @param context
	 * @param channelid  HD = "10000";  //高清 Show = "20000"; //交互 Other = "10"; //其他
	 * @param lid 频道id
	 * @param lname 频道名称
	 * @return 参考 RESULT_CODE_SUCCESS
	 */
	public static int playLiveVideoInFullScreen(Context context,
			String channelid, String lid, String lname) {
		LogManager.d(TAG, "playLiveVideoInFullScreen");

		int retCode = checkSohuApp(context, 3400);
		if (retCode == RESULT_CODE_SUCCESS) {
			try {
				StatisticHelper.sendUserActionLog(19023, "", "", "");

				// lid goes into cid, channelid into ex2, and the encoded lname into ex3. The
				// "more" value carries neither level nor position.
				String uri = "valsaro://action.cmd?action=1.17&"
						+ "ex1=3&cid=" + lid
						+ "&ex2=" + channelid + "&enterid=" + ENTERID + "_" + Constants.CHANNELID + "&ex3=" 
						+ URLEncoder.encode(lname, "utf-8") + "&more=" + getMoreString(null, null) + "&appname=" + getAppNameForVideo(context);
				LogManager.d(TAG, "playLiveVideoInFullScreen data=" + uri);
				Intent intent = new Intent(Intent.ACTION_VIEW);
				Uri content_url = Uri.parse(uri);
				intent.setData(content_url);
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			} catch (Exception e) {
				retCode = RESULT_CODE_FAIL_OTHER;
			}
		}
		return retCode;
	}
	
	/**
	 * 播放搜狐客户端已下载的视频（跳转搜狐大播放器，全屏）
	 * @param context
	 * @param downId
	 * @param position 起播位置,示例值0
	 * @return 参考 RESULT_CODE_SUCCESS
	 */
	public static int playDownloadVideoInFullScreen(Context context, long downId, String position) {
		LogManager.d(TAG, "playDownloadVideoInFullScreen");
		int retCode = checkSohuApp(context, 3400);
		LogManager.d(TAG, "checkSohuApp " + retCode);
		try {
			if (retCode == RESULT_CODE_SUCCESS) {
				// start SohuTV
				DownloadInfo downloadInfo = DownloadTable.getInstatnce(context).getDownloadInfoById(downId);
				if (downloadInfo != null) {
					StatisticHelper.sendUserActionLog(19023, downloadInfo.getVid() + "", downloadInfo.getSite() + "", "");
					// The directory and file name are joined without inserting a separator, so the
					// saved directory must already end with one.
					String uri = downloadInfo.getSaveDir() + downloadInfo.getSaveFileName();

					// When the joined path is empty, nothing is started and retCode, still
					// RESULT_CODE_SUCCESS, is returned.
					if (!StringUtil.isEmpty(uri)) {
						// Full MP4 files go through the URI path. That call's result code is
						// returned.
						if (downloadInfo.isFullMp4()) {
							return playLocalVideoInFullScreen(context, uri, downloadInfo.getTitle(), position);
						}
						// Collects every other file saved under the same sid, excluding the one
						// being played, so the player receives the sibling paths as
						// videopath_list.
						List<DownloadInfo> infoList = DownloadTable.getInstatnce(context).getDownloadInfosbySid(downloadInfo.getSid());
						String uri2;
						ArrayList<String> videoPathList = new ArrayList<String>();
						for(int i=0; i<infoList.size(); i++) {
							uri2 = infoList.get(i).getSaveDir() + infoList.get(i).getSaveFileName();
							if(!uri2.equals(uri)) {
								LogManager.d(TAG, "url[" + i +"] = " + uri2);
								videoPathList.add(uri2);
							}
						}
						LogManager.d(TAG, "ready to rise sohuTV,uri: " + uri + " exist: " + new File(uri).exists());
						
						Intent intent = new Intent("android.intent.action.START_SOHUTV");
						intent.putExtra("channelid", String.valueOf(Constants.CHANNELID));
						intent.putExtra("videopath", uri);
						intent.putExtra("enterid", ENTERID);
						intent.putExtra("appname", getAppNameForVideo(context));
						// String.valueOf turns a null position into the text "null".
						intent.putExtra("position", String.valueOf(position));
						// The stored definition goes through getPlayLever. For example, a
						// definition of 4 is sent as "4", and 2 is sent as "3".
						intent.putExtra("playlever", getPlayLever(downloadInfo.getDefinition()));
						intent.putStringArrayListExtra("videopath_list", videoPathList);
						intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						context.startActivity(intent);
						return retCode;
					}
				} else {
					Toast.makeText(context, "this video does not exits~", Toast.LENGTH_SHORT).show();
					retCode = RESULT_CODE_FAIL_OTHER;
				}
			}
		} catch (Exception e) {
			retCode = RESULT_CODE_FAIL_OTHER;
		}
		return retCode;
	}	

	/**
	 * 获取搜狐视频客户端包名
	 */
	public static String getSohuPackageName() {
		LogManager.d(TAG, "getSohuPackageName");
		return Constants.PACKAGENAME;
	}

	/**
	 * 获取本地已下载的搜狐视频APK路径，不存在时返回空字符串
	 */
	public static String getDownloadAPKPath(Context context) {
		if (context == null) {
			return "";
		}
		// The application context is initialised before the statistics call below is made.
		AppContext.init(context.getApplicationContext());
		StatisticHelper.sendUserActionLog(19046, "0", "0", "");
		// The APK is looked for under external storage in this package's Android/data folder. A
		// full path is returned only when the file exists there.
		String localPath = Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/apkFile/";
		if(SohuAppUtil.checkApkFileExist(localPath, "sohu_video.apk")){
			return localPath + "sohu_video.apk";
		}
		return "";
	}

	/**
	 * 批量获取历史观看纪录.
	 * 当调用playValsaRoInDetail play到搜狐视频后，可根据调用该接口获得历史播放记录。
	 * onSohuAppHistory返回结果若为true但是playedTime都没有大于0，则表示用户没有播放记录
	 * 10秒内未收到搜狐视频客户端的回复时，onSohuAppHistory返回false
	 * @param vidArray 需要查询的vid列表
	 * @param listener 异步返回的用户观看历史的列表 Map<vid, playedTime>
	 * @param context
	 */
	public static void requestSohuAppHistory(List<Long> vidArray, OnSohuAppHistoryListener listener, final Context context) {
		LogManager.d(TAG, "requestSohuAppHistory");
		// A new receiver is created for each call. It is registered before the query is sent, so
		// an early reply is not missed.
		SohuAppBroadcastReceiver receiver = new SohuAppBroadcastReceiver(listener);
		IntentFilter intentFilter = new IntentFilter(RECEIVE_ACTION);
		// The reply comes from the other app, so the receiver is exported (required from API 34).
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
			context.getApplicationContext().registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED);
		} else {
			context.getApplicationContext().registerReceiver(receiver, intentFilter);
		}
		// After 10000 ms the task unregisters the receiver and reports failure. If onReceive
		// already unregistered it, the unregister call throws and the listener is not called
		// again.
		TaskExecutor.getInstance().executeOnUIThreadDelayed(new Runnable() {
			@Override
			public void run() {
				try {
					context.getApplicationContext().unregisterReceiver(receiver);
					listener.onSohuAppHistory(false, null);
				} catch (Exception e) {
					// 接收器已在onReceive中注销时，此处注销会抛出异常，不再回调
				}
			}
		}, 10000L);

		Intent query = new Intent(REQUEST_ACTION);
		ArrayList<String> valueArray = new ArrayList<String>();
		// Each vid is sent as its decimal string; a null element becomes "null".
		for (Long vid : vidArray) {
			valueArray.add(String.valueOf(vid));
		}
		query.putStringArrayListExtra("vidArray", valueArray);
		context.sendBroadcast(query);
	}
}
