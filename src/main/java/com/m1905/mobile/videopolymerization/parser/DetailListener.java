/*
 * Handles the film-detail response: cancels the loader's timeout and parses the text after
 * JsonUtils.ensureJson. It then passes the detail's play-URL entity to requestResourceByUrl, which
 * issues the next request. When the detail, its data or its play URL is missing, it sets status 0
 * and notifies observers with the current resource instead.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.M1905Detail;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

/**
 * 解析影片详情，再请求播放地址
 */
class DetailListener implements Response.Listener<String> {

	final VideoLoader loader;

	DetailListener(VideoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void onResponse(String response) {
		try {
			if (null != loader.timeoutTimer) {
				loader.timeoutTimer.cancel();
			}
			M1905Detail m1905Detail = DetailParser2
					.parseM1905Detail(JsonUtils.ensureJson(response));
			loader.statusCode = "26";
			if (m1905Detail == null || m1905Detail.getData() == null
					|| m1905Detail.getData().getPlayUrl() == null) {
				loader.status = 0;
				loader.setChanged();
				loader.notifyObservers(loader.resource);
				return;
			}
			loader.requestResourceByUrl(m1905Detail.getData().getPlayUrl());
		} catch (Exception e) {
			// Any exception in the steps above, including one thrown while requestResourceByUrl
			// builds its request, also ends in status 0, but here observers get no argument.
			System.out.println("getData----------------->" + e.getMessage());
			loader.status = 0;
			loader.setChanged();
			loader.notifyObservers();
		}
	}
}
