// Stand-in for the ads SDK's ad-player interface, implemented by the SDK's own ad player (not served).
package com.sohu.tv.news.ads.sdk.iterface;

import com.sohu.tv.news.ads.sdk.model.VideoProgressUpdate;

public interface IVideoAdPlayer {
    void addCallback(IVideoAdPlayerCallback callback);

    void removeCallback(IVideoAdPlayerCallback callback);

    int getCurrentPos();

    VideoProgressUpdate getProgress();

    void loadAd(String url);

    void loadAd(String url, int pos);

    void pauseAd();

    void playAd();

    void resumeAd();

    void stopAd();

    boolean playing();

    void onAdPlayTime(int currentTime);

    void onBufferedComplete();
}
