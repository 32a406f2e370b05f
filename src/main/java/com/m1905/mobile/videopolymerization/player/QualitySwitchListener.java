/*
 * Applies a source/quality choice from the quality popup. It shows a switching tip, updates the
 * label and selection, then tells the owner.
 */
package com.m1905.mobile.videopolymerization.player;

class QualitySwitchListener implements OnSourceSwitchListener {
    final VideoPlayerController controller;

    QualitySwitchListener(VideoPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public void onSwitch(int mode) {
        controller.showTip("正在切换,请稍等..");
        controller.setQuality(mode);
        // Requires setQualityListener to have been called first; a null listener makes this throw
        // NullPointerException.
        controller.qualityListener.onSwitch(mode);
    }
}
