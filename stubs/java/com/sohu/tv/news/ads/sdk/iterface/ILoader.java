// Stand-in for the ads SDK's loader interface (not served).
package com.sohu.tv.news.ads.sdk.iterface;

import android.content.Context;
import android.view.ViewGroup;

import com.sohu.tv.news.ads.sdk.exception.SdkException;
import com.sohu.tv.news.ads.sdk.model.RequestComponent;

import java.util.HashMap;

public interface ILoader {
    void addAdsLoadedListener(IAdsLoadedListener listener);

    void addAdErrorListener(IAdErrorEventListener listener);

    void setDeviceType(int type);

    void setTimeOut(int timeout);

    void setAdCountDown(boolean countDown);

    void requestAds(RequestComponent component, HashMap<String, String> params);

    void requestPauseAd(Context context, ViewGroup container, HashMap<String, String> params, PopWindowCallback callback);

    void removePauseAd();

    void destory();

    void onDownloadTaskDeleted(String id) throws SdkException;
}
