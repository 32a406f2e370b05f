package com.m1905.mobile.videopolymerization.dao;

/**
 * Result subclass carrying a SourceData payload; getData returns null until setData runs.
 */
public class BlackWhite extends Result {
	private SourceData data;

	public SourceData getData() {
		return data;
	}

	public void setData(SourceData data) {
		this.data = data;
	}

}
