/*
 * Declares one callback, onComplete, taking no arguments and returning nothing.
 */
package com.m1905.mobile.videopolymerization.ui;

public interface VoidCallback {
	public void onComplete();
}
