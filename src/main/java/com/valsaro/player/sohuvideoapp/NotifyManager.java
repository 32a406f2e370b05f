/*
 * Runs the daily notice flow for users without the external video app. prepare lets at most one
 * server request start per day, and when a notice comes back it saves the app's APK quietly. The
 * DownloadListener then sets an alarm that, after the notice's delay, starts LogService with the
 * notice as an extra. Tapping the shown notice starts LogService again with the album id. play
 * then either opens the album at once, if the app is present, or opens the saved APK with an
 * InstallListener waiting for the package.
 */
package com.valsaro.player.sohuvideoapp;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;

import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.player.config.PreferencesUtil;
import com.valsaro.player.net.entity.NotificationDetail;
import com.valsaro.player.net.protocol.NotificationProtocol;
import com.valsaro.player.playermanager.PackageAddedReceiver.OnReceiverListener;
import com.valsaro.player.playermanager.PackageAddedReceiver;
import com.valsaro.player.statistic.LogService;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.DateUtil;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;

/**
 * The SDK's notifications about the external video app. Once a day, for users without the app,
 * the server's notice is fetched and the app's APK saved quietly; the notice then shows after its
 * delay (an alarm to LogService), and tapping it installs the app and opens the album in it.
 */
public class NotifyManager {
    private static final String TAG = "NotifyManager";
    private static final String CHANNEL = "valsaro_app";
    /**
     * One fixed id, so a new notice replaces the one showing, and cancel in play and
     * InstallListener removes it.
     */
    private static final int NOTIFICATION_ID = 2;
    private static NotifyManager instance;
    /**
     * The application context, so the singleton does not hold on to the context a caller passed.
     */
    Context mContext;
    /**
     * Set only by prepare; notify calls prepare first, while play and InstallListener rely on
     * prepare having run earlier in this process.
     */
    NotificationManager mNotificationManager;

    private NotifyManager(Context context) {
        mContext = context.getApplicationContext();
    }

    public static synchronized NotifyManager getInstance(Context context) {
        if (instance == null) {
            // Later calls get this instance, and the context they pass is ignored.
            instance = new NotifyManager(context);
        }
        return instance;
    }

    /** Gets the notification service ready and, once a day without the app, looks for the server's notice. */
    public void prepare() {
        if (mNotificationManager == null) {
            mNotificationManager = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        }
        final PreferencesUtil prefs = PreferencesUtil.getInstance(mContext);
        long now = System.currentTimeMillis();
        // A check at time t makes every prepare return here until t plus TIME_ONEDAY, including
        // the ones made from notify.
        if (SohuAppUtil.isValsaRoExist() || now - prefs.getNotificationLastCheck() < DateUtil.TIME_ONEDAY) {
            return;
        }
        // The check time is saved before the background request, so calls made while it is in
        // flight return early instead of requesting again.
        prefs.setNotificationLastCheck(now);
        TaskExecutor.getInstance().executeUnimportantTask(new Runnable() {
            public void run() {
                NotificationDetail detail = new NotificationProtocol(mContext).request();
                if (detail == null) {
                    // Zero lets the next prepare pass the one-day test, so an empty or failed
                    // fetch is retried.
                    prefs.setNotificationLastCheck(0L);
                    return;
                }
                // The listener keeps the notice and only uses it once the APK is saved.
                SohuApkDownloadUtil.downloadApkQuietly(mContext, new DownloadListener(NotifyManager.this, detail));
            }
        }, "notification");
    }

