/*
 * Plain data holder with an int miniNum, a String uname and an int userid, each with a getter and
 * setter; both ints read 0 until set.
 */
package com.m1905.mobile.videopolymerization.dao;

public class Contributor {

	private int miniNum;

	private String uname;
	private int userid;

	public int getMiniNum() {
		return miniNum;
	}

	public String getUname() {
		return uname;
	}

	public int getUserid() {
		return userid;
	}

	public void setMiniNum(int miniNum) {
		this.miniNum = miniNum;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public void setUserid(int userid) {
		this.userid = userid;
	}

}
