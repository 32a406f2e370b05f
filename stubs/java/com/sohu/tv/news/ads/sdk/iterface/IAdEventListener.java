// Stand-in for the ads SDK's listener interface (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface IAdEventListener {
    void onAdEvent(IAdEvent event);
}
