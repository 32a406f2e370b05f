// Stand-in for the ads SDK's load error (not served).
package com.sohu.tv.news.ads.sdk.iterface;

public interface IAdsLoadedError {
    String getErrorMessage();
}
