/*
 * Reports touch activity on the episode grid to a CountListener: it sends 0 while a finger is down
 * or moving and 1 when the finger lifts.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.MotionEvent;
import android.view.View;

import com.m1905.mobile.videopolymerization.listener.CountListener;

class PopupTouchListener implements View.OnTouchListener {

    final EpisodeSelectWindow popup;
    final CountListener callback;

    PopupTouchListener(EpisodeSelectWindow popup, CountListener callback) {
        this.popup = popup;
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Other actions, such as ACTION_CANCEL, fall through without any report, so the listener
        // may never get the 1.
        if (event.getAction() == MotionEvent.ACTION_DOWN ||
                event.getAction() == MotionEvent.ACTION_MOVE) {
            callback.onCountChanged(0);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            callback.onCountChanged(1);
        }
        // Returning false leaves the event for the grid to handle, so scrolling and button clicks
        // still work.
        return false;
    }
}