    /** Shows the notice after its delay, through LogService. */
    void setupAlarmManager(NotificationDetail detail) {
        Intent intent = new Intent(mContext, LogService.class).putExtra(LogService.EXTRA_NOTIFY_TYPE,
                LogService.EXTRA_NOTIFY_TYPE_NOTIFY).putExtra(LogService.EXTRA_NOTIFICATION_DETAIL, detail);
        // Request code 1 keeps this PendingIntent apart from the tap intent's code 2. With
        // FLAG_UPDATE_CURRENT, a later call replaces the stored notice, and setting an alarm with
        // an equal PendingIntent replaces the earlier alarm.
        PendingIntent operation = PendingIntent.getService(mContext, 1, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarms = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        // ELAPSED_REALTIME counts from boot and does not wake the device. The delay is in seconds
        // and is multiplied as a long, e.g. 600 gives now plus 600000 ms.
        alarms.set(AlarmManager.ELAPSED_REALTIME, SystemClock.elapsedRealtime() + detail.getDelay() * 1000L, operation);
    }

    public void notify(NotificationDetail detail) {
        if (detail == null) {
            return;
        }
        // prepare makes sure mNotificationManager is set; it may also start the day's check.
        prepare();
        Intent intent = new Intent(mContext, LogService.class).putExtra(LogService.EXTRA_NOTIFY_TYPE,
                LogService.EXTRA_NOTIFY_TYPE_PLAY).putExtra(LogService.EXTRA_AID, detail.getAid());
        // Only the aid goes into the tap intent, not the whole notice.
        PendingIntent open = PendingIntent.getService(mContext, 2, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        Notification.Builder builder;
        // From API 26 a notification needs a channel; creating it again with the same id does not
        // add a second one.
        if (Build.VERSION.SDK_INT >= 26) {
            mNotificationManager.createNotificationChannel(
                    new NotificationChannel(CHANNEL, "视频客户端", NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(mContext, CHANNEL);
        } else {
            builder = new Notification.Builder(mContext);
        }
        builder.setSmallIcon(android.R.drawable.stat_sys_download_done).setContentTitle(detail.getTitle())
                .setContentText(detail.getContent()).setContentIntent(open).setAutoCancel(true);
        mNotificationManager.notify(NOTIFICATION_ID, builder.build());
        StatisticHelper.sendUserActionLog(19031, "", "", "");
    }

    /** The notice was tapped: opens aid in the app, installing the saved APK first when the app is missing. */
    public void play(String aid) {
        StatisticHelper.sendUserActionLog(19032, "", "", "");
        // If the app is already present, the notice is removed here; otherwise it stays until
        // InstallListener removes it.
        if (SohuAppUtil.isValsaRoExist()) {
            mNotificationManager.cancel(NOTIFICATION_ID);
            playInApp(aid);
            return;
        }
        File apk = new File(SohuAppUtil.getAPKFilePath(), SohuAppUtil.APK_FILE_NAME);
        // With no saved APK nothing happens, and the notice stays.
        if (apk.exists()) {
            // The receiver is registered before the installer opens, so the package-added event is
            // not missed.
            new PackageAddedReceiver(mContext, new InstallListener(this, aid)).register();
            SohuAppUtil.openFile(apk);
        }
    }

    void playInApp(String aid) {
        SohuPlayVideoByApp.playValsaRoInDetail(mContext, aid, "", "", "", "", "", "0");
    }

    static class DownloadListener implements
            SohuApkDownloadUtil.ApkDownloadListener {
        final NotifyManager outer;
        final NotificationDetail detail;

        DownloadListener(NotifyManager notifyManager,
                NotificationDetail notificationDetail) {
            super();
            outer = notifyManager;
            detail = notificationDetail;
        }

        public void onDownloadCompleted() {
            LogManager.d("NotifyManager", "onDownloadCompleted");
            // The alarm is set only after the APK is saved, so when the notice shows, a file has
            // been saved for play to install.
            outer.setupAlarmManager(detail);
        }

        public void onDownloadFailed(String reason) {
            StringBuilder builder = (new StringBuilder())
                    .append("onDownloadFailed ").append("msg: ");
            LogManager.d("NotifyManager", builder.append(reason).toString());
            // Clears the check time so the next prepare tries the fetch and download again.
            PreferencesUtil.getInstance(outer.mContext).setNotificationLastCheck(0L);
        }

        public boolean onDownloadStart(boolean isDownloading) {
            return true;
        }

        public boolean onProgressed(int done, int total) {
            LogManager.d("NotifyManager",
                    (new StringBuilder()).append("onProgress ").append("current: ")
                            .append(done).append(", total: ").append(total).toString());
            return true;
        }
    }

    static class InstallListener implements
            OnReceiverListener {
        final NotifyManager outer;
        final String aid;

        InstallListener(NotifyManager notifyManager, String aid) {
            super();
            outer = notifyManager;
            this.aid = aid;
        }

        /**
         * Runs once the saved APK, opened from a tapped notice, has been installed.
         */
        public void onReceive() {
            LogManager.d("NotifyManager", "apk installed successfully.");
            outer.mNotificationManager.cancel(NOTIFICATION_ID);
            StatisticHelper.sendUserActionLog(19034, "", "", "");
            outer.playInApp(aid);
        }
    }
}
