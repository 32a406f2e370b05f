/*
 * Dialog button handler that, on any click, saves the mobile-network download setting as false, so
 * later retries on mobile data show a toast instead.
 */
package com.m1905.mobile.videopolymerization.content;

import android.content.DialogInterface;

import com.m1905.mobile.videopolymerization.utils.SettingUtils;

class DisableWarningDialogListener implements DialogInterface.OnClickListener {
	final DownloadsFragment fragment;

	DisableWarningDialogListener(DownloadsFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		SettingUtils.saveMobileDown(false);
	}

}
