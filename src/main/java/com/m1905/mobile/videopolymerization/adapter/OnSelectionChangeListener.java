/*
 * Callback receiving the number of selected history rows after each toggle.
 */
package com.m1905.mobile.videopolymerization.adapter;

public interface OnSelectionChangeListener {

    void onSelectionCountChanged(int selectedCount);
}
