/*
 * Android service that watches connectivity while running and holds the process-wide
 * DownloadManager2 and DownloadQueue. The static accessors start the service if no instance is
 * running and create each object once. On destroy, transfers are cancelled and their states saved.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.app.ActivityManager;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import java.util.List;

public class DownloadService extends Service {

	private BroadcastReceiver receiver;

	public DownloadService() {
		this.receiver = new NetworkChangeReceiver(this);
	}

	/**
	 * Package-private so NetworkChangeReceiver can cancel transfers through it.
	 */
	static DownloadManager2 downloadManager;
	
	private static DownloadQueue downloadQueue;

	public static DownloadManager2 getDownloadManager(Context context) {
		if (!isServiceRunning(context)) {
			// setPackage limits the action to this app's package.
			context.startService(new Intent("app.intent.action.DS").setPackage(context.getPackageName()));
		}
		if (downloadManager == null) {
			downloadManager = new DownloadManager2(context);
			// Rows loaded from a previous run have no handler, so cancelling marks any unfinished
			// one CANCELLED before use.
			downloadManager.cancelAll();
		}
		return downloadManager;
	}

	public static DownloadQueue getDownloadQueue(Context context) {
		if (!isServiceRunning(context)) {
			context.startService(new Intent("app.intent.action.DS").setPackage(context.getPackageName()));
		}
		if (downloadQueue == null) {
			downloadQueue = new DownloadQueue(context);
		}
		return downloadQueue;
	}

	private static boolean isServiceRunning(Context context) {
		List<ActivityManager.RunningServiceInfo> list = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE))
				.getRunningServices(Integer.MAX_VALUE);
		if ((list == null) || (list.isEmpty()))
			return false;
		for (int i = 0;; i++) {
			if (i >= list.size())
				return false;
			// Matches by class name among all running services.
			if (list.get(i).service.getClassName().equals(DownloadService.class.getName()))
				return true;
		}
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		registerReceiver(this.receiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
	}

	@Override
	public void onDestroy() {
		if (downloadManager != null) {
			// Cancelling before saveAll means the stored rows hold the post-cancel states.
			downloadManager.cancelAll();
			downloadManager.saveAll();
		}
		unregisterReceiver(this.receiver);
		super.onDestroy();
	}
}
