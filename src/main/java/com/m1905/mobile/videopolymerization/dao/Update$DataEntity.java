/*
 * Serializable payload of an app-update response, carrying version identifiers, descriptions, the
 * download URL and the flags that decide how the update is offered. forbidden and needupdate are
 * ints that match the constants in Update. ShowUpdate is a String, so it has to be parsed before
 * it can be compared with the SHOWUPDATE_ constants.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class Update$DataEntity implements Serializable {

	/**
	 * 0 matches Update.UPDATE_STATE_UNFORBIDDEN and 1 matches UPDATE_STATE_FORBIDDEN; no constant
	 * covers any other value.
	 */
	private int forbidden;// 0全部功能可用 1功能禁用，升级后可用
	private String info;// 版本描述
	/**
	 * Compare with Update.NEEDUPDATE_NONE (0), NEEDUPDATE_PART (1) and NEEDUPDATE_ALL (2).
	 */
	private int needupdate;// 更新策略
	private String newpushurl;
	private String pushtime;
	private String verify;
	private String verifyvid;
	private String versionpicx;
	private String versionpicy;
	/**
	 * The setter assigns this without this. because its parameter, showUpdate, differs in case, so
	 * the names do not clash.
	 */
	private String ShowUpdate;// 0不显示更新提示 1显示更新提示
	private String url;// 新版安装包下载地址
	/**
	 * A String, like versionmini, so both must be parsed before comparing; as text "10" ranks
	 * below "9".
	 */
	private String versioncode;// 版本号
	private String versionlab;// 版本描述
	private String versionmini;// 最低版本
	private String versionname;// 版本名

	public int getForbidden() {
		return forbidden;
	}

	public String getInfo() {
		return info;
	}

	public int getNeedupdate() {
		return needupdate;
	}

	public String getNewpushurl() {
		return newpushurl;
	}

	public String getPushtime() {
		return pushtime;
	}

	public String getShowUpdate() {
		return ShowUpdate;
	}

	public String getUrl() {
		return url;
	}

	public String getVerify() {
		return verify;
	}

	public String getVerifyvid() {
		return verifyvid;
	}

	public String getVersioncode() {
		return versioncode;
	}

	public String getVersionlab() {
		return versionlab;
	}

	public String getVersionmini() {
		return versionmini;
	}

	public String getVersionname() {
		return versionname;
	}

	public String getVersionpicx() {
		return versionpicx;
	}

	public String getVersionpicy() {
		return versionpicy;
	}

	public void setForbidden(int forbidden) {
		this.forbidden = forbidden;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setNeedupdate(int needupdate) {
		this.needupdate = needupdate;
	}

	public void setNewpushurl(String newpushurl) {
		this.newpushurl = newpushurl;
	}

	public void setPushtime(String pushtime) {
		this.pushtime = pushtime;
	}

	public void setShowUpdate(String showUpdate) {
		ShowUpdate = showUpdate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public void setVerify(String verify) {
		this.verify = verify;
	}

	public void setVerifyvid(String verifyvid) {
		this.verifyvid = verifyvid;
	}

	public void setVersioncode(String versioncode) {
		this.versioncode = versioncode;
	}

	public void setVersionlab(String versionlab) {
		this.versionlab = versionlab;
	}

	public void setVersionmini(String versionmini) {
		this.versionmini = versionmini;
	}

	public void setVersionname(String versionname) {
		this.versionname = versionname;
	}

	public void setVersionpicx(String versionpicx) {
		this.versionpicx = versionpicx;
	}

	public void setVersionpicy(String versionpicy) {
		this.versionpicy = versionpicy;
	}

}
