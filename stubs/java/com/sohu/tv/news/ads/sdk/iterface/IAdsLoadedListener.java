// Stand-in for the ads SDK's listener interface (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface IAdsLoadedListener {
    void onAdsManagerLoaded(ILoadedEvent event);
}
