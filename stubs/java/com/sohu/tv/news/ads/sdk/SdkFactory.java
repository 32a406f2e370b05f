// Stand-in for the ads SDK's entry point (not served): its loaders answer every request with no ad.
package com.sohu.tv.news.ads.sdk;

import android.content.Context;

import com.sohu.tv.news.ads.sdk.exception.SdkException;
import com.sohu.tv.news.ads.sdk.iterface.ILoader;

public class SdkFactory {
    private static SdkFactory instance;

    public static synchronized SdkFactory getInstance() {
        if (instance == null) {
            instance = new SdkFactory();
        }
        return instance;
    }

    public void prepare(Context context) {
    }

    public void destory() {
    }

    public ILoader createAdsLoader(Context context) throws SdkException {
        return new NoAdLoader();
    }
}
