package com.m1905.mobile.videopolymerization.player;

/**
 * Retry hook used by the ErrorView tap listeners and by ErrorViewCallback.
 */
public interface RetryCallback {
    public void onRetry();
}
