package com.m1905.mobile.videopolymerization.act;

import android.view.View;

import com.m1905.mobile.videopolymerization.ui.VoidCallback;

class MovieDetailVisibleListener implements VoidCallback {
    final MovieDetailAct movieDetailAct;

    MovieDetailVisibleListener(MovieDetailAct moviedetailact) {
        super();
        this.movieDetailAct = moviedetailact;
    }

    public void onComplete() {
        // One page at a time: the panel must be VISIBLE, and the flag is set before the
        // request so later calls skip it until the reply clears it.
        if (movieDetailAct.commentPanel.getVisibility() == View.VISIBLE && !movieDetailAct.commentsRequesting) {
            movieDetailAct.commentsRequesting = true;
            movieDetailAct.commentsLoader.getComments(movieDetailAct.movieId, movieDetailAct.commentPage,
                    movieDetailAct.pageSize);
        }

    }
}
