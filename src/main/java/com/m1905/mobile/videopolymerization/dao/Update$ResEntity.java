/*
 * Status block of the update response, with an int result code, sid and uid strings, and bid typed
 * as Object. Because bid is an Object, it can hold any type, and callers must check or cast it
 * before use.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class Update$ResEntity implements Serializable {

	private int result;
	private Object bid;
	private String sid;
	private String uid;

	public Object getBid() {
		return bid;
	}

	public int getResult() {
		return result;
	}

	public String getSid() {
		return sid;
	}

	public String getUid() {
		return uid;
	}

	public void setBid(Object bid) {
		this.bid = bid;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
