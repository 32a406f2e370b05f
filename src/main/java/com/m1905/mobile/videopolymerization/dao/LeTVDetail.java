/*
 * A flat data holder for one detail response. It has many scalar fields and a list of node
 * entries, and each field is reached only through a getter and a setter. Nothing here reads one
 * field to compute another, and nothing checks the values. Several names (detail, gone, leavetime,
 * location, playlevel, slicetime) also appear with the same types on each node entry, but no code
 * links the outer value to the node values. Copying between the two levels is left to the caller.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.List;

public class LeTVDetail {
    /**
     * No constructor or initializer is declared, so every int starts at 0 and every String at
     * null. A getter called before its setter returns that default.
     */
    private int actual;
    private String buss;
    private String cdnpath;
    private int cliptime;
    private String country;
    private int curtime;
    private String desc;
    private String detail;
    private String dir;
    private int downpolicy;
    private int endtime;
    /**
     * ercode and status are bare ints with no constants or validation here. Any value, negative
     * ones included, is stored and returned unchanged.
     */
    private int ercode;
    private int expect;
    private String flag;
    private int forcegslb;
    private String geo;
    private int gone;
    private String host;
    private String identify;
    /**
     * The three ip-named fields are kept as Strings and are never parsed, so malformed text is
     * stored as given.
     */
    private String ipend;
    private String ipint;
    private String ipstart;
    private int leavetime;
    private int level;
    private int livep2p;
    private int livesfmust;
    private int livesftime;
    private String location;
    private int maxsftime;
    private int maxslicesize;
    private int mustm3u8;
    private int needtest;
    /**
     * A list of node entries that stays null until setNodelist is called. No entries are created
     * or filtered in this class.
     */
    private List<LeTVDetail$NodelistEntity> nodelist;
    private int openrange;
    private int playlevel;
    private String pool;
    private int privrange;
    private String remote;
    private int slicetime;
    /**
     * starttime, endtime, curtime and the other time-named fields are independent ints, and
     * nothing keeps them consistent. With starttime 100 and endtime 160, for example, no method
     * here yields the 60 between them. Any such arithmetic is done outside this class.
     */
    private int starttime;
    private int status;
    private int timeshift;
    private int updatecdn;
    private int usep2p;

    /**
     * Each getter returns its field as stored, with no defaulting beyond the language defaults.
     */
    public int getActual() {
        return actual;
    }

    public String getBuss() {
        return buss;
    }

    public String getCdnpath() {
        return cdnpath;
    }

    public int getCliptime() {
        return cliptime;
    }

    public String getCountry() {
        return country;
    }

    public int getCurtime() {
        return curtime;
    }

    public String getDesc() {
        return desc;
    }

    public String getDetail() {
        return detail;
    }

    public String getDir() {
        return dir;
    }

    public int getDownpolicy() {
        return downpolicy;
    }

    public int getEndtime() {
        return endtime;
    }

    public int getErcode() {
        return ercode;
    }

    public int getExpect() {
        return expect;
    }

    public String getFlag() {
        return flag;
    }

    public int getForcegslb() {
        return forcegslb;
    }

    public String getGeo() {
        return geo;
    }

    public int getGone() {
        return gone;
    }

    public String getHost() {
        return host;
    }

    public String getIdentify() {
        return identify;
    }

    public String getIpend() {
        return ipend;
    }

    public String getIpint() {
        return ipint;
    }

    public String getIpstart() {
        return ipstart;
    }

    public int getLeavetime() {
        return leavetime;
    }

    public int getLevel() {
        return level;
    }

    public int getLivep2p() {
        return livep2p;
    }

    public int getLivesfmust() {
        return livesfmust;
    }

    public int getLivesftime() {
        return livesftime;
    }

    public String getLocation() {
        return location;
    }

    public int getMaxsftime() {
        return maxsftime;
    }

    public int getMaxslicesize() {
        return maxslicesize;
    }

    public int getMustm3u8() {
        return mustm3u8;
    }

    public int getNeedtest() {
        return needtest;
    }

    /**
     * Returns the stored reference itself, which is null if never set. Unlike the list getters in
     * MovieDetail, RecoItem and Search, no empty list is substituted, so callers must check for
     * null before iterating.
     */
    public List<LeTVDetail$NodelistEntity> getNodelist() {
        return nodelist;
    }

    public int getOpenrange() {
        return openrange;
    }

    public int getPlaylevel() {
        return playlevel;
    }

    public String getPool() {
        return pool;
    }

    public int getPrivrange() {
        return privrange;
    }

    public String getRemote() {
        return remote;
    }

    public int getSlicetime() {
        return slicetime;
    }

    public int getStarttime() {
        return starttime;
    }

    public int getStatus() {
        return status;
    }

    public int getTimeshift() {
        return timeshift;
    }

    public int getUpdatecdn() {
        return updatecdn;
    }

    public int getUsep2p() {
        return usep2p;
    }

    /**
     * Each setter assigns its argument directly, accepting null for Strings and any int value.
     */
    public void setActual(int actual) {
        this.actual = actual;
    }

    public void setBuss(String buss) {
        this.buss = buss;
    }

    public void setCdnpath(String cdnpath) {
        this.cdnpath = cdnpath;
    }

    public void setCliptime(int cliptime) {
        this.cliptime = cliptime;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public void setCurtime(int curtime) {
        this.curtime = curtime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public void setDownpolicy(int downpolicy) {
        this.downpolicy = downpolicy;
    }

    public void setEndtime(int endtime) {
        this.endtime = endtime;
    }

    public void setErcode(int ercode) {
        this.ercode = ercode;
    }

    public void setExpect(int expect) {
        this.expect = expect;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public void setForcegslb(int forcegslb) {
        this.forcegslb = forcegslb;
    }

    public void setGeo(String geo) {
        this.geo = geo;
    }

    public void setGone(int gone) {
        this.gone = gone;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public void setIdentify(String identify) {
        this.identify = identify;
    }

    public void setIpend(String ipend) {
        this.ipend = ipend;
    }

    public void setIpint(String ipint) {
        this.ipint = ipint;
    }

    public void setIpstart(String ipstart) {
        this.ipstart = ipstart;
    }

    public void setLeavetime(int leavetime) {
        this.leavetime = leavetime;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setLivep2p(int livep2p) {
        this.livep2p = livep2p;
    }

    public void setLivesfmust(int livesfmust) {
        this.livesfmust = livesfmust;
    }

    public void setLivesftime(int livesftime) {
        this.livesftime = livesftime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setMaxsftime(int maxsftime) {
        this.maxsftime = maxsftime;
    }

    public void setMaxslicesize(int maxslicesize) {
        this.maxslicesize = maxslicesize;
    }

    public void setMustm3u8(int mustm3u8) {
        this.mustm3u8 = mustm3u8;
    }

    public void setNeedtest(int needtest) {
        this.needtest = needtest;
    }

    /**
     * Keeps the caller's list reference without copying it. Later changes made to that list by the
     * caller show up through getNodelist.
     */
    public void setNodelist(List<LeTVDetail$NodelistEntity> nodelist) {
        this.nodelist = nodelist;
    }

    public void setOpenrange(int openrange) {
        this.openrange = openrange;
    }

    public void setPlaylevel(int playlevel) {
        this.playlevel = playlevel;
    }

    public void setPool(String pool) {
        this.pool = pool;
    }

    public void setPrivrange(int privrange) {
        this.privrange = privrange;
    }

    public void setRemote(String remote) {
        this.remote = remote;
    }

    public void setSlicetime(int slicetime) {
        this.slicetime = slicetime;
    }

    public void setStarttime(int starttime) {
        this.starttime = starttime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeshift(int timeshift) {
        this.timeshift = timeshift;
    }

    public void setUpdatecdn(int updatecdn) {
        this.updatecdn = updatecdn;
    }

    public void setUsep2p(int usep2p) {
        this.usep2p = usep2p;
    }
}
