/*
 * Runs when the player has prepared. It sets currentState to 2 and targetState to 3, tells the
 * outer prepared listener, enables the controller and copies the video size into the view. It then
 * applies any pending seek and decides whether to start playback here, based on the video size and
 * the surface size.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class VideoPreparedListener implements IMediaPlayer.OnPreparedListener {

    final IjkVideoView videoView;

    VideoPreparedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onPrepared(IMediaPlayer mp) {
        DebugLog.d(IjkVideoView.TAG, "onPrepared");
        videoView.currentState = 2;

        videoView.targetState = 3;

        if (videoView.onPreparedListener != null) {
            videoView.onPreparedListener.onPrepared(videoView.mediaPlayer);
        }
        if (videoView.mediaController != null) {
            videoView.mediaController.setControlsEnabled(true);
            videoView.mediaController.refresh();
        }
        // The size is stored before setVideoLayout is called below, and both checks that follow
        // read these fields.
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();

        // A value of 0 means no seek is pending; for example, seekWhenPrepared of 30000 leads to
        // seekTo(30000) before the start decision.
        long seekToPosition = videoView.seekWhenPrepared;
        if (seekToPosition != 0) {
            videoView.seekTo(seekToPosition);
        }
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.setVideoLayout(videoView.aspectRatio);
            // Playback starts here only when the surface already has the video's exact size, for
            // example 1280x720 for both; if the sizes differ, nothing starts in this call.
            if (videoView.surfaceWidth == videoView.videoWidth && videoView.surfaceHeight == videoView.videoHeight) {

                if (videoView.targetState == 3) {
                    videoView.start();
                    if (videoView.mediaController != null) {
                        videoView.mediaController.showControllerDefault();
                    }
                } else if (!videoView.isInPlaybackState() &&
                        (seekToPosition != 0 || videoView.getCurrentPosition() > 0)) {
                    if (videoView.mediaController != null) {
                        videoView.mediaController.showControllerDefault();
                    }
                }
            }
        } else {
            // If the width or height is zero, no layout is applied and playback starts at once
            // whenever the target state is 3.
            boolean isPlaying = videoView.targetState == 3;
            if (isPlaying) {
                videoView.start();
            }
        }
    }

}
