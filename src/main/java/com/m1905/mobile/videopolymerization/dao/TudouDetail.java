/*
 * Holds two strings, a file id and a server, for a video detail, with no defaults or checks; both
 * stay null until set.
 */
package com.m1905.mobile.videopolymerization.dao;

/**
 * @doc 土豆视频详情
 */
public class TudouDetail {

	private String fileid;
	private String server;

	public String getFileid() {
		return fileid;
	}

	public String getServer() {
		return server;
	}

	public void setFileid(String fileid) {
		this.fileid = fileid;
	}

	public void setServer(String server) {
		this.server = server;
	}

}
