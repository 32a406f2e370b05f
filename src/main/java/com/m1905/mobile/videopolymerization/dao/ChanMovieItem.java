package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

/**
 * One filter choice of menuInfo.json: id is what the screen shows, value what the request sends.
 */
public class ChanMovieItem implements Serializable {
	private String id;
	private String value;

	public String getId() {
		return id;
	}

	public String getValue() {
		return value;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
