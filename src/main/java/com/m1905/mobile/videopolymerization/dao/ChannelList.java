/*
 * Result subclass carrying one ChanItem page as its data.
 */
package com.m1905.mobile.videopolymerization.dao;

public class ChannelList extends Result {
	private ChanItem data;

	public ChanItem getData() {
		return data;
	}

	public void setData(ChanItem data) {
		this.data = data;
	}
}
