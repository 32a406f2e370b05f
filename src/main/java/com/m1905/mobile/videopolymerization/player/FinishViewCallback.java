/*
 * This FinishCallback passes onFinish on to the finish view's finishCallback field, and does
 * nothing while that field is still null.
 */
package com.m1905.mobile.videopolymerization.player;

class FinishViewCallback implements FinishCallback {

    final FinishView finishView;

    FinishViewCallback(FinishView finishView) {
        this.finishView = finishView;
    }

    @Override
    public void onFinish() {
        if (finishView.finishCallback != null) {
            finishView.finishCallback.onFinish();
        }
    }

}
