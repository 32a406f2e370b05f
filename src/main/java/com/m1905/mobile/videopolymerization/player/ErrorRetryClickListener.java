/*
 * When clicked, this calls onRetry on the error view's retryAction, which must already be set when
 * the click arrives.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class ErrorRetryClickListener implements View.OnClickListener {

    final ErrorView errorView;

    ErrorRetryClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        errorView.retryAction.onRetry();
    }

}
