/*
 * When clicked, this calls onFinish on the finish view's finishAction, so finishAction must be set
 * before the view can be clicked.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class FinishViewClickListener implements View.OnClickListener {

    final FinishView finishView;

    FinishViewClickListener(FinishView finishView) {
        this.finishView = finishView;
    }

    @Override
    public void onClick(View v) {
        finishView.finishAction.onFinish();
    }

}
