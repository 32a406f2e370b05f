/*
 * Declares one callback, onDismiss, taking no arguments and returning nothing.
 */
package com.m1905.mobile.videopolymerization.ui;

public interface ActionCallback {
	public void onDismiss();
}
