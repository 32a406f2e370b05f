/*
 * A callback with one method, onFinish, which FinishViewCallback implements.
 */
package com.m1905.mobile.videopolymerization.player;

public interface FinishCallback {
    public void onFinish();
}
