// Stand-in for the ads SDK's loader (not served): answers each ad request, a moment later on the main thread, with no ad.
package com.sohu.tv.news.ads.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import com.sohu.tv.news.ads.sdk.iterface.IAdErrorEventListener;
import com.sohu.tv.news.ads.sdk.iterface.IAdsLoadedError;
import com.sohu.tv.news.ads.sdk.iterface.IAdsLoadedListener;
import com.sohu.tv.news.ads.sdk.iterface.ILoader;
import com.sohu.tv.news.ads.sdk.iterface.PopWindowCallback;
import com.sohu.tv.news.ads.sdk.model.RequestComponent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

class NoAdLoader implements ILoader {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<IAdErrorEventListener> errorListeners = new ArrayList<IAdErrorEventListener>();

    public void addAdsLoadedListener(IAdsLoadedListener listener) {
    }

    public void addAdErrorListener(IAdErrorEventListener listener) {
        errorListeners.add(listener);
    }

    public void setDeviceType(int type) {
    }

    public void setTimeOut(int timeout) {
    }

    public void setAdCountDown(boolean countDown) {
    }

    public void requestAds(RequestComponent component, HashMap<String, String> params) {
        handler.post(new Runnable() {
            public void run() {
                for (IAdErrorEventListener listener : new ArrayList<IAdErrorEventListener>(errorListeners)) {
                    listener.onAdsLoadedError(new IAdsLoadedError() {
                        public String getErrorMessage() {
                            return "no ad";
                        }
                    });
                }
            }
        });
    }

    public void requestPauseAd(Context context, ViewGroup container, HashMap<String, String> params,
            final PopWindowCallback callback) {
        handler.post(new Runnable() {
            public void run() {
                callback.onOpenResult(false);
            }
        });
    }

    public void removePauseAd() {
    }

    public void destory() {
        handler.removeCallbacksAndMessages(null);
        errorListeners.clear();
    }

    public void onDownloadTaskDeleted(String id) {
    }
}
