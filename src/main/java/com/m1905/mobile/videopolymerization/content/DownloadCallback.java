/*
 * Adapts download events from the xUtils HTTP library to a row view. Start, progress, success,
 * failure and cancel each just ask the DownloadItemHolder stored as the request's user tag to
 * refresh itself.
 */
package com.m1905.mobile.videopolymerization.content;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;

class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {

    final DownloadsFragment task;

    DownloadCallback(DownloadsFragment task) {
        this.task = task;
    }

    private void notifyListener() {
        if (getUserTag() != null) {
            // Assumes any user tag is a DownloadItemHolder; with no tag set, the event is dropped.
            DownloadItemHolder holder = (DownloadItemHolder) getUserTag();
            if (holder != null) {
                holder.refresh();
            }
        }
    }

    @Override
    public void onLoading(long total, long current, boolean isUploading) {
        notifyListener();
    }

    @Override
    public void onFailure(HttpException e, String s) {
        notifyListener();
    }

    @Override
    public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> response) {
        notifyListener();
    }

    @Override
    public void onStart() {
        notifyListener();
    }

    @Override
    public void onCancelled() {
        notifyListener();
    }
}
