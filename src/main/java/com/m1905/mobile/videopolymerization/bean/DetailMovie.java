/*
 * Describes a movie response as a list of DataEntity records. getData never returns null: when no
 * list has been set, it stores and returns a one-element list holding a blank DataEntity, so
 * getData().get(0) works without a null check. A non-null empty list given to setData is returned
 * as is, and get(0) on it throws IndexOutOfBoundsException. Each DataEntity holds the movie's text
 * fields, several int fields and three nested lists, ThirdSrc, yyUser and relatefilm, which stay
 * null until set.
 */
package com.m1905.mobile.videopolymerization.bean;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 电影详情
 */

public class DetailMovie extends ReqEntity {

    /**
     * Null until setData runs or until the first getData call installs the placeholder list.
     */
    private List<DetailMovie.DataEntity> data;

    public List<DetailMovie.DataEntity> getData() {

        // Example: on a new DetailMovie, getData().size() is 1, and get(0).getTitle() is null
        // while get(0).getId() is 0. The list is kept in the field, so later calls return the same
        // list until setData replaces it.
        if (data == null) {
            data = new ArrayList<>();
            data.add(new DetailMovie.DataEntity());
        }

        return data;
    }

    public void setData(List<DetailMovie.DataEntity> data) {
        this.data = data;
    }

    /**
     * One movie record. All its own fields and nested entity types implement or use Serializable
     * types, so the element types of its lists must be serializable too for Java serialization to
     * succeed.
     */
    public static class DataEntity implements Serializable {

            private String actor;
            private String addtime;
            private String areas;
            private String bmonth;
            private String bucket;
            private String description;
            private String director;
            private String flackthumb;
            /**
             * An int that reads 0 when unset, while movieid is a separate String field.
             */
            private int id;
            private String img;
            /**
             * Reads 0 when unset, as on the placeholder record.
             */
            private int isfinish;
            private String language;
            private String movieid;
            /**
             * newEpisode and totalEpisode are Strings, so parse them before comparing episode
             * counts.
             */
            private String newEpisode;
            private String op;
            /**
             * This record has its own playurl, and each ThirdSrcEntity carries another.
             */
            private String playurl;
            /**
             * Starts at 0 and changes only through setRecordertype or a deserializer that sets the
             * field.
             */
            private int recordertype = 0;
            /**
             * A String here but an int in Comments.CommentEntity, so code shared between the two
             * must convert.
             */
            private String score;
            private String terminal;
            private String title;
            private String totalEpisode;
            /**
             * The numeric type sits next to a separate typeName String; the two are set
             * independently, and nothing here keeps them consistent.
             */
            private int type;
            private String typeName;
            private String url;
            private String watchTime;
            /**
             * Reads 0 when unset.
             */
            private int webPlay;
            /**
             * An int, unlike bmonth and addtime, which are Strings.
             */
            private int years;
            /**
             * A String here, but an int in DetailMovie.DataEntity.YyuserEntity.
             */
            private String userid;

            public String getBucket() {
                return bucket;
            }

            public void setBucket(String bucket) {
                this.bucket = bucket;
            }

            public String getOp() {
                return op;
            }

