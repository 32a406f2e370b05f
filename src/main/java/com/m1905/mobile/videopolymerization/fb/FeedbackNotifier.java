/*
 * Posts and cancels a status-bar notification that opens FeedbackActivity when tapped, and reports
 * developer replies to the user's feedback. Callers take the shared instance from getInstance and
 * pass received replies to showFeedbackReplies. That method builds a one-reply or many-replies
 * text in buildMessage and sends it through showMessage to showNotification. Both showMessage and
 * cancelNotification use the fixed ID with no tag, so a new notification replaces the last one and
 * one cancel clears it.
 */
package com.m1905.mobile.videopolymerization.fb;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.m1905.mobile.videopolymerization.BaseApplication;
import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.fb.activity.FeedbackActivity;
import com.umeng.fb.model.Reply;

import java.util.List;
import java.util.Locale;

public class FeedbackNotifier {

	private android.app.NotificationManager notificationManager;
	/**
	 * showMessage posts under this ID and cancelNotification removes it, so the two must keep
	 * using the same value.
	 */
	public static final int NOTIFICATION_ID = 3;

	public FeedbackNotifier() {
		notificationManager = (android.app.NotificationManager) BaseApplication.getInstance().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	private static FeedbackNotifier instance = null;

	public static FeedbackNotifier getInstance() {
		if (instance == null) {
			instance = new FeedbackNotifier();
		}
		return instance;
	}

	private void showNotification(String title, String message, String tag, int id) {
		Intent intent = new Intent(BaseApplication.getInstance(), FeedbackActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// Uptime in milliseconds, cut to int, gives a request code that usually differs per call;
		// FLAG_UPDATE_CURRENT replaces the extras of any matching PendingIntent.
		int requestCode = (int) SystemClock.uptimeMillis();
		PendingIntent contentIntent = PendingIntent.getActivity(BaseApplication.getInstance(), requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
		NotificationCompat.Builder nbuilder = new NotificationCompat.Builder(BaseApplication.getInstance());
		nbuilder.setSmallIcon(R.drawable.ic_launcher).setLargeIcon(BitmapFactory.decodeResource(BaseApplication.getInstance().getResources(), R.mipmap.ic_launcher))
				.setContentTitle(title).setTicker(title).setContentText(message).setAutoCancel(true).setContentIntent(contentIntent);
		// A null or empty tag posts under the ID alone; showMessage passes null, so calls from
		// this class take this branch.
		if (TextUtils.isEmpty(tag)) {
			notificationManager.notify(id, nbuilder.build());
		} else {
			notificationManager.notify(tag, id, nbuilder.build());
		}
	}

	/**
	 * Returns "" for a null or empty list; one reply puts its content into the single-message
	 * template, while three replies, for example, put the count 3 into the plural template.
	 */
	private String buildMessage(List<Reply> repliedList) {
		String message = "";
		if (repliedList != null && !repliedList.isEmpty()) {
			if (repliedList.size() == 1) {
				String content = repliedList.get(0).content;
				message = String.format(Locale.CHINA, BaseApplication.getInstance().getResources().getString(R.string.title_notification_one_message),
						content);
			} else {
				message = String.format(Locale.CHINA, BaseApplication.getInstance().getResources().getString(R.string.title_notification_message),
						repliedList.size());
			}
		}
		return message;
	}

	public void showMessage(String title, String message) {
		showNotification(title, message, null, NOTIFICATION_ID);
	}

	public void showFeedbackReplies(List<Reply> repliedList) {
		if (repliedList != null && !repliedList.isEmpty()) {
			showMessage(BaseApplication.getInstance().getResources().getString(R.string.notification_title), buildMessage(repliedList));
		}
	}

	public void cancelNotification() {
		notificationManager.cancel(NOTIFICATION_ID);
	}

}
