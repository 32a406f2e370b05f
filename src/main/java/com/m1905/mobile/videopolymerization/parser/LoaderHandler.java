/*
 * Runs on the handler's thread when the timeout task posts its message. It cancels the timer,
 * stops all loader work, sets status 0 and notifies observers without a resource.
 */
package com.m1905.mobile.videopolymerization.parser;

import android.os.Handler;
import android.os.Message;

class LoaderHandler extends Handler {

	final VideoLoader loader;

	LoaderHandler(VideoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void handleMessage(Message msg) {
		loader.timeoutTimer.cancel();
		loader.stop();
		loader.status = 0;
		loader.setChanged();
		loader.notifyObservers();
		super.handleMessage(msg);
	}
}
