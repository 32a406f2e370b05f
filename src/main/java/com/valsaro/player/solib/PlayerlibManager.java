/*
 * Decides whether the native player can run and, if not, makes it usable from a library directory
 * under the app's files dir, downloading into it only after the host confirms. load keeps the
 * listener it is given, and every later callback (progress, completion, failure, cancel) goes to
 * that most recent listener. At most one download runs at a time, on the ordinary task pool. When
 * it completes, the player is pointed at the directory and the listener hears whether the player
 * now works.
 */
package com.valsaro.player.solib;

import com.sohu.player.SohuMediaPlayer;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.net.entity.PlayerLib;
import com.valsaro.player.net.protocol.PlayerLibProtocol;
import com.valsaro.player.util.LogManager;
import com.valsaro.player.util.TaskExecutor;

import java.io.File;

/**
 * Whether the native player library can be used on this device, and its download ("rawso" in
 * the SDK's files) when the host agrees to it.
 */
public class PlayerlibManager {
    private static final String TAG = "PlayerlibManager";
    private static PlayerlibManager instance;
    private LibLoadListener listener;
    /**
     * The current download task, kept so that a second confirm or a cancel can see whether it is
     * still running.
     */
    private LibDownloadRunnable runnable;

    public static synchronized PlayerlibManager getInstance() {
        if (instance == null) {
            instance = new PlayerlibManager();
        }
        return instance;
    }

    public boolean isSurportSohuPlayer() {
        return SohuMediaPlayer.getInstance().isSupportSohuPlayer();
    }

    /** Loads the library, asking the listener first when it must be downloaded. */
    public synchronized void load(LibLoadListener l) {
        listener = l;
        if (isSurportSohuPlayer()) {
            l.onLoadResult(true);
            return;
        }
        final File dir = libDir();
        // The "rawso" file marks a library that is already downloaded, so it is loaded without
        // asking again.
        if (new File(dir, "rawso").exists()) {
            l.onLoadResult(loadFrom(dir));
            return;
        }
        // dir is final so the anonymous confirm listener can use it; a refusal reaches the stored
        // listener as a cancel.
        l.onAskForDownload(new DownloadLibComfirmListener() {
            public void onComfirm(boolean download) {
                if (download) {
                    startDownload(dir);
                } else {
                    listener.onDownloadCancel();
                }
            }
        });
    }

    private File libDir() {
        return new File(AppContext.getContext().getFilesDir(), "solib");
    }

    private synchronized void startDownload(File dir) {
        // A confirm that arrives while a download is still running is ignored.
        if (runnable != null && runnable.isRunning()) {
            return;
        }
        runnable = new LibDownloadRunnable(dir.getAbsolutePath(), this);
        runnable.setRunning(true);
        TaskExecutor.getInstance().executeTask(runnable);
    }

    /** Stops a running download; the listener hears of the cancel. */
    public synchronized void cancelDownload() {
        if (runnable != null && runnable.isRunning()) {
            runnable.setRunning(false);
            listener.onDownloadCancel();
        }
    }

    private boolean loadFrom(File dir) {
        // Support is checked again after the player gets this path; false means the library there
        // did not make it usable.
        SohuMediaPlayer.getInstance().setAppFilesPath(dir.getAbsolutePath());
        return isSurportSohuPlayer();
    }

    /** The download address from the server, or null. */
    public String getDownloadUrl() {
        PlayerLib lib = new PlayerLibProtocol(AppContext.getContext()).request();
        return lib == null ? null : lib.getUrl();
    }

    /**
     * The download callbacks are package-private and use the listener of the latest load, so load
     * must have been called first.
     */
    void onDownloadonComplete() {
        LogManager.d(TAG, "library downloaded");
        listener.onDownloadComplete();
        listener.onLoadResult(loadFrom(libDir()));
    }

    void onFailed() {
        listener.onFailed();
    }

    void onProgressUpdate(DownloadProgressEntity progress) {
        listener.onProgressUpdate(progress.downloadedSize, progress.totalSize);
    }

    public static class DownloadProgressEntity {
        long downloadedSize;
        long totalSize;

        public void setDownloadedSize(long downloadedSize) {
            this.downloadedSize = downloadedSize;
        }

        public void setTotalSize(long totalSize) {
            this.totalSize = totalSize;
        }
    }
}
