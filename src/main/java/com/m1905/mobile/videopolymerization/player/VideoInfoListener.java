/*
 * Sends each info event from the player to the IjkVideoView's media controller first. If the view
 * has its own info listener, the event then goes there; if not, and a player exists, buffering
 * start and end show and hide the view's buffering indicator. Every event is reported as handled.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.widget.DebugLog;

/**
 * Listens and reacts to media info signals, such as buffering status.
 *
 */
class VideoInfoListener implements IMediaPlayer.OnInfoListener {

	final IjkVideoView owner;

	VideoInfoListener(IjkVideoView owner) {
		this.owner = owner;
	}

	//IMediaPlayer.OnInfoListener
	@Override
	public boolean onInfo(IMediaPlayer mp, int what, int extra) {

		DebugLog.dfmt(IjkVideoView.TAG, "onInfo: (%d, %d)", what, extra);
		if (owner.mediaController != null) {
			//forward event to controller
			owner.mediaController.handleInfoEvent(what);
		}

		// A set outer listener replaces the built-in buffering-indicator handling instead of
		// adding to it.
		if (owner.onInfoListener != null) {
			owner.onInfoListener.onInfo(mp, what, extra);
		}
		else if (owner.mediaPlayer != null) {
			switch (what) {
				case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
					DebugLog.dfmt(IjkVideoView.TAG, "onInfo: (MEDIA_INFO_BUFFERING_START)");
					if (owner.bufferingIndicator != null) {
						owner.bufferingIndicator.setVisibility(View.VISIBLE);
					}
					break;
				case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
					DebugLog.dfmt(IjkVideoView.TAG, "onInfo: (MEDIA_INFO_BUFFERING_END)");
					if (owner.bufferingIndicator != null) {
						owner.bufferingIndicator.setVisibility(View.GONE);
					}
					break;
				default:
					break;
			}
		}

		return true;
	}
}
