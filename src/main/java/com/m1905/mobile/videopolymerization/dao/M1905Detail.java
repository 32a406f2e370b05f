package com.m1905.mobile.videopolymerization.dao;

/**
 * Reply of /Film/Detail: the three play addresses of a film, handed on to /Film/filmPlayUrl.
 */
public class M1905Detail {
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private PlayUrlEntity playUrl;

		public PlayUrlEntity getPlayUrl() {
			return playUrl;
		}

		public static class PlayUrlEntity {
			private String soonUrl;
			private String hdUrl;
			private String sdUrl;

			public String getSoonUrl() {
				return soonUrl;
			}

			public String getHdUrl() {
				return hdUrl;
			}

			public String getSdUrl() {
				return sdUrl;
			}
		}
	}
}
