/*
 * Turns single taps on RecyclerView rows into ItemClickListener calls. Every intercepted touch
 * event is matched to the child under it and fed to a GestureDetector, whose TapGestureListener
 * reports true only on a single tap up. Only then does the listener get the view and its adapter
 * position, and the event is consumed.
 */
package com.m1905.mobile.videopolymerization.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerClickListener implements RecyclerView.OnItemTouchListener {

    private ItemClickListener listener;

    GestureDetector gestureDetector;

    public RecyclerClickListener(Context context, ItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new TapGestureListener(this));
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View childview = rv.findChildViewUnder(e.getX(), e.getY());
        // The detector is fed only when a child is under the touch and a listener exists, so
        // touches on empty space never reach it.
        if (childview != null && listener != null && gestureDetector.onTouchEvent(e)) {
            // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a child with no
            // adapter position.
            listener.onItemClick(childview, rv.getChildAdapterPosition(childview));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
