/*
 * On each connectivity broadcast, cancels all transfers when the active network is neither Wi-Fi
 * nor Ethernet and mobile downloads are off in settings.
 */
package com.m1905.mobile.videopolymerization.dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.m1905.mobile.videopolymerization.utils.SettingUtils;

class NetworkChangeReceiver extends BroadcastReceiver {

	final DownloadService service;
	
	NetworkChangeReceiver(DownloadService service) {
		this.service = service;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		NetworkInfo networkInfo;
		if ("android.net.conn.CONNECTIVITY_CHANGE".equals(intent.getAction())) {
			networkInfo = ((ConnectivityManager) service.getSystemService("connectivity")).getActiveNetworkInfo();
			// With no active or available network, nothing is cancelled.
			if ((networkInfo == null) || (!networkInfo.isAvailable()))
				return;
			switch (networkInfo.getType()) {
			case ConnectivityManager.TYPE_WIFI:
			case ConnectivityManager.TYPE_ETHERNET:
				// Wi-Fi and Ethernet leave transfers untouched.
				break;
			default:
				// on other networks, stop downloads unless mobile downloading is allowed
				if (!SettingUtils.getMobileDown() && DownloadService.downloadManager != null) {
					// It acts only when the manager already exists; it never creates one.
					DownloadService.downloadManager.cancelAll();
				}
				break;
			}
		}
	}
}
