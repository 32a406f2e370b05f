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
	 * Created on the first call with the context given then. Later arguments are ignored.
	 */
	private static DownloadNotifier instance;
	private Context context;
	private NotificationManager notificationManager;

	private DownloadNotifier(Context paramContext) {
		this.context = paramContext;
		this.notificationManager = (NotificationManager) paramContext.getSystemService(Context.NOTIFICATION_SERVICE);
		if (Build.VERSION.SDK_INT >= 26)
			this.notificationManager.createNotificationChannel(new NotificationChannel("download", "离线缓存", NotificationManager.IMPORTANCE_LOW));
	}

	public static DownloadNotifier getInstance(Context paramContext) {
		if (instance == null)
			instance = new DownloadNotifier(paramContext);
		return instance;
	}

	/**
	 * paramInt1 is both the notification id and the PendingIntent request code. paramString3, when
	 * non-empty, is used as the tag. paramString2 is parsed as HTML.
	 */
	private void showNotification(String paramString1, String paramString2, String paramString3, int paramInt1, int paramInt2) {
		Intent localIntent = new Intent(this.context, MainAct.class);
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		localIntent.putExtra("TAG_KEY_PARENT", "personal");
		localIntent.putExtra("TAG_KEY_CHILD", "downloads");
		PendingIntent localPendingIntent = PendingIntent.getActivity(this.context, paramInt1, localIntent, 134217728 | PendingIntent.FLAG_IMMUTABLE);
		NotificationCompat.Builder localNotificationCompat = new NotificationCompat.Builder(this.context, "download");
		RemoteViews localRemoteViews = new RemoteViews(this.context.getPackageName(), R.layout.custom_notification);
		localRemoteViews.setImageViewResource(R.id.iv_icon, R.mipmap.ic_launcher);
		localRemoteViews.setTextViewText(R.id.txt_title, paramString1);
		localRemoteViews.setTextViewText(R.id.tv_des, Html.fromHtml(paramString2));
		localNotificationCompat.setContent(localRemoteViews);
		localNotificationCompat.setLargeIcon(BitmapFactory.decodeResource(this.context.getResources(), R.mipmap.ic_launcher));
		localNotificationCompat.setContentTitle(paramString1);
		localNotificationCompat.setContentText(Html.fromHtml(paramString2));
		localNotificationCompat.setSmallIcon(R.drawable.icon_status);
		localNotificationCompat.setContentIntent(localPendingIntent);
		localNotificationCompat.setWhen(System.currentTimeMillis());
		localNotificationCompat.setDefaults(4);
		Notification localNotification = localNotificationCompat.build();
		// Replaces the flags built above with paramInt2.
		localNotification.flags = paramInt2;
		localNotification.icon = R.drawable.icon_status;
		localNotification.tickerText = Html.fromHtml(paramString2);
		if (TextUtils.isEmpty(paramString3)) {
			this.notificationManager.notify(paramInt1, localNotification);
			return;
		}
		this.notificationManager.notify(paramString3, paramInt1, localNotification);
	}

	/**
	 * Ignores its argument and always cancels id 1, which the added and progress notifications
	 * share across all downloads.
	 */
	public void cancelNotification(DownloadInfo paramInt) {
		this.notificationManager.cancel(1);
	}

	public void notifyAdded(DownloadInfo paramHttpHandler) {
		// U+3000 full-width spaces separate the title and the text. Uses id 1, so it replaces any
		// progress notification.
		showNotification(paramHttpHandler.getTitle() + "\u3000\u3000已加入缓存任务", new StringBuffer("点击查看").toString(),
				null, 1, 16);
	}

	public void notifyProgress(DownloadInfo paramHttpHandler) {
		showNotification("正在缓存\u3000" + paramHttpHandler.getTitle(), new StringBuffer("点击查看").toString(),
				null, 1, 32);
	}

	public void notifyFailed(DownloadInfo info) {
		// Clears id 1 first, then posts under id 2. The result outlives the progress notification,
		// and later failures or completions replace it.
		cancelNotification(info);
		showNotification("缓存失败\u3000" + info.getTitle(), new StringBuffer("点击查看").toString(),
				null, 2, 16);
	}

	public void notifyCompleted(DownloadInfo info) {
		cancelNotification(info);
		// The text is HTML and is rendered through Html.fromHtml in showNotification.
		showNotification("任务提醒", "<font color=\"#333333\">您有视频缓存已完成，点击查看</font>",
				null, 2, 16);
	}

}
