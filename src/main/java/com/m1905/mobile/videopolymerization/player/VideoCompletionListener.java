/*
 * On playback completion, this sets both the current and target state of IjkVideoView to 5. It
 * resets the controller to its default and then hides it, and then passes the event on to the
 * view's own completion listener.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

/**
 * 播放完成后被调
 */
class VideoCompletionListener implements IMediaPlayer.OnCompletionListener {

    final IjkVideoView videoView;

    VideoCompletionListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onCompletion(IMediaPlayer mp) {
        DebugLog.d(IjkVideoView.TAG, "onCompletion");
        videoView.currentState = 5;
        videoView.targetState = 5;
        if (videoView.mediaController != null) {
            videoView.mediaController.showControllerDefault();
            videoView.mediaController.hideController();
        }
        if (videoView.onCompletionListener != null) {
            // The outer listener receives the view's mediaPlayer field rather than the mp argument
            // it was called with.
            videoView.onCompletionListener.onCompletion(videoView.mediaPlayer);
        }
    }

}
