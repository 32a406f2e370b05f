// Stand-in for the ads SDK's ad manager interface (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface IManager {
    void init(IVideoAdPlayer player);

    void start();

    void resume();

    void destroy();

    String getAdURL();
}
