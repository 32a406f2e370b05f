/*
 * Drives the fragment's progress dialog through a batch run: the maximum is the selection size at
 * start, each step sets the current count, and finishing clears the selection and closes the
 * dialog.
 */
package com.m1905.mobile.videopolymerization.content;

class DownloadProgressListener implements com.m1905.mobile.videopolymerization.dm.BatchListener {
	final DownloadsFragment fragment;

	DownloadProgressListener(final DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onStart() {
		fragment.progressDialog.setMax(fragment.adapter.getDownloads().size());
		fragment.progressDialog.show();
	}

	@Override
	public void onProgress(int total, int current) {
		fragment.progressDialog.setProgress(current);
	}

	@Override
	public void onFinish() {
		fragment.adapter.clear();
		fragment.progressDialog.dismiss();
	}
}
