package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializable, so every object reachable through its list fields must be Serializable too.
 * Otherwise serialization throws NotSerializableException.
 */
public class DetailTv$DataEntity implements Serializable {

    private String actor;
    private String addtime;
    private String areas;
    private String bmonth;
    private String bucket;
    private String description;
    private String director;
    private String flackthumb;
    /**
     * id is an int while movieid is a String, so the two cannot be compared directly.
     */
    private int id;
    private String img;
    /**
     * Like the other int fields, this reads 0 when never set, and 0 cannot be told apart from a
     * missing value.
     */
    private int isfinish;
    private String language;
    private String movieid;
    /**
     * newEpisode and totalEpisode are text. Parse them before doing arithmetic, for example to
     * show "12/24".
     */
    private String newEpisode;
    private String op;
    private String playurl;
    /**
     * The score is kept as text, so any ordering by score needs parsing first.
     */
    private String score;
    private String terminal;
    private String title;
    private String totalEpisode;
    private int type;
    private String typeName;
    private String url;
    private String userid;
    /**
     * This is the only field here with a non-null default, so getVideomodule gives "" unless null
     * is set explicitly.
     */
    private String videomodule = "";
    private String watchTime;
    private String years;
    private int recordertype;
    private int watchCount;
    private int webPlay;
    private List<RelatefilmEntity> relatefilm;
    /**
     * The field name starts with a capital letter. Mapping by field name sees "ThirdSrc", while
     * bean getter and setter mapping sees "thirdSrc".
     */
    private List<DetailTv$DataEntity$ThirdSrcEntity> ThirdSrc;
    private List<DetailTv$DataEntity$YyuserEntity> yyUser;

    public String getActor() {
        return actor;
    }

    public String getAddtime() {
        return addtime;
    }

    public String getAreas() {
        return areas;
    }

    public String getBmonth() {
        return bmonth;
    }

    public String getBucket() {
        return bucket;
    }

    public String getDescription() {
        return description;
    }

    public String getDirector() {
        return director;
    }

    public String getFlackthumb() {
        return flackthumb;
    }

    public int getId() {
        return id;
    }

    public String getImg() {
        return img;
    }

    public int getIsfinish() {
        return isfinish;
    }

    public String getLanguage() {
        return language;
    }

    public String getMovieid() {
        return movieid;
    }

    public String getNewEpisode() {
        return newEpisode;
    }

    public String getOp() {
        return op;
    }

    public String getPlayurl() {
        return playurl;
    }

    public int getRecordertype() {
        return recordertype;
    }

    /**
     * Returns null when unset, unlike DetailTv.getData, which always supplies a list.
     */
    public List<RelatefilmEntity> getRelatefilm() {
        return relatefilm;
    }

    public String getScore() {
        return score;
    }

    public String getTerminal() {
        return terminal;
    }

    /**
     * Returns null when unset. Check before reading episode sources.
     */
    public List<DetailTv$DataEntity$ThirdSrcEntity> getThirdSrc() {
        return ThirdSrc;
    }

    public String getTitle() {
        return title;
    }

    public String getTotalEpisode() {
        return totalEpisode;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getUrl() {
        return url;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideomodule() {
        return videomodule;
    }

    public int getWatchCount() {
        return watchCount;
    }

    public String getWatchTime() {
        return watchTime;
    }

    public int getWebPlay() {
        return webPlay;
    }

    public String getYears() {
        return years;
    }

    /**
     * Returns null when unset. Check before iterating.
     */
    public List<DetailTv$DataEntity$YyuserEntity> getYyUser() {
        return yyUser;
    }

    public void setActor(String actor) {
        this.actor = actor;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public void setAreas(String areas) {
        this.areas = areas;
    }

    public void setBmonth(String bmonth) {
        this.bmonth = bmonth;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDirector(String director) {
        this.director = director;
    }

    public void setFlackthumb(String flackthumb) {
        this.flackthumb = flackthumb;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setIsfinish(int isfinish) {
        this.isfinish = isfinish;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setMovieid(String movieid) {
        this.movieid = movieid;
    }

    public void setNewEpisode(String newEpisode) {
        this.newEpisode = newEpisode;
    }

    public void setOp(String op) {
        this.op = op;
    }

    public void setPlayurl(String playurl) {
        this.playurl = playurl;
    }

    public void setRecordertype(int recordertype) {
        this.recordertype = recordertype;
    }

    /**
     * The list setters keep the caller's list reference, not a copy.
     */
    public void setRelatefilm(List<RelatefilmEntity> relatefilm) {
        this.relatefilm = relatefilm;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setTerminal(String terminal) {
        this.terminal = terminal;
    }

    public void setThirdSrc(List<DetailTv$DataEntity$ThirdSrcEntity> ThirdSrc) {
        this.ThirdSrc = ThirdSrc;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalEpisode(String totalEpisode) {
        this.totalEpisode = totalEpisode;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public void setVideomodule(String videomodule) {
        this.videomodule = videomodule;
    }

    public void setWatchCount(int watchCount) {
        this.watchCount = watchCount;
    }

    public void setWatchTime(String watchTime) {
        this.watchTime = watchTime;
    }

    public void setWebPlay(int webPlay) {
        this.webPlay = webPlay;
    }

    public void setYears(String years) {
        this.years = years;
    }

    public void setYyUser(List<DetailTv$DataEntity$YyuserEntity> yyUser) {
        this.yyUser = yyUser;
    }
}
