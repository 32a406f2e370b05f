/*
 * Builds the URL for one page of an album's videos and leaves parsing of the data object into
 * AlbumVideoList to OpenApiProtocol. All five request values go into the URL as given, with no
 * checks.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.AlbumVideoList;

/** One page of an album's videos; orderType 0 = by episode order, 1 = newest first. */
public class AlbumVideoListProtocol extends OpenApiProtocol<AlbumVideoList> {
    private final long aid;
    private final int orderType;
    private final int page;
    private final int size;
    private final int site;

    public AlbumVideoListProtocol(Context context, long aid, int orderType, int page, int size, int site) {
        super(context, AlbumVideoList.class);
        this.aid = aid;
        this.orderType = orderType;
        this.page = page;
        this.size = size;
        this.site = site;
    }

    @Override
    public String makeRequest() {
        // getBaseParams already opens the query with "?", so the extra parameters follow with "&".
        // For example, aid 9, page 1, size 20, order 0 and site 1 give
        // .../album/videos/9.json?api_key=...&sver=...&page=1&page_size=20&order=0&site=1.
        return HOST + "/album/videos/" + aid + ".json" + getBaseParams() + "&page=" + page + "&page_size=" + size
                + "&order=" + orderType + "&site=" + site;
    }
}
