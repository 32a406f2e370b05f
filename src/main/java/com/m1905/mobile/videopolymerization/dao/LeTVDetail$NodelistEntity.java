/*
 * A plain data holder for one entry in the node list carried by the detail class in this package:
 * seven int fields and three String fields, each with a getter and a setter that read or assign
 * the field directly, with no checks or conversion.
 */
package com.m1905.mobile.videopolymerization.dao;

public class LeTVDetail$NodelistEntity {
    /**
     * Nothing assigns these fields on construction. Each int reads 0 and each String reads null
     * until its setter runs, so an unset value looks the same as a stored 0.
     */
    private int aid;
    private String detail;
    private int gone;
    private int isp;
    private int leavetime;
    private String location;
    private String name;
    private int pid;
    private int playlevel;
    private int slicetime;

    public int getAid() {
        return aid;
    }

    public String getDetail() {
        return detail;
    }

    public int getGone() {
        return gone;
    }

    public int getIsp() {
        return isp;
    }

    public int getLeavetime() {
        return leavetime;
    }

    public String getLocation() {
        return location;
    }

    public String getName() {
        return name;
    }

    public int getPid() {
        return pid;
    }

    public int getPlaylevel() {
        return playlevel;
    }

    public int getSlicetime() {
        return slicetime;
    }

    public void setAid(int aid) {
        this.aid = aid;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setGone(int gone) {
        this.gone = gone;
    }

    public void setIsp(int isp) {
        this.isp = isp;
    }

    public void setLeavetime(int leavetime) {
        this.leavetime = leavetime;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPid(int pid) {
        this.pid = pid;
    }

    public void setPlaylevel(int playlevel) {
        this.playlevel = playlevel;
    }

    public void setSlicetime(int slicetime) {
        this.slicetime = slicetime;
    }
}
