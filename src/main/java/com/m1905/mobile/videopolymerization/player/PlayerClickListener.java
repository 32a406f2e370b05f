/*
 * On click, opens the quality menu with the player's URL map; a null or empty map makes the click
 * do nothing.
 */
package com.m1905.mobile.videopolymerization.player;

import android.view.View;

class PlayerClickListener implements View.OnClickListener {
	final VPMPlayer player;

	PlayerClickListener(VPMPlayer player) {
		this.player = player;
	}

	@Override
	public void onClick(View v) {
		if (player.urlMap == null || player.urlMap.isEmpty()) {
			return;
		}
		player.getMediaManager().showQualityMenu(player.urlMap);
	}
}
