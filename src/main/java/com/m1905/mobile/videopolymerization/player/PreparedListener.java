/*
 * Finishes setup once the player is prepared. It marks the state, notifies the external listener
 * and the controller, records the video size and applies any pending seek. Then it either starts
 * playback or leaves that to the surface callback. When both video dimensions are known, playback
 * starts here only if the surface already matches them; otherwise SurfaceCallback2.surfaceChanged
 * starts it once the sizes match.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class PreparedListener implements IMediaPlayer.OnPreparedListener {
    final SimVideoView videoView;

    PreparedListener(SimVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        DebugLog.d(SimVideoView.TAG, "onPrepared");
        videoView.currentState = 2;
        // Target state 3 is what both this method and surfaceChanged check before calling start.
        videoView.targetState = 3;

        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null) {
            videoView.mediaController.setControlsEnabled(true);
            videoView.mediaController.refresh();
        }
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();

        long seekToPosition = videoView.seekWhenPrepared;
        // Zero means there is no pending seek.
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.setVideoLayout(videoView.videoLayout);
            // Example: a 1280x720 video on a 1080x608 surface waits here, while a surface of
            // exactly 1280x720 starts now.
            if (videoView.surfaceWidth != videoView.videoWidth || videoView.surfaceHeight != videoView.videoHeight) {
                // Playback starts from surfaceChanged once the surface matches the video size.
            } else if (videoView.targetState == 3) {
                videoView.start();
                if (videoView.mediaController != null) {
                    videoView.mediaController.updatePlayPauseIcon();
                }
            } else if (!videoView.isPlaying() && (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                if (videoView.mediaController != null) {
                    videoView.mediaController.hideController();
                }
            }
        } else {
            // With an unknown video size, start without waiting for the surface.
            if (videoView.targetState == 3) {
                videoView.start();
                if (videoView.mediaController != null) {
                    videoView.mediaController.updatePlayPauseIcon();
                }
            }
        }
    }
}
