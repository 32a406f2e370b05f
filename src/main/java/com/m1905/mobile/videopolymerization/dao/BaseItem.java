/*
 * Adds three int counters to the BaseModule fields; unset counters read 0, and as a subclass it is
 * serialized together with BaseModule's fields.
 */
package com.m1905.mobile.videopolymerization.dao;

public class BaseItem extends BaseModule {

	private int isfinish;
	private int newEpisode;
	private int totalEpisodes;

	public int getIsfinish() {
		return isfinish;
	}

	public int getNewEpisode() {
		return newEpisode;
	}

	public int getTotalEpisodes() {
		return totalEpisodes;
	}

	public void setIsfinish(int isfinish) {
		this.isfinish = isfinish;
	}

	public void setNewEpisode(int newEpisode) {
		this.newEpisode = newEpisode;
	}

	public void setTotalEpisodes(int totalEpisodes) {
		this.totalEpisodes = totalEpisodes;
	}
}
