/*
 * Serializable data holder of String fields, each with a getter and setter and no checks, so any
 * value, null included, is stored and returned unchanged. It is the base of BaseItem. Because no
 * serialVersionUID is declared, Java derives one from the class shape, so adding, removing or
 * retyping a field can stop previously serialized instances from loading.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class BaseModule implements Serializable {

	private String addtime;
	private String bmonth;
	private String bucket;
	private String cross_img;
	private String description;
	private String filmid;
	private String flackthumb;
	/**
	 * Kept apart from filmid and movieid; setting one of these three never changes the others.
	 */
	private String id;

	private String img;
	private String movieid;
	private String op;
	private String playurl;
	/**
	 * Held as a String here, unlike the int score in CommItem, so any numeric use needs parsing by
	 * the caller.
	 */
	private String score;
	private String terminal;
	private String title;
	private String type;
	private String url;
	private String userid;
	private String watchTime;

	public String getAddtime() {
		return addtime;
	}

	public String getBmonth() {
		return bmonth;
	}

	public String getBucket() {
		return bucket;
	}

	public String getCross_img() {
		return cross_img;
	}

	public String getDescription() {
		return description;
	}

	public String getFilmid() {
		return filmid;
	}

	public String getFlackthumb() {
		return flackthumb;
	}

	public String getId() {
		return id;
	}

	public String getImg() {
		return img;
	}

	public String getMovieid() {
		return movieid;
	}

	public String getOp() {
		return op;
	}

	public String getPlayurl() {
		return playurl;
	}

	public String getScore() {
		return score;
	}

	public String getTerminal() {
		return terminal;
	}

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	public String getUserid() {
		return userid;
	}

	public String getWatchTime() {
		return watchTime;
	}

	/**
	 * Like every setter here, stores the reference as given, with no trimming, parsing or
	 * rejection.
	 */
	public void setAddtime(String addtime) {
		this.addtime = addtime;
	}

	public void setBmonth(String bmonth) {
		this.bmonth = bmonth;
	}

	public void setBucket(String bucket) {
		this.bucket = bucket;
	}

	public void setCross_img(String cross_img) {
		this.cross_img = cross_img;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setFilmid(String filmid) {
		this.filmid = filmid;
	}

	public void setFlackthumb(String flackthumb) {
		this.flackthumb = flackthumb;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setImg(String img) {
		this.img = img;
	}

	public void setMovieid(String movieid) {
		this.movieid = movieid;
	}

	public void setOp(String op) {
		this.op = op;
	}

	public void setPlayurl(String playurl) {
		this.playurl = playurl;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setTerminal(String terminal) {
		this.terminal = terminal;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public void setWatchTime(String watchTime) {
		this.watchTime = watchTime;
	}

}
