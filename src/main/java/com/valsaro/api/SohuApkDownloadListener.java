package com.valsaro.api;

/**
 * Told when the SDK fetches the external video app's APK.
 */
public interface SohuApkDownloadListener {
    void onApkDownloadStart();

    void onApkDownloadCompleted(String apkPath);

    void onApkDownloadFailed();
}
