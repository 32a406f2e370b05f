/*
 * Declares one callback, onSelected, that receives a single int index.
 */
package com.m1905.mobile.videopolymerization.ui;

public interface IndexCallback {
	public void onSelected(int index);
}
