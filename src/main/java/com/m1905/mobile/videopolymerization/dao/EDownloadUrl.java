/*
 * Serializable response holder with a message, a Result and a DownloadItem made of three URL
 * strings plus an int flag.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class EDownloadUrl implements Serializable {
	private DownloadItem data;
	private String message;
	private Result res;

	public DownloadItem getData() {
		return data;
	}

	public String getMessage() {
		return message;
	}

	public Result getRes() {
		return res;
	}

	public void setData(DownloadItem data) {
		this.data = data;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setRes(Result res) {
		this.res = res;
	}

	/**
	 * A non-static inner class, so each instance needs an enclosing EDownloadUrl to be built, and
	 * serializing one also serializes that enclosing object through its hidden outer reference.
	 */
	public class DownloadItem implements Serializable {
		private String d_hdUrl;
		private String d_sdUrl;
		private String d_soonUrl;
		/**
		 * An int that reads 0 until set, unlike the three String URLs beside it, which read null.
		 */
		private int isdownload;

		public String getD_hdUrl() {
			return d_hdUrl;
		}

		public String getD_sdUrl() {
			return d_sdUrl;
		}

		public String getD_soonUrl() {
			return d_soonUrl;
		}

		public int getIsdownload() {
			return isdownload;
		}

		public void setD_hdUrl(String d_hdUrl) {
			this.d_hdUrl = d_hdUrl;
		}

		public void setD_sdUrl(String d_sdUrl) {
			this.d_sdUrl = d_sdUrl;
		}

		public void setD_soonUrl(String d_soonUrl) {
			this.d_soonUrl = d_soonUrl;
		}

		public void setIsdownload(int isdownload) {
			this.isdownload = isdownload;
		}

	}

}
