/*
 * Holds one ad from the ad list reply, filled by Gson from the JSON keys of the same names. The
 * getters only read the fields back.
 */
package com.valsaro.player.net.entity;

/** One ad from the SDK's own ad server; times in seconds. */
public class ServerAdDetail {
    /**
     * Values that event_type is matched against.
     */
    public static final int EVENT_TYPE_URL = 1;
    public static final int EVENT_TYPE_DOWNLOAD = 2;

    private int event_type;
    private String value;
    private String adv_url_play;
    private String event_url;
    private String aid;
    private int adv_time;

    public int getEvent_type() { return event_type; }
    public String getValue() { return value; }
    public String getAdv_url_play() { return adv_url_play; }
    public String getEvent_url() { return event_url; }
    public String getAid() { return aid; }
    public int getAdv_time() { return adv_time; }
}
