/*
 * Each constructor fixes the immutable type and fills only the fields of its own kind; the others
 * keep Java defaults of 0 or null. Optional details are set through chained setters that return
 * this, or straight through the public fields. getPartnerAdParams derives ad parameters from the
 * reserved Bundle.
 */
package com.valsaro.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;

/**
 * Describes one item for ValsaRoPlayer: an online video of an album (type 5), a URI (2 local,
 * 6 http), a live channel (3 with a tv id, 4 without) or a downloaded task (1).
 */
public class SohuPlayerItemBuilder {
    private final int type;
    private final String id;
    private long aid;
    private long vid;
    private int site;
    private String uri;
    private int tvId;
    private long taskInfoId;
    private Context context;
    private long lId;

    /**
     * Public, so they can be written directly as well as through the setters below.
     */
    public int startPosition;
    public String poster;
    public String channeled;
    public String summary;
    public Bundle reserved;
    public String title;

    public SohuPlayerItemBuilder(String id, long aid, long vid, int site) {
        // Type 5 is fixed here, and aid, vid and site are used only by this kind.
        this.type = 5;
        this.id = id;
        this.aid = aid;
        this.vid = vid;
        this.site = site;
    }

    public SohuPlayerItemBuilder(String id, String uri) {
        this.type = TextUtils.isEmpty(uri) || !uri.startsWith("http") ? 2 : 6;
        this.id = id;
        this.uri = uri;
    }

    public SohuPlayerItemBuilder(String title, int tvId, String uri) {
        // A tvId of 0 gives type 4. The title also serves as the id.
        this.type = tvId != 0 ? 3 : 4;
        this.id = title;
        this.title = title;
        this.tvId = tvId;
        this.uri = uri;
    }

    public SohuPlayerItemBuilder(String id, long taskInfoId, Context context) {
        this.type = 1;
        this.id = id;
        this.taskInfoId = taskInfoId;
        // Stored as given and returned unchanged by getContext.
        this.context = context;
    }

    public SohuPlayerItemBuilder setPoster(String poster) {
        this.poster = poster;
        return this;
    }

    /** Where to start, in ms. */
    public SohuPlayerItemBuilder setStartPosition(int startPosition) {
        this.startPosition = startPosition;
        return this;
    }

    public SohuPlayerItemBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public SohuPlayerItemBuilder setSummary(String summary) {
        this.summary = summary;
        return this;
    }

    public SohuPlayerItemBuilder setReserved(Bundle reserved) {
        this.reserved = reserved;
        return this;
    }

    public SohuPlayerItemBuilder setlId(long lId) {
        this.lId = lId;
        return this;
    }

    public int getType() {
        return type;
    }

    public String getId() {
        return id;
    }

    public long getAid() {
        return aid;
    }

    public long getVid() {
        return vid;
    }

    public int getSite() {
        return site;
    }

    public String getUri() {
        return uri;
    }

    public int getTvId() {
        return tvId;
    }

    public long getTaskInfoId() {
        return taskInfoId;
    }

    public Context getContext() {
        return context;
    }

    /** The host's string extras, sent along with its ad requests. */
    public HashMap<String, String> getPartnerAdParams() {
        // A new map on each call. Only String values are copied: reserved {ch="a", n=3} gives
        // {ch=a}, and a null reserved gives an empty map.
        HashMap<String, String> params = new HashMap<String, String>();
        if (reserved != null) {
            for (String key : reserved.keySet()) {
                Object value = reserved.get(key);
                if (value instanceof String) {
                    params.put(key, (String) value);
                }
            }
        }
        return params;
    }

    @Override
    public String toString() {
        // tvId, taskInfoId and lId are left out.
        return "type:" + type + " id:" + id + " aid:" + aid + " vid:" + vid + " site:" + site + " uri:" + uri
                + " start:" + startPosition + " title:" + title;
    }
}
