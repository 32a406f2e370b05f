/*
 * Describes one third-party source of a series: its id, name and icon, an episode count kept as
 * text, and the list of episodes. getListEpisodeItem returns a fresh empty list when the field is
 * null, so adding to that result does not change this object.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * @doc 第三方点播来源
 */
public class ThirdTeleSrc extends Result {

	private String srcIcon;
	private int srcId;
	private String srcName;
	/**
	 * Stored as a String and never checked against the size of listEpisodeItem here, so the two
	 * can disagree.
	 */
	private String count;
	private List<EpisodeItem> listEpisodeItem;

	public String getCount() {
		return count;
	}

	public List<EpisodeItem> getListEpisodeItem() {
		return listEpisodeItem == null ? new ArrayList<EpisodeItem>()
				: listEpisodeItem;
	}

	public String getSrcIcon() {
		return srcIcon;
	}

	public int getSrcId() {
		return srcId;
	}

	public String getSrcName() {
		return srcName;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public void setListEpisodeItem(List<EpisodeItem> listEpisodeItem) {
		this.listEpisodeItem = listEpisodeItem;
	}

	public void setSrcIcon(String srcIcon) {
		this.srcIcon = srcIcon;
	}

	public void setSrcId(int srcId) {
		this.srcId = srcId;
	}

	public void setSrcName(String srcName) {
		this.srcName = srcName;
	}

}
