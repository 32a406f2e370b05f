/*
 * Handles a retry tap on the error view. It clears the error, shows a loading tip and hands the
 * retry to the owner's callback.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class ErrorRetryListener implements RetryCallback {
    final VideoPlayerController controller;

    ErrorRetryListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onRetry() {
        // The error view must be hidden first, because showTip only makes the info view visible
        // while the error view is not shown.
        controller.errorView.setVisibility(View.GONE);
        controller.showTip("正在加载...");
        // Requires setRetryListener to have been called; with no callback this line throws
        // NullPointerException.
        controller.retryListener.onRetry();
    }
}
