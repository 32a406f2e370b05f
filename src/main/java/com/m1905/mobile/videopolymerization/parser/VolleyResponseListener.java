/*
 * Volley success callback for a VideoLoader. It stops the timeout timer, parses the body as a
 * ShortVideo and notifies observers with it, even when that is null. Status is 100 when the data
 * holds a related video or a third-party play URL, otherwise 0, and requestType is set to 11
 * either way.
 */
package com.m1905.mobile.videopolymerization.parser;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.dao.ShortVideo;

class VolleyResponseListener implements Response.Listener<String> {
    final VideoLoader loader;

    VolleyResponseListener(VideoLoader videoloader)
    {
        loader = videoloader;
    }

    @Override
    public void onResponse(String response)
    {
        loader.timeoutTimer.cancel();
        ShortVideo shortvideo = DetailParser2.parseShortVideo(response);
        if (shortvideo != null && shortvideo.getData() != null && (shortvideo.getData().getRelatevideo() != null || (shortvideo.getData().getThirdSrc() != null && shortvideo.getData().getThirdSrc().getPlayurl() != null)))
        {
            loader.status = 100;
        } else
        {
            loader.status = 0;
        }
        loader.requestType = 11;
        loader.setChanged();
        loader.notifyObservers(shortvideo);
    }
}
