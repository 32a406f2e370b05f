// Stand-in for the ads SDK's ad event (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface IAdEvent {
    enum AdEventType {
        LOADED, STARTED, ERROR, PLAYTIMEOUT, ALL_ADS_COMPLETED, PAUSED
    }

    AdEventType getType();
}
