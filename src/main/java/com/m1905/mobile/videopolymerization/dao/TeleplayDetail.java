/*
 * Holds the detail record of a TV series as plain fields with getters and setters, extending
 * BaseItem. Its three list getters return a new empty ArrayList when the field is null, so callers
 * can loop without a null check. The String fields have no such fallback, except the three
 * identifiers, which start as empty strings.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

/**
 * @doc 电视剧详情
 */
public class TeleplayDetail extends BaseItem {

	/**
	 * Starts as "", so getDid returns a non-null value until setDid(null) is called; sid and uid
	 * below keep the same rule.
	 */
	private String did = "";
	private String actor;// 主演
	/**
	 * Integer status code kept beside message; this class does not interpret its values.
	 */
	private int result;
	private String sid = "";
	private String uid = "";
	private String area;// 地区
	private String years;// 年份
	private String message;// 接口说明
	private String director;// 导演
	private String language;// 语言
	/**
	 * May stay null; getRelatefilm then builds a fresh empty list on each call, so items added to
	 * that returned list are not kept in this object.
	 */
	private List<BaseModule> relatefilm;
	private List<Contributor> yyuser;
	/**
	 * One entry per third-party source, each carrying its own episode list.
	 */
	private List<ThirdTeleSrc> thirdSrcs;

	public String getActor() {
		return actor;
	}

	public String getArea() {
		return area;
	}

	public String getDid() {
		return did;
	}

	public String getDirector() {
		return director;
	}

	public String getLanguage() {
		return language;
	}

	public String getMessage() {
		return message;
	}

	public List<BaseModule> getRelatefilm() {
		return relatefilm == null ? new ArrayList<BaseModule>() : relatefilm;
	}

	public int getResult() {
		return result;
	}

	public String getSid() {
		return sid;
	}

	public List<ThirdTeleSrc> getThirdSrcs() {
		return thirdSrcs == null ? new ArrayList<ThirdTeleSrc>() : thirdSrcs;
	}

	public String getUid() {
		return uid;
	}

	public String getYears() {
		return years;
	}

	public List<Contributor> getYyuser() {
		return yyuser == null ? new ArrayList<Contributor>() : yyuser;
	}

	public void setActor(String actor) {
		this.actor = actor;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public void setDid(String did) {
		this.did = did;
	}

	public void setDirector(String director) {
		this.director = director;
	}

	public void setLanguage(String language) {
		this.language = language;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRelatefilm(List<BaseModule> relatefilm) {
		this.relatefilm = relatefilm;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public void setThirdSrcs(List<ThirdTeleSrc> thirdSrcs) {
		this.thirdSrcs = thirdSrcs;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public void setYears(String years) {
		this.years = years;
	}

	public void setYyuser(List<Contributor> yyuser) {
		this.yyuser = yyuser;
	}

}
