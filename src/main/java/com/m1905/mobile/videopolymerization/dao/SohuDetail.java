package com.m1905.mobile.videopolymerization.dao;

/**
 * @doc 搜狐视频详情: album id, video id and site, for the player SDK.
 */
public class SohuDetail {
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private long aid;
		private long vid;
		private int site;

		public long getAid() {
			return aid;
		}

		public long getVid() {
			return vid;
		}

		public int getSite() {
			return site;
		}
	}
}
