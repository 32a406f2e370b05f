/*
 * On dismiss, closes the movie detail source popup only if it exists and is showing, then resets
 * the source arrow to its down icon; a missing or hidden popup leaves both untouched.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.R;
import com.m1905.mobile.videopolymerization.ui.ActionCallback;

class MovieDetailDismissListener implements ActionCallback {
    final MovieDetailAct movieDetailAct;

    MovieDetailDismissListener(MovieDetailAct activity) {
        super();
        this.movieDetailAct = activity;
    }

    public void onDismiss() {
        if (movieDetailAct.sourcePopup != null && movieDetailAct.sourcePopup.isShowing()) {
            movieDetailAct.sourcePopup.dismiss();
            movieDetailAct.sourceArrow.setImageResource(R.drawable.arrow_down);
        }
    }
}
