/*
 * Plain data holder for one comment entry, with a getter and setter per field and no validation.
 * Unlike the dao classes that implement Serializable, this one does not, so it cannot go through
 * Java serialization as it stands.
 */
package com.m1905.mobile.videopolymerization.dao;

public class CommItem {
	/**
	 * comment and content are separate fields; neither setter touches the other.
	 */
	private String comment;
	private String content;
	private String ctime;
	private String is_gyt;
	private String praisenum;
	private String relateid;
	private String relatename;
	/**
	 * The only int field, reading 0 until set, while every other field is a String that reads null
	 * until set.
	 */
	private int score;
	private String transpond;
	private String uid;
	private String user;
	private String user_face;
	private String weibo_id;

	public String getComment() {
		return comment;
	}

	public String getContent() {
		return content;
	}

	public String getCtime() {
		return ctime;
	}

	public String getIs_gyt() {
		return is_gyt;
	}

	public String getPraisenum() {
		return praisenum;
	}

	public String getRelateid() {
		return relateid;
	}

	public String getRelatename() {
		return relatename;
	}

	public int getScore() {
		return score;
	}

	public String getTranspond() {
		return transpond;
	}

	public String getUid() {
		return uid;
	}

	public String getUser() {
		return user;
	}

	public String getUser_face() {
		return user_face;
	}

	public String getWeibo_id() {
		return weibo_id;
	}

	public void setComment(String comment) {
		this.comment = comment;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCtime(String ctime) {
		this.ctime = ctime;
	}

	public void setIs_gyt(String is_gyt) {
		this.is_gyt = is_gyt;
	}

	public void setPraisenum(String praisenum) {
		this.praisenum = praisenum;
	}

	public void setRelateid(String relateid) {
		this.relateid = relateid;
	}

	public void setRelatename(String relatename) {
		this.relatename = relatename;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public void setTranspond(String transpond) {
		this.transpond = transpond;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setUser(String user) {
		this.user = user;
	}

	public void setUser_face(String user_face) {
		this.user_face = user_face;
	}

	public void setWeibo_id(String weibo_id) {
		this.weibo_id = weibo_id;
	}

}
