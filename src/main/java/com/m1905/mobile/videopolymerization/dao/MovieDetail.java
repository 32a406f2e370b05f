/*
 * Detail data for one movie, built on BaseItem. It holds ids, descriptive Strings, a result int
 * and three lists. The three list getters never return null: a null field yields a new empty
 * ArrayList instead.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.ArrayList;
import java.util.List;

public class MovieDetail extends BaseItem {
    /**
     * did, sid and uid start as empty Strings rather than null, so their getters return "" before
     * any setter runs. The other Strings start as null. A setter can still store null into any of
     * them.
     */
    private String did = "";
    private String sid = "";
    private String uid = "";
    private String years;
    private String actor;
    private String director;
    private String language;
    private String area;
    private String message;
    private List<ThirdMovieSrc> thirdSrc;
    private int result;
    private List<Contributor> yyuser;
    private List<BaseModule> relatefilm;

    public String getActor() {
        return actor;
    }

    public String getArea() {
        return area;
    }

    public String getDid() {
        return did;
    }

    public String getDirector() {
        return director;
    }

    public String getLanguage() {
        return language;
    }

    public String getMessage() {
        return message;
    }

    public List<BaseModule> getRelatefilm() {
        // Each call with a null field returns a different new list, and that list is never stored
        // back. Items added to it are lost; setRelatefilm must be used to keep a list. Once a list
        // is set, the stored reference itself is returned.
        if (relatefilm == null) {
            return new ArrayList<BaseModule>();
        }
        return relatefilm;
    }

    public int getResult() {
        return result;
    }

    public String getSid() {
        return sid;
    }

    /**
     * The accessors are named with the plural thirdSrcs while the field is thirdSrc. Null handling
     * is the same as getRelatefilm: a fresh, unstored empty list.
     */
    public List<ThirdMovieSrc> getThirdSrcs() {
        if (thirdSrc == null) {
            return new ArrayList<ThirdMovieSrc>();
        }
        return thirdSrc;
    }

    public String getUid() {
        return uid;
    }

    public String getYears() {
        return years;
    }

    /**
     * As with the other list getters, a null field yields a new empty list that is not kept.
     */
    public List<Contributor> getYyuser() {
        if (yyuser == null) {
            return new ArrayList<Contributor>();
        }
        return yyuser;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setDid(String did) {
        this.did = did;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setRelatefilm(List<BaseModule> relatefilm) {
        this.relatefilm = relatefilm;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public void setThirdSrcs(List<ThirdMovieSrc> thirdSrc) {
        this.thirdSrc = thirdSrc;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setYyuser(List<Contributor> yyuser) {
        this.yyuser = yyuser;
    }
}
