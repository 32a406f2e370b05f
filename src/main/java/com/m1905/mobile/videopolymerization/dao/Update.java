/*
 * Top-level app-update response that pairs a res status block with a data block, both null until
 * set. The static constants give meaning to the update policy, forbidden state and show-update
 * values carried in the data block.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

/**
 * @doc update是指app的自动更新
 */
public class Update implements Serializable {

	public static final int NEEDUPDATE_NONE = 0;// 不强制
	public static final int NEEDUPDATE_PART = 1;// 建议
	public static final int NEEDUPDATE_ALL = 2;// 强制

	public static final int UPDATE_STATE_UNFORBIDDEN = 0;// 0全部功能可用
	public static final int UPDATE_STATE_FORBIDDEN = 1;// 1功能禁用，升级后可用

	public static final int SHOWUPDATE_DONOTSHOW = 0;// 0不显示更新提示
	public static final int SHOWUPDATE_SHOW = 1;// 1显示更新提示

	private Update$ResEntity res;
	private Update$DataEntity data;

	public Update$DataEntity getData() {
		return data;
	}

	public Update$ResEntity getRes() {
		return res;
	}

	public void setData(Update$DataEntity data) {
		this.data = data;
	}

	public void setRes(Update$ResEntity res) {
		this.res = res;
	}

}
