/*
 * On message code 999, opens MainAct, finishes the start screen and plays the main_enter and
 * start_exit animations; any other code only reaches the base Handler.
 */
package com.m1905.mobile.videopolymerization.act;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.m1905.mobile.videopolymerization.R;

class StartMessageHandler extends Handler {
    final StartAct startAct;

    StartMessageHandler(StartAct startact) {
        startAct = startact;
    }

    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (message.what == 999) {
            startAct.startActivity(new Intent(startAct, MainAct.class));
            startAct.finish();
            // overridePendingTransition follows startActivity and finish so the animations apply
            // to this switch.
            startAct.overridePendingTransition(R.anim.main_enter, R.anim.start_exit);
        }
    }
}
