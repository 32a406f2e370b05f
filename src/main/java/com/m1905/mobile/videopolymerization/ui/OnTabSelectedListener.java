package com.m1905.mobile.videopolymerization.ui;

/**
 * Told which segment of a SegmentControl the user tapped.
 */
public interface OnTabSelectedListener {
    void onSelected(int index);
}
