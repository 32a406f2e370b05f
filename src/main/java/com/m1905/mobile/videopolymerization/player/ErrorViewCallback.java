/*
 * This RetryCallback passes onRetry on to the error view's retryCallback field, and silently does
 * nothing while that field is null.
 */
package com.m1905.mobile.videopolymerization.player;

class ErrorViewCallback implements RetryCallback {

    final ErrorView errorView;

    ErrorViewCallback(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onRetry() {
        if (errorView.retryCallback != null) {
            errorView.retryCallback.onRetry();
        }
    }

}
