/*
 * Receives a view's new and previous horizontal and vertical scroll offsets.
 */
package com.m1905.mobile.videopolymerization.widget;

public interface ScrollChangedListener {
    void onScrollChanged(int x, int y, int oldX, int oldY);
}
