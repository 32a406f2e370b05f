// Stand-in for the ads SDK's pause-ad callback (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface PopWindowCallback {
    void onOpenResult(boolean result);
}
