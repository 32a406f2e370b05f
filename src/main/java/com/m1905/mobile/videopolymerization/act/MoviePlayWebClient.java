/*
 * Watches each resource the movie WebView loads; a URL holding both key= and key1= becomes the
 * normal entry of a new VideoResource, is played through playResource, and page loading stops.
 */
package com.m1905.mobile.videopolymerization.act;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.m1905.mobile.videopolymerization.dao.VideoResource;

class MoviePlayWebClient extends WebViewClient {

    final MoviePlayActivity moviePlayActivity;

    MoviePlayWebClient(MoviePlayActivity movieplayactivity) {
        super();
        moviePlayActivity = movieplayactivity;
    }

    public void onLoadResource(WebView view, String url) {
        // Example: a URL containing only key1=abc fails, because key1= does not contain the
        // substring key=.
        if (url.contains("key=") && url.contains("key1=")) {
            moviePlayActivity.resource = new VideoResource();
            moviePlayActivity.resource.setNormal(url);
            moviePlayActivity.playResource(moviePlayActivity.resource);
            moviePlayActivity.webView.stopLoading();
        }
    }
}
