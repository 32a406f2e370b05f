/*
 * Plays a finished download in the external video app, getting the app installed first when it is
 * missing. play calls doPlay directly when the app is present. When the APK is saved and the
 * dialog switch is off, it opens the installer at once; otherwise it shows a dialog offering
 * install or download. downloadApk fetches the APK address and file on a TaskExecutor thread while
 * a progress dialog tracks it, and on success the listener calls installAndPlay. installAndPlay
 * registers a package-added receiver that plays once the app arrives, plus a lifecycle observer
 * that stops waiting if the user returns with the app still missing.
 */
package com.valsaro.player.playermanager;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.valsaro.api.SohuDownloadManager;
import com.valsaro.api.SohuPlayVideoByApp;
import com.valsaro.player.config.Switch;
import com.valsaro.player.sohuvideoapp.SohuApkDownloadUtil;
import com.valsaro.player.sohuvideoapp.SohuAppUtil;
import com.valsaro.player.statistic.StatisticHelper;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;

/**
 * Plays a finished download of the SDK in the external video app. When the app is missing, its
 * APK is installed (downloaded first, with a progress dialog, when not saved yet) and the play
 * follows the install.
 */
public class OfflinePlayer {
    private static final String TAG = "OfflinePlayerHelper";

    /**
     * Must be an Activity for the dialogs; its application context is cast to Application to
     * register the lifecycle callbacks.
     */
    final Context mContext;
    /**
     * Id of the download task handed to the app in doPlay.
     */
    private final long taskInfoId;
    /**
     * Passed to the app as a decimal string.
     */
    private final int startPosition;
    /**
     * Created in downloadApk. Both listeners call isShowing on it, and they are only created in
     * downloadApk after this field is set.
     */
    ProgressDialog progressDialog;
    /**
     * Non-null while an install is being watched; it keeps the callbacks from being registered
     * twice.
     */
    private Application.ActivityLifecycleCallbacks lifecycleObserver;

    /** context: an Activity, as the dialogs show on it. */
    public OfflinePlayer(Context context, long taskInfoId, int startPosition) {
        this.mContext = context;
        this.taskInfoId = taskInfoId;
        this.startPosition = startPosition;
    }

