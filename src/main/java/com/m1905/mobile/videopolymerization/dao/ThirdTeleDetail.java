/*
 * Wraps a third-party episode list in a Result; getData returns a new, unstored empty list when
 * data is null, so additions to it are lost.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * @doc 第三方视频集数列表
 */
public class ThirdTeleDetail extends Result {

	private List<ThirdTeleItem> data;

	public List<ThirdTeleItem> getData() {
		return data == null ? new ArrayList<ThirdTeleItem>() : data;
	}

	public void setData(List<ThirdTeleItem> data) {
		this.data = data;
	}

}
