package com.valsaro.api;

/**
 * Told of each step of the SDK's downloads; onStart and onResume may veto the step by returning false.
 */
public interface SohuDownloadObserver {
    void onAdd(DownloadInfo info);

    void onWait(DownloadInfo info);

    boolean onStart(DownloadInfo info);

    boolean onResume(DownloadInfo info);

    void onPause(DownloadInfo info);

    void onProgress(DownloadInfo info);

    void onCompleted(DownloadInfo info);

    void onError(DownloadInfo info, int errorCode);

    void onRemoved(DownloadInfo info);
}
