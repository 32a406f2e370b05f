/*
 * Retry callback that answers every onRetry by sending playback to
 * MoviePlayActivity.playInWebPlayer.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.player.RetryCallback;

class MoviePlayPlaybackListener implements RetryCallback {
    final MoviePlayActivity moviePlayActivity;

    MoviePlayPlaybackListener(MoviePlayActivity movieplayactivity) {
        moviePlayActivity = movieplayactivity;
    }

    public void onRetry() {
        moviePlayActivity.playInWebPlayer();
    }
}
