/*
 * Holds one play-step record for the statistics server as key-value parameters in the inherited
 * LogItem store. Every setter writes its value under one fixed short key through put, and each
 * getter reads that same key back with get or getInt, so renaming a key means changing its setter
 * and getter together.
 */
package com.valsaro.player.playermanager.flows;

import com.valsaro.player.statistic.bean.LogItem;

/** One step of a play (count, start, heartbeat, end) for the statistics server. */
public class VideoPlayLogItem extends LogItem {
    public int getItemType() { return 1; }
    protected String path() { return "/mobile/vv.gif"; }

    public void setVideoId(String v) { put("vid", v); }
    public String getVideoId() { return get("vid"); }
    public void setVideoType(String v) { put("ltype", v); }
    public void setVideoUrl(String v) { put("url", v); }
    public void setVideoDuration(String v) { put("td", v); }
    public void setExtraInfo(String v) { put("ext", v); }
    public void setCategoryId(String v) { put("cateid", v); }
    public void setProductionCompany(String v) { put("company", v); }
    public void setAlbumId(String v) { put("albumid", v); }
    public String getAlbumId() { return get("albumid"); }
    public void setLanguage(String v) { put("language", v); }
    public void setArea(String v) { put("area", v); }
    public void setGlobleCategoryCode(String v) { put("catecode", v); }
    public String getGlobleCategoryCode() { return get("catecode"); }
    /**
     * Integer fields use the int form of put; only some of them have getters to read them back.
     */
    public void setScreenType(int v) { put("screen", v); }
    /**
     * The definition is stored under the key version, so getVideoDefinition must read version too.
     */
    public void setVideoDefinition(int v) { put("version", v); }
    public int getVideoDefinition() { return getInt("version"); }
    public void setPlayerType(int v) { put("playertype", v); }
    public int getPlayerType() { return getInt("playertype"); }
    public void setLivePlayType(int v) { put("liveplaytype", v); }
    public int getLivePlayType() { return getInt("liveplaytype"); }
    public void setWatchType(int v) { put("wtype", v); }
    public int getWatchType() { return getInt("wtype"); }
    public void setChannelId(String v) { put("channelid", v); }
    public void setVtype(String v) { put("vtype", v); }
    public String getVtype() { return get("vtype"); }
    public void setPlayId(String v) { put("playid", v); }
    public void setSite(String v) { put("site", v); }
    public String getSite() { return get("site"); }
    public void setMsg(String v) { put("msg", v); }
    public String getMsg() { return get("msg"); }
    public void setPlayTime(String v) { put("time", v); }
    /**
     * Start time uses key t and play time key time, so the two never overwrite each other.
     */
    public void setStartTime(String v) { put("t", v); }
}
