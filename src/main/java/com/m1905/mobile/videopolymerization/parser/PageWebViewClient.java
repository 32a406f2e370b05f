package com.m1905.mobile.videopolymerization.parser;

import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Client of the loader's hidden WebView. Once the source page has loaded, the cookies it set are
 * taken over and the page is fetched again, with them, as the site's data reply.
 */
class PageWebViewClient extends WebViewClient {

	final VideoLoader loader;

	PageWebViewClient(VideoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		if (loader.active) {
			loader.syncCookies();
			loader.startLoad(url, loader.typeCode);
		}
	}
}
