package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.ui.VoidCallback;

class MovieDetailVisibleListener implements VoidCallback {
    final MovieDetailAct movieDetailAct;

    MovieDetailVisibleListener(MovieDetailAct moviedetailact) {
        super();
        this.movieDetailAct = moviedetailact;
    }

    public void onComplete() {
        // Comments load only once: the panel must be VISIBLE (0), and the flag is set before the
        // request so later calls skip it.
        if (movieDetailAct.commentPanel.getVisibility() == 0 && !movieDetailAct.commentsRequested) {
            movieDetailAct.commentsRequested = true;
            movieDetailAct.commentsLoader.loadComments(movieDetailAct.movieId, movieDetailAct.commentPage,
                    movieDetailAct.pageSize);
        }

    }
}
