/*
 * Scans each resource the teleplay WebView loads; a URL containing both key= and key1= becomes the
 * normal entry of a new VideoResource and is passed to loadVideoResource.
 */
package com.m1905.mobile.videopolymerization.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m1905.mobile.videopolymerization.dao.VideoResource;

class TelePlayWebClient extends WebViewClient {
    final TelePlayAct telePlayAct;

    TelePlayWebClient(TelePlayAct teleplayact) {
        super();
        telePlayAct = teleplayact;
    }

    public void onLoadResource(WebView view, String url) {
        if (url.contains("key=") && url.contains("key1=")) {
            telePlayAct.videoResource = new VideoResource();
            telePlayAct.videoResource.setNormal(url);
            telePlayAct.loadVideoResource(telePlayAct.videoResource);
            // Loading stops only after the resource has been handed over, so no further page
            // resources are fetched once playback is set up.
            telePlayAct.webView.stopLoading();
        }
    }
}
