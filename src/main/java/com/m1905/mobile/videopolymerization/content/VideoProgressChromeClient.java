/*
 * Mirrors a WebView's page-load progress on WebFragment's progressBar. Below 100 the bar is shown
 * and set to the value; at 100 it is hidden. Visibility changes only when it differs from the
 * current state, and FullscreenChromeClient's own handling still runs afterwards.
 */
package com.m1905.mobile.videopolymerization.content;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.m1905.mobile.videopolymerization.widget.FullscreenChromeClient;

/**
 * 加载进度条控制
 */
class VideoProgressChromeClient extends FullscreenChromeClient {

	final WebFragment videoPlayer;

	VideoProgressChromeClient(WebFragment webFragment, View nonVideo, ViewGroup videoContainer, View player) {
		super(nonVideo, videoContainer, player);
		videoPlayer = webFragment;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		
		
		if (newProgress == 100) {
			if (videoPlayer.progressBar.getVisibility() != View.GONE) {
				videoPlayer.progressBar.setVisibility(View.GONE);
			}
			
		}else {
			if (videoPlayer.progressBar.getVisibility() != View.VISIBLE) {
				videoPlayer.progressBar.setVisibility(View.VISIBLE);
			}
		}
		videoPlayer.progressBar.setProgress(newProgress);
		super.onProgressChanged(view, newProgress);
	}
	
	
	
}
