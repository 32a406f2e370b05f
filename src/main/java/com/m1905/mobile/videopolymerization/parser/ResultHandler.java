package com.m1905.mobile.videopolymerization.parser;

import android.os.Handler;
import android.os.Message;

/**
 * Reports a third-party resolve on the loader's thread: what 1 means the resource is filled in
 * (status 100), what 0 that the site gave nothing usable (status 0). Nothing is reported once
 * the loader is stopped.
 */
class ResultHandler extends Handler {

	final VideoLoader loader;

	ResultHandler(VideoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		if (!loader.active) {
			return;
		}
		loader.status = msg.what == 1 ? 100 : 0;
		loader.setChanged();
		loader.notifyObservers(loader.resource);
	}
}
