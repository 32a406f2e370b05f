/*
 * Lazily built, process-wide singleton over DownloadManager, created with AppContext's context.
 * SohuPlayerSDK.init must run first or the manager gets a null context. Every other public method
 * passes its arguments to DownloadManager unchanged. destroy resets the singleton under the same
 * class lock that getInstance holds, so the two never interleave.
 */
package com.valsaro.api;

import com.valsaro.player.base.AppContext;
import com.valsaro.player.download.DownloadManager;

import java.util.List;

/**
 * The SDK's download manager for the host: one per process, on the SDK's context.
 */
public class SohuDownloadManager extends DownloadManager {
    private static SohuDownloadManager instance;

    private SohuDownloadManager() {
        super(AppContext.getContext());
    }

    /**
     * static synchronized locks SohuDownloadManager.class, the same lock destroy takes, so no new
     * instance is built while one is being torn down.
     */
    public static synchronized SohuDownloadManager getInstance() {
        if (instance == null) {
            // AppContext.getContext returns null until init has run, and that null is what the
            // parent then receives.
            instance = new SohuDownloadManager();
        }
        return instance;
    }

    /**
     * These overrides only call super and add no behaviour of their own.
     */
    @Override public void addTask(DownloadInfo info) { super.addTask(info); }
    @Override public void pauseTask(long taskId) { super.pauseTask(taskId); }
    @Override public void pauseAllTasks() { super.pauseAllTasks(); }
    @Override public void resumeTask(long taskId) { super.resumeTask(taskId); }
    @Override public void resumeAllTasks() { super.resumeAllTasks(); }
    @Override public void removeTask(long taskId) { super.removeTask(taskId); }
    @Override public void removeAllTasks() { super.removeAllTasks(); }
    @Override public List<DownloadInfo> getAllTasks(boolean ignore) { return super.getAllTasks(ignore); }
    @Override public List<DownloadInfo> getCompletedTasks(boolean ignore) { return super.getCompletedTasks(ignore); }
    @Override public List<DownloadInfo> getUncompletedTasks(boolean ignore) { return super.getUncompletedTasks(ignore); }
    @Override public DownloadInfo getTaskById(long taskId, boolean ignore) { return super.getTaskById(taskId, ignore); }
    @Override public int getMaxDownloads() { return super.getMaxDownloads(); }
    @Override public void setMaxDownloads(int max) { super.setMaxDownloads(max); }
    @Override public boolean registerDownloadObserver(SohuDownloadObserver o) { return super.registerDownloadObserver(o); }
    @Override public boolean unregisterDownloadObserver(SohuDownloadObserver o) { return super.unregisterDownloadObserver(o); }
    @Override public void setApkDownloadListener(SohuApkDownloadListener l) { super.setApkDownloadListener(l); }

    /** Drops the manager; the next getInstance builds a new one. */
    @Override
    public void destroy() {
        synchronized (SohuDownloadManager.class) {
            super.destroy();
            // Cleared after super.destroy. Any reference a caller kept still points to the
            // destroyed manager, not to a fresh one.
            instance = null;
        }
    }
}
