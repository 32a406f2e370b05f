/*
 * Receives the play-address response and copies its three URLs into the loader's resource, then
 * notifies observers with that resource under status 100. When the response fails to parse, it
 * sets status 0 and notifies with no argument.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.MoviePlay;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

class PlayListener implements Response.Listener<String>{

	final VideoLoader loader;

	 PlayListener(VideoLoader loader) {
		this.loader = loader;
	}
	@Override
	public void onResponse(String response) {
		MoviePlay moviePlay = DetailParser2
				.parseMoviePlay(JsonUtils.ensureJson(response));

		if (moviePlay == null) {
			loader.status = 0;
			loader.setChanged();
			loader.notifyObservers();
			return;
		}
		loader.status = 100;
		// soonUrl fills the normal slot, hdUrl the high slot and sdUrl the super slot.
		loader.resource.setNormal(moviePlay.getData().getSoonUrl());
		loader.resource.setHight(moviePlay.getData().getHdUrl());
		loader.resource.setSuper_(moviePlay.getData().getSdUrl());
		loader.setChanged();
		loader.notifyObservers(loader.resource);
	}
}