    public void play() {
        // App already installed: play right away, with no dialog.
        if (SohuAppUtil.isValsaRoExist()) {
            doPlay();
            return;
        }
        final File apk = new File(SohuAppUtil.getAPKFilePath(), SohuAppUtil.APK_FILE_NAME);
        // A saved APK is installed without asking unless the switch read by getBackWithDialog is
        // on; with it on, the dialog below asks first.
        if (apk.exists() && !Switch.getInstance(mContext).getBackWithDialog()) {
            installAndPlay();
            return;
        }
        // Cancel only logs the user action and closes the dialog; nothing is downloaded or
        // installed.
        DialogInterface.OnClickListener cancel = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                StatisticHelper.sendUserActionLog(19018, "", "", "");
                dialog.dismiss();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext).setTitle("播放已下载的视频")
                .setNegativeButton("取消", cancel);
        // The positive button either installs the saved APK or starts the download, depending on
        // whether the file exists at this moment.
        if (apk.exists()) {
            builder.setMessage("需要安装视频客户端").setPositiveButton("安装", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    installAndPlay();
                }
            });
        } else {
            builder.setMessage("需要下载视频客户端").setPositiveButton("下载", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int which) {
                    downloadApk();
                }
            });
        }
        builder.show();
    }

    private void downloadApk() {
        progressDialog = new ProgressDialog(mContext);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMessage("正在下载视频客户端");
        // A max of 1 marks the total as unknown; showProgress replaces it with the first total
        // that is reported.
        progressDialog.setMax(1);
        progressDialog.show();
        // When the host has set an APK listener on the download manager, that listener is told
        // about the download too; otherwise only the dialog reacts.
        final SohuApkDownloadUtil.ApkDownloadListener listener = SohuDownloadManager.getInstance()
                .getApkDownloadListener() != null ? new HostNotifyingApkListener() : new DialogApkListener();
        TaskExecutor.getInstance().executeTask(new Runnable() {
            public void run() {
                // Runs on a worker thread. Element 0 of the result is used as the address. A null
                // result is reported to the listener as a failure, which closes the dialog and
                // posts PE_MSG_INSTALL_FAILED if the dialog is still showing.
                String[] urlAndVersion = SohuAppUtil.getDownloadAPKUrl(mContext);
                if (urlAndVersion == null) {
                    listener.onDownloadFailed("no apk address");
                } else {
                    SohuApkDownloadUtil.getInstance().downloadApk(listener, urlAndVersion[0], false);
                }
            }
        });
    }

    void doPlay() {
        int result = SohuPlayVideoByApp.playDownloadVideoInFullScreen(mContext, taskInfoId, String.valueOf(startPosition));
        LogManager.d(TAG, "doPlay " + taskInfoId + " -> " + result);
        // Only a success posts PE_MSG_APP_PLAY_START; any other result code is only logged.
        if (result == SohuPlayVideoByApp.RESULT_CODE_SUCCESS) {
            PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_APP_PLAY_START, 0);
        }
    }

    /** Watches the user come back from the installer; a return with the app still missing ends the wait. */
    void registerActivityLifecycleObserver() {
        // Already watching: a second install attempt keeps the single observer.
        if (lifecycleObserver != null) {
            return;
        }
        lifecycleObserver = new Application.ActivityLifecycleCallbacks() {
            // Becomes true on any activity pause, such as when the installer opens; only a resume
            // after that counts as coming back.
            private boolean left;

            public void onActivityPaused(Activity activity) {
                left = true;
            }

            public void onActivityResumed(Activity activity) {
                // Back with the app still missing: log it and stop watching. If the app is
                // present, the observer stays registered until the package-added receiver calls
                // confirmRegisterActivityLifecycleObserver.
                if (left && !SohuAppUtil.isValsaRoExist()) {
                    LogManager.d(TAG, "back from the installer without the app");
                    StatisticHelper.sendUserActionLog(19030, "", "", "");
                    confirmRegisterActivityLifecycleObserver();
                }
            }

            public void onActivityCreated(Activity activity, Bundle state) {
            }

            public void onActivityStarted(Activity activity) {
            }

            public void onActivityStopped(Activity activity) {
            }

            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }

            public void onActivityDestroyed(Activity activity) {
            }
        };
        ((Application) mContext.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleObserver);
    }

    /** The install is over (done or given up): stops watching. */
    void confirmRegisterActivityLifecycleObserver() {
        // A second call finds null and does nothing, so both the receiver path and the resume path
        // can call it.
        if (lifecycleObserver != null) {
            ((Application) mContext.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleObserver);
            lifecycleObserver = null;
        }
    }

    void closeDialogOnUIThread(final Dialog dialog) {
        // onDownloadFailed can be called from the TaskExecutor worker in downloadApk, so the
        // dismiss is posted to the UI thread.
        TaskExecutor.getInstance().executeOnUIThread(new Runnable() {
            public void run() {
                dialog.dismiss();
            }
        });
    }

    /** Opens the saved APK with the installer; the play follows the install. */
    private void installAndPlay() {
        // Once the app's package is added, the receiver logs, stops the lifecycle watch and plays.
        new PackageAddedReceiver(mContext, new PackageAddedReceiver.OnReceiverListener() {
            public void onReceive() {
                StatisticHelper.sendUserActionLog(19028, "", "", "");
                confirmRegisterActivityLifecycleObserver();
                doPlay();
            }
        }).register();
        // Registered before the installer opens, so the observer sees the pause the installer
        // causes.
        registerActivityLifecycleObserver();
        // Playback waits for the package-added receiver, not for this call.
        SohuAppUtil.openFile(new File(SohuAppUtil.getAPKFilePath(), "sohu_video.apk"));
    }

    private void showProgress(int current, int max) {
        // Updates only while the dialog is showing; once it is closed, late progress reports are
        // ignored.
        if (progressDialog.isShowing()) {
            // The first report replaces the placeholder max. For example, 512 of 20480 sets max to
            // 20480 and then progress to 512.
            if (progressDialog.getMax() == 1) {
                progressDialog.setMax(max);
            }
            progressDialog.setProgress(current);
        }
    }

    /** The APK download of the dialog. */
    private class DialogApkListener implements SohuApkDownloadUtil.ApkDownloadListener {
        public boolean onDownloadStart(boolean fromIcon) {
            return true;
        }

        public boolean onProgressed(int current, int total) {
            showProgress(current, total);
            return true;
        }

        public void onDownloadFailed(String string) {
            // If the progress dialog has already been closed, for example by the user, the failure
            // is ignored.
            if (progressDialog.isShowing()) {
                LogManager.e(TAG, "download apk failed");
                PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_INSTALL_FAILED, 0);
                closeDialogOnUIThread(progressDialog);
            }
        }

        public void onDownloadCompleted() {
            // If the dialog is no longer showing, nothing is installed. Otherwise the install
            // starts right after the dismiss is posted, without waiting for it to run.
            if (progressDialog.isShowing()) {
                StatisticHelper.sendUserActionLog(19019, "", "", "");
                closeDialogOnUIThread(progressDialog);
                installAndPlay();
            }
        }
    }

    /** The same, also telling the host's APK listener of the download manager. */
    private class HostNotifyingApkListener implements SohuApkDownloadUtil.ApkDownloadListener {
        SohuDownloadManager mDownloadManager = SohuDownloadManager.getInstance();

        public boolean onDownloadStart(boolean fromIcon) {
            // The host hears of the start only while it has a listener and the app is still
            // missing.
            if (mDownloadManager.getApkDownloadListener() != null && !SohuAppUtil.isValsaRoExist()) {
                mDownloadManager.getApkDownloadListener().onApkDownloadStart();
            }
            return true;
        }

        public boolean onProgressed(int current, int total) {
            showProgress(current, total);
            return true;
        }

        public void onDownloadFailed(String string) {
            // The host is told first, whatever the dialog state; the dialog part then matches
            // DialogApkListener.
            if (!(mDownloadManager.getApkDownloadListener() == null || SohuAppUtil.isValsaRoExist())) {
                mDownloadManager.getApkDownloadListener().onApkDownloadFailed();
            }
            if (progressDialog.isShowing()) {
                LogManager.e(TAG, "download apk failed");
                PlayerMessageCenter.getInstance().onNotify(PlayEvent.PE_MSG_INSTALL_FAILED, 0);
                closeDialogOnUIThread(progressDialog);
            }
        }

        public void onDownloadCompleted() {
            if (!(mDownloadManager.getApkDownloadListener() == null || SohuAppUtil.isValsaRoExist())) {
                // The path passed is the APK directory string with the file name appended
                // directly.
                mDownloadManager.getApkDownloadListener().onApkDownloadCompleted(SohuAppUtil.getAPKFilePath() + "sohu_video.apk");
                StatisticHelper.sendUserActionLog(19048, "", "", "");
            }
            // These two logs are sent on every completion, even when the dialog is closed and no
            // install follows.
            StatisticHelper.sendUserActionLog(19019, "", "", "");
            StatisticHelper.sendUserActionLog(19047, "", "", "");
            if (progressDialog.isShowing()) {
                closeDialogOnUIThread(progressDialog);
                installAndPlay();
            }
        }
    }
}
