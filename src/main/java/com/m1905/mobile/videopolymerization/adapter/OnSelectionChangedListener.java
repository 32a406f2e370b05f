/*
 * Callback given the selected-row count after each history row tap.
 */
package com.m1905.mobile.videopolymerization.adapter;

public interface OnSelectionChangedListener {
    void onSelectionChanged(int count);
}
