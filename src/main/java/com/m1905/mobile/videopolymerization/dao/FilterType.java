/*
 * Holds three lists of ChanMovieItem options, under Age, Area and Type.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道筛选条件
 * 
 */
public class FilterType {
	private List<ChanMovieItem> Age;
	private List<ChanMovieItem> Area;
	private List<ChanMovieItem> Type;

	/**
	 * Each getter returns a new, unstored empty list when its field is null, so callers can loop
	 * without a null check, but anything added to that list is lost.
	 */
	public List<ChanMovieItem> getAge() {
		return Age == null ? new ArrayList<ChanMovieItem>() : Age;
	}

	public List<ChanMovieItem> getArea() {
		return Area == null ? new ArrayList<ChanMovieItem>() : Area;
	}

	public List<ChanMovieItem> getType() {
		return Type == null ? new ArrayList<ChanMovieItem>() : Type;
	}

	public void setAge(List<ChanMovieItem> age) {
		this.Age = age;
	}

	public void setArea(List<ChanMovieItem> area) {
		this.Area = area;
	}

	public void setType(List<ChanMovieItem> type) {
		this.Type = type;
	}
}
