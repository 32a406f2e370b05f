/*
 * Click listener that forwards every click to StartAct.skipGuide, ignoring which view was clicked.
 */
package com.m1905.mobile.videopolymerization.act;

import android.view.View;

class StartSkipClickListener implements View.OnClickListener {

    final StartAct startAct;

    StartSkipClickListener(StartAct startact){
        startAct = startact;
    }

    public void onClick(View view) {
        startAct.skipGuide();
    }
}
