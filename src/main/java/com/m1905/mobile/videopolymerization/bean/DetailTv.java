/*
 * Holds the detail payload of a response: the res and message inherited from ReqEntity, plus a
 * list of DataEntity records. Each DataEntity has flat String and int fields and three nested
 * lists. Its ThirdSrcEntity entries hold EpiscodeEntity lists of their own, so the data forms a
 * tree: DetailTv → DataEntity → ThirdSrcEntity → EpiscodeEntity. Every type here is a passive
 * holder with a plain getter and setter for each field. The only logic is in getData, which fills
 * the data field in place the first time it is read while null. Every nested type shown implements
 * Serializable, and DetailTv inherits Serializable from ReqEntity.
 */
package com.m1905.mobile.videopolymerization.bean;


import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 详情
 */

public class DetailTv extends ReqEntity {

    /**
     * Null until setData runs or getData is first called. After that, getData hands out the list
     * stored here, so all callers share and can mutate the same instance.
     */
    private List<DetailTv.DataEntity> data;



    /**
     * Never returns null: falls back to a list holding one empty entry.
     */
    public List<DetailTv.DataEntity> getData() {
        // Only null triggers the fallback. An empty list passed to setData is returned as is, so
        // getData().get(0) throws IndexOutOfBoundsException in that case, yet succeeds after the
        // field was null.
        if(data==null){
            // The fallback is kept in the field rather than built fresh on each call. A second
            // call therefore returns the same one-element list, and edits to its entry persist.
            // That entry has null strings, zero ints and null lists, except videomodule, which
            // starts as "".
            data=new ArrayList<>();
            data.add(new DetailTv.DataEntity());
        }
        return data;
    }

    /**
     * Replaces the list outright, with no copy. Passing null makes the next getData rebuild the
     * one-entry fallback.
     */
    public void setData(List<DetailTv.DataEntity> data) {
        this.data = data;
    }

    /**
     * One detail record. Its id is an int while movieid is a String, so the two cannot be compared
     * or passed on interchangeably without a conversion.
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
        private int id;
        private String img;
        private int isfinish;
        private String language;
        private String movieid;
        private String newEpisode;
        private String op;
        private String playurl;
        private String score;
        private String terminal;
        private String title;
        private String totalEpisode;
        private int type;
        private String typeName;
        private String url;
        private String userid;
        /**
         * Starts as "", so a fresh entry, including the fallback made by getData, returns a
         * non-null value from getVideomodule. Calling setVideomodule(null) removes that guarantee.
         */
        private String videomodule = "";
        private String watchTime;
        private String years;
        private int recordertype;
        private int watchCount;
        private int webPlay;
        /**
         * These three lists start as null, and no getter substitutes a default. Callers must check
         * for null before iterating, unlike with the top-level getData.
         */
        private List<RelatefilmEntity> relatefilm;
        /**
         * The field keeps its capitalised name, which getThirdSrc and setThirdSrc read and write.
         * The setter's parameter has the same name and shadows the field, so the setter has to
         * assign through this.
         */
        private List<DetailTv.DataEntity.ThirdSrcEntity> ThirdSrc;
        private List<DetailTv.DataEntity.YyuserEntity> yyUser;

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

        public List<RelatefilmEntity> getRelatefilm() {
            return relatefilm;
        }

        public String getScore() {
            return score;
        }

        public String getTerminal() {
            return terminal;
        }

        public List<DetailTv.DataEntity.ThirdSrcEntity> getThirdSrc() {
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

        public List<DetailTv.DataEntity.YyuserEntity> getYyUser() {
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

        public void setRelatefilm(List<RelatefilmEntity> relatefilm) {
            this.relatefilm = relatefilm;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public void setTerminal(String terminal) {
            this.terminal = terminal;
        }

        public void setThirdSrc(List<DetailTv.DataEntity.ThirdSrcEntity> ThirdSrc) {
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

        public void setYyUser(List<DetailTv.DataEntity.YyuserEntity> yyUser) {
            this.yyUser = yyUser;
        }

        /**
         * Serializable so that the yyUser list of DetailTv.DataEntity can be serialized.
         */
        public static class YyuserEntity implements Serializable {

            /**
             * userid is an int here, whereas DataEntity.userid is a String. Comparing the two
             * needs a conversion such as String.valueOf.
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

        /**
         * Serializable because DetailTv.DataEntity keeps a list of these. Dropping it breaks serializing
         * the whole detail entry.
         */
        public static class ThirdSrcEntity implements Serializable {

            /**
             * count is stored independently of episcode, and nothing here keeps it equal to
             * episcode.size(). A caller reading both may see different numbers.
             */
            private int count;
            private String icon;
            private String srcid;
            private String srcname;
            private List<DetailTv.DataEntity.ThirdSrcEntity.EpiscodeEntity> episcode;

            public int getCount() {
                return count;
            }

            public List<DetailTv.DataEntity.ThirdSrcEntity.EpiscodeEntity> getEpiscode() {
                return episcode;
            }

            public String getIcon() {
                return icon;
            }

            public String getSrcid() {
                return srcid;
            }

            public String getSrcname() {
                return srcname;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setEpiscode(List<DetailTv.DataEntity.ThirdSrcEntity.EpiscodeEntity> episcode) {
                this.episcode = episcode;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setSrcid(String srcid) {
                this.srcid = srcid;
            }

            public void setSrcname(String srcname) {
                this.srcname = srcname;
            }

            /**
             * Serializable because DetailTv.DataEntity holds these through ThirdSrcEntity lists. Without it,
             * serializing that entity fails.
             */
            public static class EpiscodeEntity implements Serializable {

                /**
                 * The episode number is a String, so sorting by it with String ordering puts "10"
                 * before "9" unless the caller parses it.
                 */
                private String episodeNumber;
                /**
                 * This id is a String, while the enclosing DataEntity.id is an int.
                 */
                private String id;
                private String type;

                public String getEpisodeNumber() {
                    return episodeNumber;
                }

                public String getId() {
                    return id;
                }

                public String getType() {
                    return type;
                }

                public void setEpisodeNumber(String episodeNumber) {
                    this.episodeNumber = episodeNumber;
                }

                public void setId(String id) {
                    this.id = id;
                }

                public void setType(String type) {
                    this.type = type;
                }
            }
        }
    }
}
