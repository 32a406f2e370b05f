/*
 * Receives the zero-based position of the episode the user tapped in EpisodeSelectWindow.
 */
package com.m1905.mobile.videopolymerization.player;

public interface OnEpisodeSelectedListener {
    public void onEpisodeSelected(int episode);
}
