/*
 * Account record extending Result, holding profile fields, a token, a numeric user code and VIP
 * start and end times. Each is a plain getter/setter pair with no validation.
 */
package com.m1905.mobile.videopolymerization.dao;

public class User extends Result{
	private String avatar;
	private String email;
	/**
	 * Kept as a String, so callers compare its text rather than test a boolean.
	 */
	private String m1905_vip;
	private String nickname;
	private String site;
	private String sp;
	/**
	 * Null until setToken is called; nothing here checks or clears it.
	 */
	private String token;
	/**
	 * Primitive int, so a missing value reads as 0 rather than null.
	 */
	private int usercode;
	private String username;
	/**
	 * Both VIP times are Strings that are not parsed here, so their format is whatever was set.
	 */
	private String vip_end_time;
	private String vip_start_time;

	public String getAvatar() {
		return avatar;
	}

	public String getEmail() {
		return email;
	}

	public String getM1905_vip() {
		return m1905_vip;
	}

	public String getNickname() {
		return nickname;
	}

	public String getSite() {
		return site;
	}

	public String getSp() {
		return sp;
	}

	public String getToken() {
		return token;
	}

	public int getUsercode() {
		return usercode;
	}

	public String getUsername() {
		return username;
	}

	public String getVip_end_time() {
		return vip_end_time;
	}

	public String getVip_start_time() {
		return vip_start_time;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setM1905_vip(String m1905_vip) {
		this.m1905_vip = m1905_vip;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSite(String site) {
		this.site = site;
	}

	public void setSp(String sp) {
		this.sp = sp;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUsercode(int usercode) {
		this.usercode = usercode;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public void setVip_end_time(String vip_end_time) {
		this.vip_end_time = vip_end_time;
	}

	public void setVip_start_time(String vip_start_time) {
		this.vip_start_time = vip_start_time;
	}

}
