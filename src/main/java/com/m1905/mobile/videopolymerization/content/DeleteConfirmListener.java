/*
 * Dialog button handler that resumes one download through the fragment's download manager, with a
 * DownloadCallback for the same fragment. It then refreshes the list and shows or hides the empty
 * view by the adapter's count. DownloadsFragment attaches it as the "是" button of its
 * mobile-network warning.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.DialogInterface;

import com.m1905.mobile.videopolymerization.dm.DownloadInfo;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DownloadsFragment fragment;
    final DownloadInfo info;

    DeleteConfirmListener(DownloadsFragment fragment, DownloadInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.downloadManager.resume(this.info, new DownloadCallback(this.fragment));
        fragment.adapter.notifyDataSetChanged();
        if (fragment.adapter.getCount() > 0) {
            fragment.hideEmptyView();
        } else {
            fragment.showEmptyView();
        }
    }
}
