package com.valsaro.player.adplayer;

import java.util.HashMap;

/**
 * The parameters of one ad request to the ads SDK.
 */
public class AdParamBuilder {
    private final HashMap<String, String> params = new HashMap<String, String>();

    /**
     * @param policy 0 front ad, 1 pause ad
     * @param area   1 when the ad address comes from the host
     * @param offline 1 for a downloaded video
     */
    public AdParamBuilder(int policy, int area, int offline) {
        params.put("type", String.valueOf(policy));
        params.put("area", String.valueOf(area));
        params.put("offline", String.valueOf(offline));
    }

    private AdParamBuilder set(String key, Object value) {
        params.put(key, value == null ? "" : String.valueOf(value));
        return this;
    }

    /** An ad address the host gave. */
    public AdParamBuilder setUri(String uri) { return set("adoriginal", uri); }
    public AdParamBuilder setVid(long vid) { return set("vid", vid); }
    public AdParamBuilder setVid(int vid) { return set("vid", vid); }
    public AdParamBuilder setVid(String vid) { return set("vid", vid); }
    public AdParamBuilder setAid(long aid) { return set("al", aid); }
    public AdParamBuilder setAid(String aid) { return set("al", aid); }
    public AdParamBuilder setLid(int lid) { return set("lid", lid); }
    public AdParamBuilder setTv_id(String tvId) { return set("tvid", tvId); }
    public AdParamBuilder setCatecode(String catecode) { return set("catecode", catecode); }
    public AdParamBuilder setArea(String area) { return set("ar", area); }
    public AdParamBuilder setDuration(String duration) { return set("du", duration); }

    public AdParamBuilder addParams(HashMap<String, String> extra) {
        if (extra != null) {
            params.putAll(extra);
        }
        return this;
    }

    public HashMap<String, String> create() {
        return new HashMap<String, String>(params);
    }
}
