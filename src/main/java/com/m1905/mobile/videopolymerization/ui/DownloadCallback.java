/*
 * Receives the in-app APK download started by UpdateAppDialog. Progress and failure go back to the
 * dialog as messages on its uiHandler, which UpdateHandlerCallback turns into UI updates (what 1
 * for percent, -1 for error). On success the file is installed only if its signing certificates
 * match the running app's. In that case the dialog is closed with its result and the system
 * installer is opened.
 */
package com.m1905.mobile.videopolymerization.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;

import com.lidroid.xutils.exception.HttpException;

import java.io.File;
import java.util.Arrays;

class DownloadCallback extends com.lidroid.xutils.http.callback.RequestCallBack<File> {
	final UpdateAppDialog dialog;

	DownloadCallback(UpdateAppDialog updateAppDialog) {
		dialog = updateAppDialog;
	}

	@Override
	public void onLoading(long contentLength, long current, boolean isUploading) {
		super.onLoading(contentLength, current, isUploading);
		// Multiplying before dividing keeps integer precision. For example, 500000 of 2000000
		// bytes gives 50000000 / 2000000 = 25.
		long percent = 100L * current / contentLength;
		dialog.uiHandler.sendMessage(dialog.uiHandler.obtainMessage(1, (int) percent, (int) contentLength));
	}

	@Override
	public void onFailure(HttpException exception, String msg) {
		dialog.uiHandler.sendEmptyMessage(-1);
        Log.e("error", msg);
	}

	@Override
	public void onSuccess(com.lidroid.xutils.http.ResponseInfo<File> responseInfo) {
		File apkFile = responseInfo.result;
		// A missing file or a certificate mismatch is reported like a network failure, and the
		// installer is never started.
		if (apkFile == null || !hasSameSignature(apkFile)) {
			dialog.uiHandler.sendEmptyMessage(-1);
			return;
		}
		// Closing first sets the dialog's -100 result and cancels its request handle before the
		// installer is launched. FLAG_ACTIVITY_NEW_TASK lets the install screen start in its own
		// task.
		dialog.closeWithResult();
		Intent installIntent = new Intent("android.intent.action.VIEW");
		dialog.startActivity(installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setDataAndType(
				Uri.parse("file://" + apkFile.getAbsolutePath()),
				"application/vnd.android.package-archive"));
	}

	/**
	 * Returns true only when the archive has at least one signature and its signature array equals
	 * the installed package's array element by element, in the same order. Unreadable archives or
	 * a missing installed package give false.
	 */
	private boolean hasSameSignature(File apkFile) {
		try {
			PackageManager packageManager = dialog.getPackageManager();
			PackageInfo archiveInfo = packageManager.getPackageArchiveInfo(apkFile.getAbsolutePath(),
					PackageManager.GET_SIGNATURES);
			PackageInfo installedInfo = packageManager.getPackageInfo(dialog.getPackageName(),
					PackageManager.GET_SIGNATURES);
			if (archiveInfo == null || archiveInfo.signatures == null || archiveInfo.signatures.length == 0
					|| installedInfo == null || installedInfo.signatures == null) {
				return false;
			}
			return Arrays.equals(archiveInfo.signatures, installedInfo.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
