/*
 * One history record, held as a standalone Serializable object rather than a ReqEntity subclass,
 * so it carries no res or message. Every field has a default. A new instance reports id, watchtime
 * and addtime as "0", the name and path strings as empty, the int fields as zero, and videomodule
 * as TypeCodes.filmType. A string becomes null only if its setter is given null.
 */
package com.m1905.mobile.videopolymerization.bean;

import com.m1905.mobile.videopolymerization.config.TypeCodes;

import java.io.Serializable;

public class HistoryDetail implements Serializable{
    /**
     * These three are Strings that default to "0". Integer.parseInt on a fresh record therefore
     * yields 0 rather than throwing on an empty or null value.
     */
    private String id = "0";
    private String watchtime = "0";
    private String addtime = "0";
    private String videoName = "";
    private String moudle = "";
    private String imgpath = "";
    private int type = 0;
    private int isWeb;
    /**
     * setRecordertype assigns this capitalised field without this. Its parameter is spelled in
     * lower case, so it does not shadow the field.
     */
    private int Recordertype = 0;
    private int watchcount = 0;
    private String videomodule = TypeCodes.filmType;

    public String getAddtime() {
        return addtime;
    }

    public String getId() {
        return id;
    }

    public String getImgpath() {
        return imgpath;
    }

    public int getIsWeb() {
        return isWeb;
    }

    public String getMoudle() {
        return moudle;
    }

    public int getRecordertype() {
        return Recordertype;
    }

    public int getType() {
        return type;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideomodule() {
        return videomodule;
    }

    public int getWatchcount() {
        return watchcount;
    }

    public String getWatchtime() {
        return watchtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setImgpath(String imgpath) {
        this.imgpath = imgpath;
    }

    public void setIsWeb(int isWeb) {
        this.isWeb = isWeb;
    }

    public void setMoudle(String moudle) {
        this.moudle = moudle;
    }

    public void setRecordertype(int recordertype) {
        Recordertype = recordertype;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideomodule(String videomodule) {
        this.videomodule = videomodule;
    }

    public void setWatchcount(int watchcount) {
        this.watchcount = watchcount;
    }

    public void setWatchtime(String watchtime) {
        this.watchtime = watchtime;
    }
}
