/*
 * Handles a tap on an activity's error panel. It hides the panel, clears the owning BaseAct's
 * errorShown flag, then calls onErrorDismissed.
 */
package com.m1905.mobile.videopolymerization.base;

import android.app.Activity;
import android.view.View;

import com.m1905.mobile.videopolymerization.R;

class ErrorDismissListener implements View.OnClickListener {
    final BaseAct baseAct;
    final Activity act;

    ErrorDismissListener(BaseAct baseAct, Activity act) {
        this.baseAct = baseAct;
        this.act = act;
    }

    @Override
    public void onClick(View v) {
        act.findViewById(R.id.error).setVisibility(View.GONE);
        // The flag is cleared before the callback runs, so onErrorDismissed already sees
        // errorShown as false.
        baseAct.errorShown = false;

        baseAct.onErrorDismissed();
    }
}