            public void setOp(String op) {
                this.op = op;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            /**
             * Returns the held list or null, never an empty default.
             */
            public List<RelatefilmEntity> getRelatefilm() {
                return relatefilm;
            }

            public void setRelatefilm(List<RelatefilmEntity> relatefilm) {
                this.relatefilm = relatefilm;
            }

            /**
             * Declared after its accessors; null until set.
             */
            private List<RelatefilmEntity> relatefilm;
            /**
             * Unlike the other fields, this name starts with a capital letter; its accessors are
             * getThirdSrc and setThirdSrc.
             */
            private List<DetailMovie.DataEntity.ThirdSrcEntity> ThirdSrc;



            /**
             * Returns 0 unless a setter or deserializer changed it.
             */
            public int getRecordertype() {
                return recordertype;
            }

            public void setRecordertype(int recordertype) {
                this.recordertype = recordertype;
            }


            /**
             * Null until setYyUser runs.
             */
            private List<DetailMovie.DataEntity.YyuserEntity> yyUser;


            public String getActor() {
                return actor;
            }

            public void setActor(String actor) {
                this.actor = actor;
            }

            public String getAddtime() {
                return addtime;
            }

            public void setAddtime(String addtime) {
                this.addtime = addtime;
            }

            public String getAreas() {
                return areas;
            }

            public void setAreas(String areas) {
                this.areas = areas;
            }

            public String getBmonth() {
                return bmonth;
            }

            public void setBmonth(String bmonth) {
                this.bmonth = bmonth;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getDirector() {
                return director;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public String getFlackthumb() {
                return flackthumb;
            }

            public void setFlackthumb(String flackthumb) {
                this.flackthumb = flackthumb;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getImg() {
                return img;
            }

            public void setImg(String img) {
                this.img = img;
            }

            public int getIsfinish() {
                return isfinish;
            }

            public void setIsfinish(int isfinish) {
                this.isfinish = isfinish;
            }

            public String getLanguage() {
                return language;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public String getMovieid() {
                return movieid;
            }

            public void setMovieid(String movieid) {
                this.movieid = movieid;
            }

            public String getNewEpisode() {
                return newEpisode;
            }

            public void setNewEpisode(String newEpisode) {
                this.newEpisode = newEpisode;
            }

            public String getPlayurl() {
                return playurl;
            }

            public void setPlayurl(String playurl) {
                this.playurl = playurl;
            }

            public String getScore() {
                return score;
            }

            public void setScore(String score) {
                this.score = score;
            }

            public String getTerminal() {
                return terminal;
            }

            public void setTerminal(String terminal) {
                this.terminal = terminal;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getTotalEpisode() {
                return totalEpisode;
            }

            public void setTotalEpisode(String totalEpisode) {
                this.totalEpisode = totalEpisode;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getWatchTime() {
                return watchTime;
            }

            public void setWatchTime(String watchTime) {
                this.watchTime = watchTime;
            }

            public int getWebPlay() {
                return webPlay;
            }

            public void setWebPlay(int webPlay) {
                this.webPlay = webPlay;
            }

            public int getYears() {
                return years;
            }

            public void setYears(int years) {
                this.years = years;
            }

            /**
             * Returns the held list itself or null, so callers must check for null before
             * iterating.
             */
            public List<DetailMovie.DataEntity.ThirdSrcEntity> getThirdSrc() {
                return ThirdSrc;
            }

            public void setThirdSrc(List<DetailMovie.DataEntity.ThirdSrcEntity> ThirdSrc) {
                this.ThirdSrc = ThirdSrc;
            }

            /**
             * Returns the held list itself or null; changes made through it change this record.
             */
            public List<DetailMovie.DataEntity.YyuserEntity> getYyUser() {
                return yyUser;
            }

            public void setYyUser(List<DetailMovie.DataEntity.YyuserEntity> yyUser) {
                this.yyUser = yyUser;
            }



        /**
         * miniNum and userid read 0 when absent. userid is an int here but a String in
         * DetailMovie.DataEntity, so convert one side before comparing.
         */
        public static class YyuserEntity implements Serializable {

            /**
             * Reads 0 when never set.
             */
            private int miniNum;
            private String uname;
            /**
             * Example of the conversion: Integer.toString(42).equals("42") is true, but a
             * DataEntity userid of "042" would not match 42 by string comparison.
             */
            private int userid;

            public int getMiniNum() {
                return miniNum;
            }

            public void setMiniNum(int miniNum) {
                this.miniNum = miniNum;
            }

            public String getUname() {
                return uname;
            }

            public void setUname(String uname) {
                this.uname = uname;
            }

            public int getUserid() {
                return userid;
            }

            public void setUserid(int userid) {
                this.userid = userid;
            }
            }

        /**
         * One alternative source for the movie, with an icon, a display name srcname, a numeric
         * srcid and its own playurl.
         */
        public static class ThirdSrcEntity implements Serializable {

            private String icon;
            private String playurl;
            /**
             * Reads 0 when never set, so 0 cannot be told apart from a missing id.
             */
            private int srcid;
            private String srcname;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getPlayurl() {
                return playurl;
            }

            public void setPlayurl(String playurl) {
                this.playurl = playurl;
            }

            public int getSrcid() {
                return srcid;
            }

            public void setSrcid(int srcid) {
                this.srcid = srcid;
            }

            public String getSrcname() {
                return srcname;
            }

            public void setSrcname(String srcname) {
                this.srcname = srcname;
            }
            }
    }
}
