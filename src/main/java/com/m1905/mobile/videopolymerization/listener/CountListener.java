/*
 * Callback interface with one method that receives an int count.
 */
package com.m1905.mobile.videopolymerization.listener;

public interface CountListener {
	public void onCountChanged(int count);
}
