// Stand-in for the ads SDK's loaded event (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface ILoadedEvent {
    IManager getAdsManager();
}
