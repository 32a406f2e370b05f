/*
 * Single no-argument callback that an owner calls to signal finishing.
 */
package com.m1905.mobile.videopolymerization.player;

/** 事件回调接口 */
public interface OnFinishListener {

    void onFinish();

}
