package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

/**
 * The "message" and "res" values of a reply, as the org.json parsers read them. Base of the
 * reply holders in this package; cached subclasses rely on it being Serializable.
 */
public class Result implements Serializable {
	private String message;
	private String did;
	private int result;
	private String sid;

	public void setMessage(String message) {
		this.message = message;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}
}
