/*
 * Posts and clears the status-bar notifications for download events through one shared instance.
 * Added and progress messages use id 1, while failed and completed messages use id 2, so each kind
 * replaces its predecessor. A failure or completion first clears id 1. Every notification opens
 * MainAct with the extras personal and downloads.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.text.Html;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.act.MainAct;

public class DownloadNotifier {

	/**
	 * Created with the first context passed to getInstance; later contexts are ignored.
	 */
	private static DownloadNotifier instance;
	private Context context;
	private NotificationManager notificationManager;

	private DownloadNotifier(Context context) {
		this.context = context;
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		// From Android 8.0 a notification needs an existing channel; this one has low importance.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
			this.notificationManager.createNotificationChannel(new NotificationChannel("download", "离线缓存", NotificationManager.IMPORTANCE_LOW));
	}

	public static DownloadNotifier getInstance(Context context) {
		if (instance == null)
			instance = new DownloadNotifier(context);
		return instance;
	}

	/**
	 * id is both the notification id and the PendingIntent request code. tag, when
	 * non-empty, is used as the notification tag. text is parsed as HTML.
	 */
	private void showNotification(String title, String text, String tag, int id, int flags) {
		Intent intent = new Intent(this.context, MainAct.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("TAG_KEY_PARENT", "personal");
		intent.putExtra("TAG_KEY_CHILD", "downloads");
		// Using id as the request code keeps separate PendingIntents for ids 1 and 2;
		// FLAG_UPDATE_CURRENT refreshes the extras of an existing one.
		PendingIntent pendingIntent = PendingIntent.getActivity(this.context, id, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "download");
		RemoteViews remoteViews = new RemoteViews(this.context.getPackageName(), R.layout.custom_notification);
		remoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);
		remoteViews.setTextViewText(R.id.txt_title, title);
		remoteViews.setTextViewText(R.id.tv_des, Html.fromHtml(text));
		builder.setContent(remoteViews);
		builder.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
		builder.setContentTitle(title);
		builder.setContentText(Html.fromHtml(text));
		builder.setSmallIcon(R.drawable.icon_status);
		builder.setContentIntent(pendingIntent);
		// setWhen refreshes the timestamp on each repost.
		builder.setWhen(System.currentTimeMillis());
		builder.setDefaults(Notification.DEFAULT_LIGHTS);
		Notification notification = builder.build();
		// Replaces the flags built above with the given ones.
		notification.flags = flags;
		notification.icon = R.drawable.icon_status;
		notification.tickerText = Html.fromHtml(text);
		if (TextUtils.isEmpty(tag)) {
			this.notificationManager.notify(id, notification);
			return;
		}
		this.notificationManager.notify(tag, id, notification);
	}

	public void cancelNotification(DownloadInfo info) {
		// Clears id 1 whatever record is given, which removes the added or progress notification.
		this.notificationManager.cancel(1);
	}

	public void notifyAdded(DownloadInfo info) {
		showNotification(info.getTitle() + "\u3000\u3000已加入缓存任务", "点击查看",
				null, 1, Notification.FLAG_AUTO_CANCEL);
	}

	public void notifyProgress(DownloadInfo info) {
		// FLAG_NO_CLEAR keeps this notification through clear-all; every progress event reposts it
		// under id 1.
		showNotification("正在缓存\u3000" + info.getTitle(), "点击查看",
				null, 1, Notification.FLAG_NO_CLEAR);
	}

	public void notifyFailed(DownloadInfo info) {
		cancelNotification(info);
		showNotification("缓存失败\u3000" + info.getTitle(), "点击查看",
				null, 2, Notification.FLAG_AUTO_CANCEL);
	}

	public void notifyCompleted(DownloadInfo info) {
		cancelNotification(info);
		// The title is fixed rather than the film name, and the text carries an HTML font colour
		// for Html.fromHtml.
		showNotification("任务提醒", "<font color=\"#333333\">您有视频缓存已完成，点击查看</font>",
				null, 2, Notification.FLAG_AUTO_CANCEL);
	}

}
