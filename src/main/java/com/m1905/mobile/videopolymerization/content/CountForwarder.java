/*
 * Relays each count to the adapter's current countListener, which is read at call time so a
 * listener set later still gets counts; with none set, the count is dropped.
 */
package com.m1905.mobile.videopolymerization.content;

class CountForwarder implements ProgressListener {
	final DownloadAdapter adapter;
	final DownloadsFragment fragment;

	CountForwarder(DownloadAdapter adapter, DownloadsFragment fragment) {
		this.adapter = adapter;
		this.fragment = fragment;
	}

	@Override
	public void onProgress(int total) {
		if (adapter.countListener != null)
			adapter.countListener.onProgress(total);
	}
}
