/*
 * Routes player info events. The media controller sees every event code; then either the view's
 * own info listener takes the event or, when none is set, buffering start and end show and hide
 * the buffering indicator.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

class InfoListener implements IMediaPlayer.OnInfoListener {
	final SimVideoView videoView;

	InfoListener(SimVideoView videoView) {
		this.videoView = videoView;
	}

	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {
		DebugLog.dfmt(SimVideoView.TAG, "onInfo: (%d, %d)", what, extra);
		if (videoView.mediaController != null) {
			videoView.mediaController.handleInfoEvent(what);
		}
		// When a listener is set, the buffering indicator is not touched here.
		if (videoView.onInfoListener != null) {
			videoView.onInfoListener.onInfo(mp, what, extra);
		} else if (videoView.mediaPlayer != null) {
			if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
				DebugLog.dfmt(SimVideoView.TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
				if (videoView.bufferingIndicator != null) {
					videoView.bufferingIndicator.setVisibility(View.VISIBLE);
				}
			} else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
				DebugLog.dfmt(SimVideoView.TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");

				if (videoView.bufferingIndicator != null) {
					videoView.bufferingIndicator.setVisibility(View.GONE);
				}
			}
		}
		// Returns true for every event, whichever branch ran.
		return true;
	}
}
