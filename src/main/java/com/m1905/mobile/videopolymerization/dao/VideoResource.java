/*
 * Serializable record with two long ids, three quality-level strings and an int site, shaped like
 * the JSON sample above its fields.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class VideoResource implements Serializable {
	// {"aid":8992110,"vid":1105790,"super":"18775","hight":"18775","normal":"18775","site":1}
	private long aid;
	private long vid;
	/**
	 * Named super_ because super is a Java keyword; since the names differ, the JSON key super
	 * only lands here if the parser maps it to this field.
	 */
	private String super_;// super
	private String hight;
	private String normal;
	private int site;

	public long getAid() {
		return aid;
	}

	public String getHight() {
		return hight;
	}

	public String getNormal() {
		return normal;
	}

	public int getSite() {
		return site;
	}

	public String getSuper_() {
		return super_;
	}

	public long getVid() {
		return vid;
	}

	public void setAid(long aid) {
		this.aid = aid;
	}

	public void setHight(String hight) {
		this.hight = hight;
	}

	public void setNormal(String normal) {
		this.normal = normal;
	}

	public void setSite(int site) {
		this.site = site;
	}

	public void setSuper_(String super_) {
		this.super_ = super_;
	}

	public void setVid(long vid) {
		this.vid = vid;
	}

}
