/*
 * Relays a selected episode index straight to the controller's changeListener, which must be
 * non-null when this fires.
 */
package com.m1905.mobile.videopolymerization.player;

class ProgressForwarder implements OnEpisodeSelectedListener {
	final VideoPlayerController player;

	ProgressForwarder(VideoPlayerController player) {
		this.player = player;
	}

	@Override
	public void onEpisodeSelected(int index) {
		player.changeListener.onEpisodeSelected(index);
	}
}
