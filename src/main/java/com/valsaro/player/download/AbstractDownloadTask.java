/*
 * Runs one download on a pool thread. It asks DownloadManager's observers whether to start or
 * resume, picks a save directory, calls the subclass's download(), then writes the final state to
 * DownloadTable and notifies the manager. cancel() and remove() only raise flags, which run() and
 * fetch() check between steps and between buffer reads, so stopping is cooperative. The running
 * and removed flags, guarded by the task's monitor, make cleanUp happen exactly once, whether
 * remove() comes before, during or after run().
 */
package com.valsaro.player.download;

import android.content.Context;
import android.text.TextUtils;

import com.valsaro.api.DownloadInfo;
import com.valsaro.player.base.AppContext;
import com.valsaro.player.db.DownloadTable;
import com.valsaro.player.util.FileUtil;
import com.valsaro.player.util.LogManager;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * One download run on the download pool: asks the observers, fetches what download() fetches,
 * keeps the record's state in the table (4 downloading, 6 completed, 8 failed) and reports each
 * step. cancel() stops it where it is (the manager records the pause); remove() also deletes its
 * files and record.
 */
abstract class AbstractDownloadTask implements Runnable {
    private static final String TAG = "DownloadTask";
    final DownloadManager mDownloadManager;
    final DownloadInfo mDownloadInfo;
    final DownloadTable mDownloadTable;
    final boolean isNewTask;
    /**
     * Volatile because other threads set it while run() and fetch() poll it.
     */
    volatile boolean canceled;
    private volatile boolean removed;
    /**
     * Read and written only while holding the task's monitor, so it needs no volatile.
     */
    private boolean running;

    AbstractDownloadTask(DownloadInfo downloadInfo, DownloadManager downloadManager, boolean isNewTask) {
        this.mDownloadInfo = downloadInfo;
        this.mDownloadManager = downloadManager;
        this.mDownloadTable = DownloadTable.getInstatnce(AppContext.getContext());
        this.isNewTask = isNewTask;
    }

    /** Fetches the files into the save directory; true when all are there. */
    abstract boolean download() throws IOException;

    /** The file name the finished download is played from. */
    abstract String fileName();

    DownloadInfo getDownloadInfo() {
        return mDownloadInfo;
    }

    void cancel() {
        canceled = true;
    }

    /**
     * canceled is raised before taking the lock, so a running download stops at its next check.
     * The lock then decides who cleans up: if run() holds running, it cleans up in its finally
     * block; otherwise this call does it right away.
     */
    void remove() {
        canceled = true;
        synchronized (this) {
            removed = true;
            if (running) {
                return; // run() cleans up when it notices
            }
        }
        cleanUp();
    }

    @Override
    public void run() {
        // Testing canceled and setting running under the same lock as remove() leaves no gap.
        // Either remove() sees running and defers to run(), or run() sees canceled and quits
        // before its try, leaving cleanup to remove().
        synchronized (this) {
            if (canceled) {
                return;
            }
            running = true;
        }
        try {
            // isNewTask picks which observer callback is asked. A false answer is a veto: the task
            // leaves the manager's current set, is stored as paused, and the pause is reported,
            // all without any network work.
            boolean go = isNewTask ? mDownloadManager.notifyStart(mDownloadInfo)
                    : mDownloadManager.notifyResume(mDownloadInfo);
            if (!go) {
                LogManager.d(TAG, "vetoed by an observer: " + mDownloadInfo.getTaskId());
                mDownloadManager.removeCurrentTask(mDownloadInfo.getTaskId());
                mDownloadInfo.setDownloadState(DownloadInfo.STATE_PAUSED);
                mDownloadTable.updtateDownloadInfo(mDownloadInfo);
                mDownloadManager.notifyPause(mDownloadInfo);
                return;
            }
            // A cancel that arrives during the observer callbacks stops the task here, before any
            // state or directory is written.
            if (canceled) {
                return;
            }
            mDownloadInfo.setDownloadState(DownloadInfo.STATE_DOWNLOADING);
            // Only a record without a save directory gets one, so a resumed task keeps its earlier
            // path and partial files. For example, task 12 gets <external files dir>/download/12/
            // plus the name from fileName(). When getExternalFilesDir returns null, the internal
            // files directory is used instead.
            if (TextUtils.isEmpty(mDownloadInfo.getSaveDir())) {
                Context context = AppContext.getContext();
                File base = context.getExternalFilesDir(null);
                File dir = new File(base == null ? context.getFilesDir() : base, "download/" + mDownloadInfo.getTaskId());
                mDownloadInfo.setSaveDir(dir.getAbsolutePath() + File.separator);
                mDownloadInfo.setSaveFileName(fileName());
            }
            // The result of mkdirs is ignored; a directory that cannot be made shows up later as
            // an IOException from writing the file.
            new File(mDownloadInfo.getSaveDir()).mkdirs();
            // Saves state 4 and the chosen path before any bytes are fetched.
            mDownloadTable.updtateDownloadInfo(mDownloadInfo);
            boolean done;
            try {
                done = download();
            } catch (IOException e) {
                LogManager.w(TAG, "download failed: " + e);
                done = false;
            }
            // Returning here skips both removeCurrentTask and the final write below, so the state
            // set by whoever cancelled the task or marked it failed is kept.
            if (canceled || mDownloadInfo.getDownloadState() == DownloadInfo.STATE_FAILED) {
                return; // paused or removed; or already reported failed
            }
            mDownloadManager.removeCurrentTask(mDownloadInfo.getTaskId());
            mDownloadInfo.setDownloadState(done ? DownloadInfo.STATE_COMPLETED : DownloadInfo.STATE_FAILED);
            mDownloadTable.updtateDownloadInfo(mDownloadInfo);
            if (done) {
                mDownloadManager.notifyCompleted(mDownloadInfo);
            } else {
                // Every false result from download(), and every IOException, is reported with the
                // same code 7.
                mDownloadManager.notifyErrorCode(mDownloadInfo, 7);
            }
        } finally {
            // Runs on every exit once running has been set, including the veto and cancel returns,
            // so a remove() that arrived mid-run always gets its cleanup.
            boolean cleanUpNow;
            synchronized (this) {
                running = false;
                cleanUpNow = removed;
            }
            if (cleanUpNow) {
                cleanUp();
            }
        }
    }

