/*
 * Dialog button handler that, whichever button it is attached to, calls deleteSelected on the
 * owning downloads fragment.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.DialogInterface;

class ConfirmDialogListener implements DialogInterface.OnClickListener {
	final DownloadsFragment fragment;

	ConfirmDialogListener(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		fragment.deleteSelected();
	}
}
