/*
 * Single no-argument callback that an owner calls to signal showing.
 */
package com.m1905.mobile.videopolymerization.player;

public interface OnShowListener {

    void onShow();
}
