/*
 * Handles playback completion: unless the activity's module is the short type it plays the next
 * episode, and for short videos it flags the media manager as completed and shows the finish view.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.config.TypeCodes;

import tv.danmaku.ijk.media.player.IMediaPlayer;

class CompletionListener implements IMediaPlayer.OnCompletionListener{
	final TelePlayAct activity;

	CompletionListener(TelePlayAct activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onCompletion(IMediaPlayer mp) {
		if (!TypeCodes.shortType.equalsIgnoreCase(activity.moduleName)) {
    		activity.playNextEpisode();
		}else{
			activity.player.getMediaManager().completed=true;
			activity.player.getMediaManager().showFinish();
		}
	}
}
