/*
 * Parses the source-list reply and reports it to the SourcesTask owner, treating a reply with no
 * data as a failure.
 */
package com.m1905.mobile.videopolymerization.request;

import com.android.volley.Response;
import com.m1905.mobile.videopolymerization.bean.Sources;
import com.m1905.mobile.videopolymerization.parser.SourcesParser;

class SourcesResponseListener implements Response.Listener<String> {
    final SourcesTask owner;

    SourcesResponseListener(final SourcesTask owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(String response) {
        final Sources sources = SourcesParser.parseSources(response);
        // Status 0 covers three cases: the parse returned null, getData() is null, or it is empty.
        // Only a non-empty list gives 100. The Sources object goes to observers in every case, so
        // it may be null or empty.
        if (sources == null || sources.getData() == null || sources.getData().isEmpty()) {
            owner.status = 0;
        } else {
            owner.status = 100;
        }
        owner.setChanged();
        owner.notifyObservers(sources);
    }
}
