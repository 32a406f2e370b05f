package com.m1905.mobile.videopolymerization.dao;

/**
 * @doc CNTV视频详情: the play address is video.url.
 */
public class CNTVDetail {
	private VideoEntity video;

	public VideoEntity getVideo() {
		return video;
	}

	public static class VideoEntity {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
