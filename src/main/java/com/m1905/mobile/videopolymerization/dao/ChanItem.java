/*
 * Serializable page of channel results holding an item count, a page total and a list of BaseItem
 * entries.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ChanItem implements Serializable {
	private int count;
	private List<BaseItem> datalist;
	private int pagesum;

	/**
	 * Appends to the stored list, so setDatalist must have supplied a list before this is called.
	 */
	public void addDataList(List<BaseItem> datalist) {
		this.datalist.addAll(datalist);
	}

	public int getCount() {
		return count;
	}

	/**
	 * A null list yields a new empty list that is not stored, so adding to the returned list
	 * changes nothing held here.
	 */
	public List<BaseItem> getDatalist() {
		return datalist == null ? new ArrayList<BaseItem>()
				: datalist;
	}

	public int getPagesum() {
		return pagesum;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setDatalist(List<BaseItem> datalist) {
		this.datalist = datalist;
	}

	public void setPagesum(int pagesum) {
		this.pagesum = pagesum;
	}
}
