package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

/**
 * Serializable so that the yyUser list of DetailTv$DataEntity can be serialized.
 */
public class DetailTv$DataEntity$YyuserEntity implements Serializable {

    /**
     * Unset ints read as 0, so a missing value looks the same as 0.
     */
    private int miniNum;
    private String uname;
    private int userid;

    public int getMiniNum() {
        return miniNum;
    }

    public String getUname() {
        return uname;
    }

    public int getUserid() {
        return userid;
    }

    public void setMiniNum(int miniNum) {
        this.miniNum = miniNum;
    }

    public void setUname(String uname) {
        this.uname = uname;
    }

    public void setUserid(int userid) {
        this.userid = userid;
    }
}
