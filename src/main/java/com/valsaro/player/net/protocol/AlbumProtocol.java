/*
 * Requests HOST/album/info/<aid>.json with the common parameters, and OpenApiProtocol parses the
 * reply's data object into Album.
 */
package com.valsaro.player.net.protocol;

import android.content.Context;

import com.valsaro.player.net.entity.Album;

/** An album's info. */
public class AlbumProtocol extends OpenApiProtocol<Album> {
    /**
     * Album id, placed in the URL path.
     */
    private final long aid;

    public AlbumProtocol(Context context, long aid) {
        super(context, Album.class);
        this.aid = aid;
    }

    @Override
    public String makeRequest() {
        return HOST + "/album/info/" + aid + ".json" + getBaseParams();
    }
}
