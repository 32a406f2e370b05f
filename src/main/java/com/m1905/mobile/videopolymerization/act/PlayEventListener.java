/*
 * Passes the player's finish callback to the activity, so each finish event moves playback on to
 * the next episode.
 */
package com.m1905.mobile.videopolymerization.act;

import com.m1905.mobile.videopolymerization.player.OnFinishListener;

class PlayEventListener implements OnFinishListener{
	final TelePlayAct activity;

	PlayEventListener(TelePlayAct activity) {
		super();
		this.activity = activity;
	}

	@Override
    public void onFinish() {
        activity.playNextEpisode();
    }
}