    /**
     * Deletes the whole save directory, then the vid's ad and the table row, and only then tells
     * observers.
     */
    private void cleanUp() {
        if (!TextUtils.isEmpty(mDownloadInfo.getSaveDir())) {
            FileUtil.deleteFile(new File(mDownloadInfo.getSaveDir()));
        }
        mDownloadManager.removeAd(mDownloadInfo.getVid());
        mDownloadTable.removeDownloadTask(mDownloadInfo.getTaskId());
        mDownloadManager.notifyRemoved(mDownloadInfo);
    }

    /** GETs url into file from byte `from` on; adds what arrives to the record and reports progress. */
    boolean fetch(String url, File file, long from, boolean countBytes) throws IOException {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setConnectTimeout(20000);
        c.setReadTimeout(20000);
        // Asks only for the missing tail; for example, from 1048576 sends "Range: bytes=1048576-".
        if (from > 0) {
            c.setRequestProperty("Range", "bytes=" + from + "-");
        }
        try {
            int code = c.getResponseCode();
            if (code != 200 && code != 206) {
                LogManager.w(TAG, url + " -> " + code);
                return false;
            }
            // A 206 means the server honoured the range, so the bytes are appended. A 200 means
            // the whole file is coming again, so the file is truncated and, when counting, the
            // downloaded size restarts at 0.
            boolean append = code == 206;
            if (countBytes && !append) {
                mDownloadInfo.setDownloadedSize(0);
            }
            if (countBytes && c.getContentLength() >= 0) {
                // A 206's content length covers only the remaining part, so the total is the saved
                // bytes plus that length; for example, 1000000 saved and 3000000 remaining give
                // 4000000. A length of -1 leaves the total unchanged.
                mDownloadInfo.setTotalFileSize(mDownloadInfo.getDownloadedSize() + c.getContentLength());
            }
            byte[] buffer = new byte[8192];
            InputStream in = c.getInputStream();
            OutputStream out = new java.io.FileOutputStream(file, append);
            try {
                int n;
                while ((n = in.read(buffer)) > 0) {
                    // Checked after every read, so a cancel stops within one 8 KB buffer. That
                    // last read is not written, and the partial file stays for a later resume.
                    if (canceled) {
                        return false;
                    }
                    out.write(buffer, 0, n);
                    if (countBytes) {
                        mDownloadInfo.setDownloadedSize(mDownloadInfo.getDownloadedSize() + n);
                        // The row and the observers are updated after every buffer, so
                        // downloaded_size follows the bytes written to the file.
                        mDownloadTable.updtateDownloadInfo(mDownloadInfo);
                        mDownloadManager.notifyProgress(mDownloadInfo);
                    }
                }
            } finally {
                out.close();
                in.close();
            }
            return true;
        } finally {
            c.disconnect();
        }
    }
}
