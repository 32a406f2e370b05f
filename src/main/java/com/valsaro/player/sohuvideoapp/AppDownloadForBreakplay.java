package com.valsaro.player.sohuvideoapp;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.config.Switch;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

/**
 * While a video plays, the external app's APK may be fetched quietly (when the switch allows and
 * the app is missing), so a later hand-off can resume where the user stopped. Once per process.
 */
public class AppDownloadForBreakplay {
    private static AppDownloadForBreakplay instance;
    private boolean started;

    public static synchronized AppDownloadForBreakplay getInstance() {
        if (instance == null) {
            instance = new AppDownloadForBreakplay();
        }
        return instance;
    }

    /** Called on every progress tick. */
    public synchronized void breakPlay() {
        if (started || !Switch.getInstance(AppContext.getContext()).getQuietDownloadAPK()
                || SohuAppUtil.isValsaRoExist()) {
            return;
        }
        final String[] urlAndVersion = SohuAppUtil.getDownloadAPKUrl(AppContext.getContext());
        if (urlAndVersion == null) {
            return;
        }
        started = true;
        TaskExecutor.getInstance().executeUnimportantTask(new Runnable() {
            public void run() {
                SohuApkDownloadUtil.getInstance().downloadApk(new SohuApkDownloadUtil.ApkDownloadListener() {
                    public boolean onDownloadStart(boolean downloading) {
                        return !downloading;
                    }

                    public boolean onProgressed(int done, int total) {
                        return true;
                    }

                    public void onDownloadCompleted() {
                        LogManager.d("AppDownloadForBreakplay", "apk downloaded");
                    }

                    public void onDownloadFailed(String reason) {
                        LogManager.d("AppDownloadForBreakplay", "apk download failed: " + reason);
                    }
                }, urlAndVersion[0], true);
            }
        });
    }
}
