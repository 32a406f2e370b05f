/*
 * When clicked, this calls onRetry on the error view's retryAction, so retryAction must be set
 * before the first click.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class ErrorRefreshClickListener implements View.OnClickListener {

    final ErrorView errorView;

    ErrorRefreshClickListener(ErrorView errorView) {
        this.errorView = errorView;
    }

    @Override
    public void onClick(View v) {
        errorView.retryAction.onRetry();
    }

}
