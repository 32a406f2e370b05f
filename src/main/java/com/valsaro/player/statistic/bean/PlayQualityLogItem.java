/*
 * A play-quality record (item type 2, path /mobile/quality.gif) whose setters each store one query
 * value. Setting a field twice keeps only the last value, in its first position.
 */
package com.valsaro.player.statistic.bean;

/** How a play went: buffering, CDN, errors. */
public class PlayQualityLogItem extends LogItem {
    public int getItemType() { return 2; }
    protected String path() { return "/mobile/quality.gif"; }

    public void setDuration(String v) { put("duration", v); }
    /**
     * The int setters store decimal text; for example, setBufferNum(3) sends buffernum=3.
     */
    public void setBufferNum(int v) { put("buffernum", v); }
    public void setBufferTime(String v) { put("buffertime", v); }
    public void setPlayerType(int v) { put("playertype", v); }
    public void setAlbumId(String v) { put("albumid", v); }
    public void setVideoId(String v) { put("vid", v); }
    public void setSite(String v) { put("site", v); }
    public void setLivePlayType(int v) { put("liveplaytype", v); }
    /**
     * The definition goes out under the query key "version", not under a key named after the
     * setter.
     */
    public void setVideoDefinition(int v) { put("version", v); }
    public void setGlobleCategoryCode(String v) { put("catecode", v); }
    public void setVtype(String v) { put("vtype", v); }
    public void setCode(String v) { put("code", v); }
    public void setError(String v) { put("error", v); }
    public void setCdnId(String v) { put("cdnid", v); }
    public void setCdnIp(String v) { put("cdnip", v); }
    public void setClientIp(String v) { put("clientip", v); }
    public void setDuFile(String v) { put("dufile", v); }
    public void setCdnFile(String v) { put("cdnfile", v); }
    public void setHttpCode(String v) { put("httpcode", v); }
    public void setPlayId(String v) { put("playid", v); }
    public void setCatonTime(String v) { put("catontime", v); }
    public void setOther(String v) { put("other", v); }
}
