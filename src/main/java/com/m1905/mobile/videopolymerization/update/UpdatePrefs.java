/*
 * Returns the string stored under the no-remind-update key in a private shared preferences file,
 * or an empty string when it is absent.
 */
package com.m1905.mobile.videopolymerization.update;

import android.content.Context;

public class UpdatePrefs {
	private static final String M1905_APP_INFO = "M1905_APP_INFO";
	private static final String M1905_NO_REMIND_UPDATE_VERSION_KEY = "M1905_NO_REMIND_UPDATE_VERSION_KEY";

	public UpdatePrefs() {
	}

	public static String getIgnoredVersion(Context context) {
		return context.getSharedPreferences(M1905_APP_INFO,
				Context.MODE_PRIVATE).getString(
				M1905_NO_REMIND_UPDATE_VERSION_KEY, "");
	}

}
