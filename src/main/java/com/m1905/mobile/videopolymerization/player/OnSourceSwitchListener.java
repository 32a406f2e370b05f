/*
 * Source switch callback; SourceChangeHandler stores the index as lineIndex.
 */
package com.m1905.mobile.videopolymerization.player;

public interface OnSourceSwitchListener {

    /**
     * 回调接口
     */
    void onSwitch(int selectIndex);
}
