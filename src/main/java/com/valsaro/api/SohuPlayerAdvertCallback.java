/*
 * Hears an ad's address, its play progress and the end of the ads.
 */
package com.valsaro.api;

public interface SohuPlayerAdvertCallback {
    void onFetchAdUrl(String url);

    void onAdProgressUpdate(int position, int duration);

    void onAdsCompleted();
}
