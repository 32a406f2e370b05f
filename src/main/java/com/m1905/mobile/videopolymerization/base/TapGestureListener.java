/*
 * Makes RecyclerClickListener's GestureDetector report true on a single tap up. Other gestures
 * keep SimpleOnGestureListener's default of false.
 */
package com.m1905.mobile.videopolymerization.base;

import android.view.GestureDetector;
import android.view.MotionEvent;

class TapGestureListener extends GestureDetector.SimpleOnGestureListener {

    final RecyclerClickListener owner;

    TapGestureListener(RecyclerClickListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        // The true return is what RecyclerClickListener checks before it fires an item click.
        return true;
    }

}
