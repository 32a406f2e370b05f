/*
 * A single shared instance owns five queues, and callers choose one by the method they call.
 * Nothing here shuts the pools down, so their threads live as long as the process.
 */
package com.valsaro.player.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * The SDK's worker threads: loads that decide what plays, ordinary tasks, background tasks,
 * downloads, and the UI thread.
 */
public class TaskExecutor {
    private static TaskExecutor instance;
    /**
     * A single thread, so important tasks run one at a time in the order they were given.
     */
    private final ExecutorService important = Executors.newSingleThreadExecutor();
    /**
     * Starts a new thread whenever none is idle, so ordinary tasks do not wait for each other.
     */
    private final ExecutorService normal = Executors.newCachedThreadPool();
    private final ExecutorService unimportant = Executors.newSingleThreadExecutor();
    /**
     * Two threads to begin with; the cast holds because newFixedThreadPool returns a
     * ThreadPoolExecutor, whose setters setDownloadPoolSize needs.
     */
    private final ThreadPoolExecutor download = (ThreadPoolExecutor) Executors.newFixedThreadPool(2);
    private final Handler uiHandler = new Handler(Looper.getMainLooper());

    public static synchronized TaskExecutor getInstance() {
        if (instance == null) {
            instance = new TaskExecutor();
        }
        return instance;
    }

    public void executeTask(Runnable task) {
        normal.execute(task);
    }

    public void executeImportantTask(Runnable task, String name) {
        LogManager.d("TaskExecutor", "important task: " + name);
        important.execute(task);
    }

    public void executeUnimportantTask(Runnable task) {
        unimportant.execute(task);
    }

    public void executeUnimportantTask(Runnable task, String name) {
        // The name is not used.
        executeUnimportantTask(task);
    }

    public void executeDownloadTask(Runnable task) {
        download.execute(task);
    }

    public void executeOnUIThread(Runnable task) {
        uiHandler.post(task);
    }

    public void executeOnUIThreadDelayed(Runnable task, long delayMillis) {
        uiHandler.postDelayed(task, delayMillis);
    }

    public void setDownloadPoolSize(int size) {
        // The limits are changed in an order that never leaves the core size above the maximum,
        // which ThreadPoolExecutor rejects. Growing from 2 to 4 raises the maximum first;
        // shrinking to 1 lowers the core first. A size of 0 or less is ignored.
        if (size > 0) {
            if (size > download.getMaximumPoolSize()) {
                download.setMaximumPoolSize(size);
                download.setCorePoolSize(size);
            } else {
                download.setCorePoolSize(size);
                download.setMaximumPoolSize(size);
            }
        }
    }
}
