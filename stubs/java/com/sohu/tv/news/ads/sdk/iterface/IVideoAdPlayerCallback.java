// Stand-in for the ads SDK's ad-player callback (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface IVideoAdPlayerCallback {
    void adClicked();

    void onEnded();

    void onResume();

    void onPause();

    void onPlay();

    void onError();
}
