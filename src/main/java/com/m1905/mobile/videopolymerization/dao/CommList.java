/*
 * Result subclass carrying one Commont object in its commont field.
 */
package com.m1905.mobile.videopolymerization.dao;

public class CommList extends Result {
	private Commont commont;

	public Commont getCommont() {
		return commont;
	}

	public void setCommont(Commont commont) {
		this.commont = commont;
	}
}
