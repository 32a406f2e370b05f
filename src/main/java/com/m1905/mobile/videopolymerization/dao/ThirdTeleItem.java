/*
 * Plain record for one episode from a third-party source, holding a source id, an item id, an
 * episode number and two URLs, all as unchecked strings.
 */
package com.m1905.mobile.videopolymerization.dao;

public class ThirdTeleItem {

	private String srcid;
	private String id;
	/**
	 * Kept as a String, so sorting episodes by this value compares text, and "10" would come
	 * before "9".
	 */
	private String episodeNumber;
	private String url;
	private String h5Url;

	public String getEpisodeNumber() {
		return episodeNumber;
	}

	public String getH5Url() {
		return h5Url;
	}

	public String getId() {
		return id;
	}

	public String getSrcid() {
		return srcid;
	}

	public String getUrl() {
		return url;
	}

	public void setEpisodeNumber(String episodeNumber) {
		this.episodeNumber = episodeNumber;
	}

	public void setH5Url(String h5Url) {
		this.h5Url = h5Url;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSrcid(String srcid) {
		this.srcid = srcid;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
