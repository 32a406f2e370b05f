/*
 * Runs when the player reports a new video size. It copies the width and height from the player,
 * and the sample aspect numerator and denominator from the arguments, into IjkVideoView. It
 * applies the stored aspectRatio layout again only when both dimensions are non-zero.
 */
package com.m1905.mobile.videopolymerization.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

/**
 * 播放器调整尺寸后被调，需在此设置Vidoe Layout
 *
 */
class VideoSizeChangedListener implements IMediaPlayer.OnVideoSizeChangedListener {

    final IjkVideoView videoView;

    VideoSizeChangedListener(IjkVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(IMediaPlayer mp, int width, int height,
                                   int sar_num, int sar_den) {
        DebugLog.dfmt(IjkVideoView.TAG, "onVideoSizeChanged: (%dx%d)", width, height);
        // The dimensions are read from mp rather than from the width and height arguments, which
        // are only logged.
        videoView.videoWidth = mp.getVideoWidth();
        videoView.videoHeight = mp.getVideoHeight();
        videoView.videoSarNum = sar_num;
        videoView.videoSarDen = sar_den;
        //如果播放源的尺寸大于0，即可使播放器自适应播放界面的尺寸
        if (videoView.videoWidth != 0 && videoView.videoHeight != 0) {
            videoView.setVideoLayout(videoView.aspectRatio);
        }
    }

}
