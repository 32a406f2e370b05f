/*
 * Switches playback to another source line: reads the current position, records the switch for
 * analytics, stores the new line index, then releases the player and restarts from that position.
 */
package com.m1905.mobile.videopolymerization.player;

import com.m1905.mobile.videopolymerization.utils.AnalyticsUtils;

class SourceChangeHandler implements OnSourceSwitchListener {

	final VPMPlayer player;

	SourceChangeHandler(VPMPlayer player) {
		this.player = player;
	}

	@Override
	public void onSwitch(int index) {
		// Taken before releasePlayer, while the old player still exists.
		int position = player.getMediaManager().getCurrentPosition();
		AnalyticsUtils.trackRateChange();
		player.lineIndex = index;
		player.releasePlayer();
		player.continuePlay(position);
	}
}
