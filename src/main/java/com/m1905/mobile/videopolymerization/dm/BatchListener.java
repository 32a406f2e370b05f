/*
 * Callbacks for a batch job: start, each step as (total, current), finish.
 */
package com.m1905.mobile.videopolymerization.dm;

public abstract interface BatchListener {

	public abstract void onStart();

	public abstract void onProgress(int total, int current);

	public abstract void onFinish();
	
}
