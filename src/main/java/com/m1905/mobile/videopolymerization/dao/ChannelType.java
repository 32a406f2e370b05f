/*
 * Holds one list of ChanMovieItem options; getArea returns a new, unstored empty list when none is
 * set.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道筛选条件
 * 
 */
public class ChannelType {
	private List<ChanMovieItem> Area;

	public List<ChanMovieItem> getArea() {
		return Area == null ? new ArrayList<ChanMovieItem>() : Area;
	}

	public void setArea(List<ChanMovieItem> type) {
		this.Area = type;
	}
}
