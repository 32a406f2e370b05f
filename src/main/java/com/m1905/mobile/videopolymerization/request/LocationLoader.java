/*
 * Uses the AMap location SDK to fix the device's position once over the network. On success it
 * saves the city code through SettingUtils and sets status 100. On failure it sets -1 or -2
 * depending on network availability. The client is destroyed as soon as a fix arrives, so each
 * startLocating call starts a fresh request. Observers are notified with no payload, so results
 * are read from status and saved settings.
 */
package com.m1905.mobile.videopolymerization.request;

import android.content.Context;
import android.location.Location;
import android.os.Bundle;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.m1905.mobile.videopolymerization.utils.NetworkUtils;
import com.m1905.mobile.videopolymerization.utils.SettingUtils;

/**
 * 定位、地址加载器
 */
public class LocationLoader extends ApiBase implements AMapLocationListener {
	private LocationManagerProxy locationClient;
	/**
	 * Kept from startLocating so the callback can save the city code against it.
	 */
	private Context context;
	public void startLocating(Context context) {
		this.context = context;
		// A client left from an earlier call is reused; after stopLocating it is null and a new
		// one is obtained.
		if (locationClient == null) {
			locationClient = LocationManagerProxy.getInstance(context);
		}
		// 单次网络定位
		locationClient.requestLocationData("lbs", -1L, 15.0F, this);
		locationClient.setGpsEnable(false);
	}

	@Override
	public void onLocationChanged(AMapLocation amapLocation) {

		// The client is torn down before the result is handled, so a later fix needs another
		// startLocating call.
		stopLocating();
		// Error code 0 from the AMap exception marks a usable fix; any other code, or a null
		// location, takes the failure branch.
		if (amapLocation != null && amapLocation.getAMapException().getErrorCode() == 0) {
			StringBuilder result = new StringBuilder();
			result.append(amapLocation.getProvince()).append(amapLocation.getCity());

			// The city code is the only value persisted; observers read it from settings, since
			// notifyObservers gets no argument.
			SettingUtils.saveCityCode(context, amapLocation.getCityCode()
			);
			status = 100;
			setChanged();
			notifyObservers();
		} else {
			// Failures give -1 while the network is reachable and -2 when it is not, matching the
			// request listeners' codes.
			if (NetworkUtils.isNetworkAvailable()) {
				status = -1;
			} else {
				status = -2;
			}
			setChanged();
			notifyObservers();
		}
	}

	/**
	 * Safe to call repeatedly: a null client is skipped, and the field is always reset to null.
	 */
	public void stopLocating() {
		if (locationClient != null)
			locationClient.destroy();
		locationClient = null;
	}

	/**
	 * The plain Android location callbacks are left empty; only the AMapLocation callback drives
	 * status and notifications.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
