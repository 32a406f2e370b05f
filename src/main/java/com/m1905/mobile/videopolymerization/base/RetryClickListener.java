/*
 * Passes a tap on an activity's retry scrim to BaseAct.onRetry; showRetry attaches it.
 */
package com.m1905.mobile.videopolymerization.base;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final BaseAct baseAct;

    RetryClickListener(BaseAct baseAct) {
        this.baseAct = baseAct;
    }

    @Override
    public void onClick(View v) {
        baseAct.onRetry();
    }
}
