/*
 * Moves a fired timeout off the Timer thread by posting an empty message to the loader's
 * timeoutHandler.
 */
package com.m1905.mobile.videopolymerization.parser;

import java.util.TimerTask;

class TimeoutTask extends TimerTask {

	final VideoLoader loader;

	TimeoutTask(VideoLoader loader) {
		this.loader = loader;
	}

	@Override
	public void run() {
		loader.timeoutHandler.sendEmptyMessage(0);
	}
}
