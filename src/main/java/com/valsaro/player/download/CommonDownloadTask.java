/*
 * Downloads one file with fetch() and resumes from the length of the partial file, which is named
 * after the task id.
 */
package com.valsaro.player.download;

import com.valsaro.api.DownloadInfo;

import java.io.File;
import java.io.IOException;

/**
 * Downloads one MP4 file, going on from the bytes already saved.
 */
class CommonDownloadTask extends AbstractDownloadTask {
    CommonDownloadTask(DownloadInfo downloadInfo, DownloadManager downloadManager, boolean isNewTask) {
        super(downloadInfo, downloadManager, isNewTask);
    }

    @Override
    String fileName() {
        return mDownloadInfo.getTaskId() + ".mp4";
    }

    @Override
    boolean download() throws IOException {
        File file = new File(mDownloadInfo.getSaveDir(), mDownloadInfo.getSaveFileName());
        // The file on disk decides the progress. For example, 500000 bytes present means the
        // request starts at byte 500000 and downloadedSize is reset to match.
        long from = file.exists() ? file.length() : 0;
        mDownloadInfo.setDownloadedSize(from);
        return fetch(mDownloadManager.addDownloadArgs(mDownloadInfo.getDownloadUrl()), file, from, true);
    }
}
