package com.m1905.mobile.videopolymerization.content;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;

/**
 * Every override only refreshes the attached holder; none reads its arguments.
 */
class DownloadCallback extends com.lidroid.xutils.http.a.d<File> {

    final DownloadsFragment task;

    DownloadCallback(DownloadsFragment task) {
        this.task = task;
    }

    private void notifyListener() {
        // The value checked here must be a DownloadItemHolder; any other non-null type throws
        // ClassCastException.
        if (a_3 != null) {
            DownloadItemHolder holder = (DownloadItemHolder) a_3;
            if (holder != null) {
                holder.refresh();
            }
        }
    }

    @Override
    public void a(long total, long current, boolean isUploading) {
        notifyListener();
    }

    @Override
    public void a(HttpException e, String s) {
        notifyListener();
    }

    @Override
    public void a(com.lidroid.xutils.http.j<File> response) {
        notifyListener();
    }

    @Override
    public void b() {
        notifyListener();
    }

    @Override
    public void c() {
        notifyListener();
    }
}
