package com.m1905.mobile.videopolymerization.dao;

import java.util.List;

/**
 * @doc 风行视频源: one mp4 entry per quality, each naming the address to ask next.
 */
public class FunshionSource {
	private List<Mp4Entity> mp4;

	public List<Mp4Entity> getMp4() {
		return mp4;
	}

	public static class Mp4Entity {
		private String http;

		public String getHttp() {
			return http;
		}
	}
}
