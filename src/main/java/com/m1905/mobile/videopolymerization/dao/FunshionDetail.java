package com.m1905.mobile.videopolymerization.dao;

import java.util.List;

/**
 * @doc 风行视频详情: the play addresses of one quality.
 */
public class FunshionDetail {
	private List<PlaylistEntity> playlist;

	public List<PlaylistEntity> getPlaylist() {
		return playlist;
	}

	public static class PlaylistEntity {
		private List<String> urls;

		public List<String> getUrls() {
			return urls;
		}
	}
}
