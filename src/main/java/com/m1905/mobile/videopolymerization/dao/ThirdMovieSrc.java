/*
 * Describes one third-party source for a film, with its numeric id, display name, icon and play
 * URL as getter/setter pairs on top of Result.
 */
package com.m1905.mobile.videopolymerization.dao;

public class ThirdMovieSrc extends Result {

	private String srcIcon;
	/**
	 * Primitive int, so an absent value reads as 0 rather than null.
	 */
	private int srcId;
	private String srcName;
	private String playUrl;

	public String getPlayUrl() {
		return playUrl;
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

	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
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
