package com.m1905.mobile.videopolymerization.callback;

/**
 * A callback of a file task, held by DownloadInfo beside its handler. Not stored in the database.
 */
public interface FileTaskCallback<T> {
}
