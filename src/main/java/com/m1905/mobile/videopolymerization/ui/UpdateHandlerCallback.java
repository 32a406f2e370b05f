/*
 * Turns the messages DownloadCallback posts on UpdateAppDialog's uiHandler into UI calls on the
 * dialog's own thread.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.os.Handler;
import android.os.Message;

class UpdateHandlerCallback implements Handler.Callback {
	final UpdateAppDialog dialog;

	UpdateHandlerCallback(UpdateAppDialog updateAppDialog) {
		dialog = updateAppDialog;
	}

	public boolean handleMessage(Message message) {
		switch (message.what) {
		case 1:
			// arg1 carries the percent and arg2 the content length cast to int.
			dialog.updateProgress(message.arg1, message.arg2);
			break;
		case -1:
			dialog.showDownloadError();
			break;
		}
		// Returning false lets the Handler's own handleMessage run as well.
		return false;
	}
}
