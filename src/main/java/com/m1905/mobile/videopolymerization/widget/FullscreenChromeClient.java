/*
 * The WebView calls onShowCustomView when a page asks for fullscreen and onHideCustomView when it
 * ends. The first swaps the page's layout for the video layout, and the second swaps them back. A
 * non-null videoView is the single fullscreen state that isVideoFullscreen and exitFullscreen
 * read. The listener hears true or false only after each swap is done.
 */
package com.m1905.mobile.videopolymerization.widget;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;

/**
 * Plays a page's video fullscreen: the page's view (nonVideoLayout) is hidden and the video's
 * view is put into videoLayout until the page or exitFullscreen ends it. The loading view is what
 * the WebView shows while the video loads.
 */
public class FullscreenChromeClient extends WebChromeClient {
    private final View nonVideoLayout;
    private final ViewGroup videoLayout;
    private final View loadingView;
    private View videoView;
    private CustomViewCallback videoCallback;
    private FullscreenListener fullscreenListener;

    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView) {
        this(nonVideoLayout, videoLayout, loadingView, null);
    }

    public FullscreenChromeClient(View nonVideoLayout, ViewGroup videoLayout, View loadingView,
                                  VideoEnabledWebView webView) {
        this.nonVideoLayout = nonVideoLayout;
        this.videoLayout = videoLayout;
        this.loadingView = loadingView;
    }

    public void setFullscreenListener(FullscreenListener listener) {
        fullscreenListener = listener;
    }

    public boolean isVideoFullscreen() {
        return videoView != null;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second request while a video is already fullscreen is refused at once through its own
        // callback, so videoLayout holds at most one video view.
        if (videoView != null) {
            callback.onCustomViewHidden();
            return;
        }
        videoView = view;
        videoCallback = callback;
        // INVISIBLE keeps the page's place in the layout while it is hidden.
        nonVideoLayout.setVisibility(View.INVISIBLE);
        videoLayout.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        videoLayout.setVisibility(View.VISIBLE);
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(true);
        }
    }

    @Override
    public void onHideCustomView() {
        // Does nothing when not fullscreen, so exitFullscreen may call it at any time, and the
        // listener hears false only after a true.
        if (videoView == null) {
            return;
        }
        videoLayout.setVisibility(View.INVISIBLE);
        videoLayout.removeView(videoView);
        nonVideoLayout.setVisibility(View.VISIBLE);
        // videoView is cleared before the callbacks run, so anything they call already sees the
        // client out of fullscreen.
        videoView = null;
        if (videoCallback != null) {
            videoCallback.onCustomViewHidden();
            // Dropped after one use so the page's callback is never told twice.
            videoCallback = null;
        }
        if (fullscreenListener != null) {
            fullscreenListener.onFullscreenToggled(false);
        }
    }

    @Override
    public View getVideoLoadingProgressView() {
        // With no loading view given, the WebChromeClient default is used.
        return loadingView != null ? loadingView : super.getVideoLoadingProgressView();
    }

    /**
     * Leaves fullscreen as if the page had ended it; returns whether it was fullscreen.
     */
    public boolean exitFullscreen() {
        // Read before onHideCustomView clears videoView, so true means this call really left
        // fullscreen.
        boolean wasFullscreen = isVideoFullscreen();
        onHideCustomView();
        return wasFullscreen;
    }
}
