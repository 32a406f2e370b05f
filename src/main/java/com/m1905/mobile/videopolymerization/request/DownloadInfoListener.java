/*
 * Turns a download-info response into an observer notification under requestType 21, passing it
 * through JsonUtils.ensureJson before parsing. Status 100 needs only a non-null data object, with
 * no check that it is empty.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.M1906Down;
import com.m1905.mobile.videopolymerization.parser.DetailParser2;
import com.m1905.mobile.videopolymerization.utils.JsonUtils;

class DownloadInfoListener implements Response.Listener<String> {

		final VideoApi api;

		DownloadInfoListener(VideoApi api) {
			super();
			this.api = api;
		}

		@Override
		public void onResponse(String response) {
			try {
				M1906Down downloadInfo = DetailParser2.parseM1906Down(JsonUtils.ensureJson(response));
				// 100: data loaded, 0: no data
				if (downloadInfo != null && downloadInfo.getData() != null)

					api.status = 100;
				else
					api.status = 0;

				api.requestType = 21;
				api.setChanged();
				api.notifyObservers(downloadInfo);
			} catch (Exception e) {
				// An exception from ensureJson or the parser ends up here and reports status 0
				// with no payload, so observers see it as no data rather than as an error status.
				System.out.println("getData----------------->" + e.getMessage());
				api.status = 0;
				api.requestType = 21;
				api.setChanged();
				api.notifyObservers();
			}
		}
	}
