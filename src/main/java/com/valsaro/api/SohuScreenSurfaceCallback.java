/*
 * On each surface change the ValsaRoView is resized to the SohuScreenView's current width and
 * height. Surface creation and destruction are only logged.
 */
package com.valsaro.api;

import android.view.SurfaceHolder;

import com.valsaro.player.util.LogManager;
import com.valsaro.player.widget.ValsaRoView;

/**
 * Keeps the screen's own video view sized to the screen when its surface changes.
 */
class SohuScreenSurfaceCallback implements SurfaceHolder.Callback {
    private final SohuScreenView screenView;
    private final ValsaRoView videoView;

    SohuScreenSurfaceCallback(SohuScreenView screenView, ValsaRoView videoView) {
        this.screenView = screenView;
        this.videoView = videoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        LogManager.d("SohuScreenView", "surfaceCreated");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        // The surface's own width and height are ignored: a 640x360 surface inside a 1080x608
        // screen view sizes the video to 1080x608.
        videoView.setLayoutSize(screenView.getWidth(), screenView.getHeight());
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        LogManager.d("SohuScreenView", "surfaceDestroyed");
    }
}
