/*
 * Serializable set of four boolean flags with plain accessors; each flag reads false until set.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.io.Serializable;

public class DownloadStatus implements Serializable {

	private boolean soonAble;

	private boolean hdAble;

	private boolean sdAble;

	private boolean downloadAble;

	public boolean isDownloadAble() {
		return downloadAble;
	}

	public boolean isHdAble() {
		return hdAble;
	}

	public boolean isSdAble() {
		return sdAble;
	}

	public boolean isSoonAble() {
		return soonAble;
	}

	public void setDownloadAble(boolean downloadAble) {
		this.downloadAble = downloadAble;
	}

	public void setHdAble(boolean hdAble) {
		this.hdAble = hdAble;
	}

	public void setSdAble(boolean sdAble) {
		this.sdAble = sdAble;
	}

	public void setSoonAble(boolean soonAble) {
		this.soonAble = soonAble;
	}

	@Override
	public String toString() {
		// Prints all four flags in field order, soonAble, hdAble, sdAble, then downloadAble, for
		// logging.
		return "DownloadStatus [soonAble=" + soonAble + ", hdAble=" + hdAble
				+ ", sdAble=" + sdAble + ", downloadAble=" + downloadAble + "]";
	}

}
