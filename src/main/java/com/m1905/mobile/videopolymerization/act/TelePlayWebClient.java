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

    /**
     * Only a resource URL containing both "key=" and "key1=" is taken as the stream; it replaces
     * videoResource and the page load stops.
     */
    public void onLoadResource(WebView webview, String s) {
        if (s.contains("key=") && s.contains("key1=")) {
            telePlayAct.videoResource = new VideoResource();
            telePlayAct.videoResource.setNormal(s);
            telePlayAct.loadVideoResource(telePlayAct.videoResource);
            telePlayAct.webView.stopLoading();
        }
    }
}
