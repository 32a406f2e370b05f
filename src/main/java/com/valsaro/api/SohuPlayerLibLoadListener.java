package com.valsaro.api;

/**
 * Told how the native player library loads: asked before it is downloaded, then the download's
 * progress and end, and the load's result.
 */
public interface SohuPlayerLibLoadListener {
    void onAskForDownload();

    void onProgressUpdate(long downloadedSize, long totalSize);

    void onDownloadComplete();

    void onFailed();

    void onLoadResult(boolean loaded);

    void onDownloadCancel();
}
