/*
 * Shows a dialog offering the external video app's APK for a video the SDK is playing, and decides
 * where that video goes on once the app is installed. The positive button registers a
 * PackageAddedReceiver carrying a play listener, then downloads the APK on a background task with
 * a DownloadListener that only logs and sends statistics. Each of the two entry points supplies
 * its own receiver listener, and that listener reads its own Switch flag to choose between the app
 * and the SDK's player.
 */
package com.valsaro.player.sohuvideoapp;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Switch;
import com.valsaro.player.playermanager.PackageAddedReceiver;
import com.valsaro.player.playermanager.PackageAddedReceiver.OnReceiverListener;
import com.valsaro.player.playermanager.PlayerManager;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

/**
 * Offers the external video app for a video the SDK plays: a dialog to fetch the app's APK; once
 * the app is installed, the video goes on in it (or in the SDK's player, as the switch says).
 */
public class AppDialogManager {

    /** For a finished download (task taskInfoId) played from mStartPosition ms. */
    public static void showDownloadPlayDialog(Context context, long taskInfoId, int mStartPosition) {
        // online is false here, so the button and completion statistics use 19042 and 19043.
        show(context, new DownloadPlayListener(context, taskInfoId, mStartPosition), false);
    }

    /** For an online video. */
    public static void showOnlinePlayDialog(Context context, String vid, String cid, String level, String position) {
        // online is true here, so the button and completion statistics use 19044 and 19045.
        show(context, new OnlinePlayListener(context, vid, cid, level, position), true);
    }

    /**
     * onInstalled is only handed to the receiver, so nothing in the dialog itself plays the video.
     * The cancel button has no listener, so it only closes the dialog.
     */
    private static void show(final Context context, final OnReceiverListener onInstalled, final boolean online) {
        new AlertDialog.Builder(context).setMessage("安装视频客户端，观看更流畅")
                .setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        StatisticHelper.sendUserActionLog(online ? 19044 : 19042, "", "", "");
                        // The receiver is registered before the download starts, and with the
                        // application context rather than the dialog's, so the package-added event
                        // can reach onInstalled once the install finishes.
                        new PackageAddedReceiver(AppContext.getContext(), onInstalled).register();
                        // The download runs on the executor, off the thread that calls onClick.
                        TaskExecutor.getInstance().executeUnimportantTask(new Runnable() {
                            public void run() {
                                SohuApkDownloadUtil.downloadApkQuietly(AppContext.getContext(),
                                        new DownloadListener(online));
                            }
                        }, "AppDialogManager");
                    }
                }).setNegativeButton("取消", null).show();
    }

    /**
     * Only completion sends a statistic, and online picks which action code is sent. A failure is
     * only logged, and its message is dropped.
     */
    static class DownloadListener implements SohuApkDownloadUtil.ApkDownloadListener {
        final boolean online;

        DownloadListener(boolean online) {
            this.online = online;
        }

        public void onDownloadCompleted() {
            LogManager.d("AppDialogManager", "onDownloadCompleted");
            if (online) {
                StatisticHelper.sendUserActionLog(19045, "", "", "");
            } else {
                StatisticHelper.sendUserActionLog(19043, "", "", "");
            }
        }

        public void onDownloadFailed(String reason) {
            LogManager.e("AppDialogManager", "onDownloadFailed");
        }

        /**
         * Always returns true, whatever isDownloading is.
         */
        public boolean onDownloadStart(boolean isDownloading) {
            LogManager.d("AppDialogManager", "onDownloadStart");
            return true;
        }

        /**
         * Only logs, e.g. "onProgressed , current: 512, total: 2048"; the true it returns does not
         * depend on the progress.
         */
        public boolean onProgressed(int done, int total) {
            StringBuilder builder = (new StringBuilder())
                    .append("onProgressed , ")
                    .append("current: ")
                    .append(done)
                    .append(", total: ").append(total);
            LogManager.d("AppDialogManager", builder.toString());
            return true;
        }
    }

    static class DownloadPlayListener implements OnReceiverListener {
        final Context context;
        final long taskInfoId;
        final int mStartPosition;

        DownloadPlayListener(Context context, long taskInfoId, int mStartPosition) {
            this.context = context;
            this.taskInfoId = taskInfoId;
            this.mStartPosition = mStartPosition;
        }

        /**
         * Runs when the package-added broadcast arrives. With the switch on, task taskInfoId is
         * played in the app from mStartPosition passed as text (90000 becomes "90000"); otherwise
         * playback goes on in the SDK's own player through PlayerManager.
         */
        public void onReceive() {
            StatisticHelper.sendUserActionLog(19040, "", "", "");
            boolean inApp = Switch.getInstance(context).getPlayDownloadInExitApp();
            if (inApp) {
                SohuPlayVideoByApp.playDownloadVideoInFullScreen(context,
                        taskInfoId, String.valueOf(mStartPosition));
            } else {
                PlayerManager.getInstance().play();
            }
        }
    }

    static class OnlinePlayListener implements OnReceiverListener {
        final Context context;
        final String vid;
        final String cid;
        final String level;
        final String position;

        OnlinePlayListener(Context context, String vid, String cid, String level, String position) {
            this.context = context;
            this.vid = vid;
            this.cid = cid;
            this.level = level;
            this.position = position;
        }

        /**
         * Same choice as DownloadPlayListener but under its own switch; vid, cid, level and
         * position go to the app unchanged.
         */
        public void onReceive() {
            StatisticHelper.sendUserActionLog(19037, "", "", "");
            boolean inApp = Switch.getInstance(context).getPlayOnliveInExitApp();
            if (inApp) {
                SohuPlayVideoByApp.playValsaRoInFullScreen(context, vid, cid, level,
                        position);
            } else {
                PlayerManager.getInstance().play();
            }
        }
    }
}
