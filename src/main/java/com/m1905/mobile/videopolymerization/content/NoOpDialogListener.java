/*
 * Dialog button handler that does nothing on click, for buttons needing no action beyond the
 * dialog's own handling.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.DialogInterface;

class NoOpDialogListener implements DialogInterface.OnClickListener {
	final DownloadsFragment fragment;

	NoOpDialogListener(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
