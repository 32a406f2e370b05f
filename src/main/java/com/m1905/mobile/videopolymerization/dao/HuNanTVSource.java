/*
 * Holds a nested result: a top-level int code with a DataEntity, which in turn carries a
 * DetailEntity and two lists of URL strings. Each level only stores and returns what its setters
 * are given, with no checks, copying or defaults beyond Java's own, so an unset int reads 0 and an
 * unset object or list reads null. Readers walk getData, then getDetail or a URL list, and must
 * check for null at each step.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.List;

public class HuNanTVSource {

    /**
     * Reads 0 until setCode is called, so a zero code cannot be told apart from one never set.
     */
    private int code;
    private DataEntity data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Returns null until setData is called; callers reaching into getDetail or the URL lists need
     * a null check here first.
     */
    public DataEntity getData() {
        return data;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    /**
     * Groups the detail record with its two URL lists; nothing ties the lists to each other, so
     * they may differ in length or either may be null.
     */
    public static class DataEntity {
        /**
         * Left null unless setDetail is called.
         */
        private DetailEntity detail;
        private List<String> m3u8Url;
        private List<String> mp4Url;

        public DetailEntity getDetail() {
            return detail;
        }

        public void setDetail(DetailEntity detail) {
            this.detail = detail;
        }

        /**
         * Hands back the stored list itself, not a copy, so changes made through it show up in
         * this object.
         */
        public List<String> getM3u8Url() {
            return m3u8Url;
        }

        /**
         * Stores the caller's list reference as is; later edits to that list by the caller are
         * seen here too.
         */
        public void setM3u8Url(List<String> m3u8Url) {
            this.m3u8Url = m3u8Url;
        }

        public List<String> getMp4Url() {
            return mp4Url;
        }

        public void setMp4Url(List<String> mp4Url) {
            this.mp4Url = mp4Url;
        }

        /**
         * Flat record of attributes, each a private field with a matching getter and setter that
         * only store and return the value.
         */
        public static class DetailEntity {
            private int clip_type;
            private int collectionId;
            private String collectionName;
            private String desc;
            private String director;
            private int favorite;
            private String image;
            private int isFull;
            /**
             * isend, lastseries and rootid are kept as String while the nearby flags ispay and
             * isvip are int, so tests on them differ: text needs equals and a null check, ints
             * default to 0.
             */
            private String isend;
            private int ispay;
            private int isvip;
            private String keywords;
            private String lastseries;
            private int like;
            private String name;
            private String pcUrl;
            /**
             * playCount and totalvideocount are String while seriescount is int, so arithmetic
             * across them needs a parse first, which fails on non-numeric or null text.
             */
            private String playCount;
            private String player;
            private String publishTime;
            private String rootid;
            private int seriescount;
            /**
             * time is an int with no unit shown in the code; it is stored and returned unchanged.
             */
            private int time;
            private String totalvideocount;
            private int typeId;
            private String typeName;
            private String v_desc;
            private int videoId;
            private int year;

            /**
             * Accessor names keep the field's underscore, as getClip_type and getV_desc do, so
             * renaming a field means renaming its getter and setter together.
             */
            public int getClip_type() {
                return clip_type;
            }

            public void setClip_type(int clip_type) {
                this.clip_type = clip_type;
            }

            public int getCollectionId() {
                return collectionId;
            }

            public void setCollectionId(int collectionId) {
                this.collectionId = collectionId;
            }

            public String getCollectionName() {
                return collectionName;
            }

            public void setCollectionName(String collectionName) {
                this.collectionName = collectionName;
            }

            public String getDesc() {
                return desc;
            }

            public void setDesc(String desc) {
                this.desc = desc;
            }

            public String getDirector() {
                return director;
            }

            public void setDirector(String director) {
                this.director = director;
            }

            public int getFavorite() {
                return favorite;
            }

            public void setFavorite(int favorite) {
                this.favorite = favorite;
            }

            public String getImage() {
                return image;
            }

            public void setImage(String image) {
                this.image = image;
            }

            public int getIsFull() {
                return isFull;
            }

            public void setIsFull(int isFull) {
                this.isFull = isFull;
            }

            public String getIsend() {
                return isend;
            }

            public void setIsend(String isend) {
                this.isend = isend;
            }

            public int getIspay() {
                return ispay;
            }

            public void setIspay(int ispay) {
                this.ispay = ispay;
            }

            public int getIsvip() {
                return isvip;
            }

            public void setIsvip(int isvip) {
                this.isvip = isvip;
            }

            public String getKeywords() {
                return keywords;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public String getLastseries() {
                return lastseries;
            }

            public void setLastseries(String lastseries) {
                this.lastseries = lastseries;
            }

            public int getLike() {
                return like;
            }

            public void setLike(int like) {
                this.like = like;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getPcUrl() {
                return pcUrl;
            }

            public void setPcUrl(String pcUrl) {
                this.pcUrl = pcUrl;
            }

            public String getPlayCount() {
                return playCount;
            }

            public void setPlayCount(String playCount) {
                this.playCount = playCount;
            }

            public String getPlayer() {
                return player;
            }

            public void setPlayer(String player) {
                this.player = player;
            }

            public String getPublishTime() {
                return publishTime;
            }

            public void setPublishTime(String publishTime) {
                this.publishTime = publishTime;
            }

            public String getRootid() {
                return rootid;
            }

            public void setRootid(String rootid) {
                this.rootid = rootid;
            }

            public int getSeriescount() {
                return seriescount;
            }

            public void setSeriescount(int seriescount) {
                this.seriescount = seriescount;
            }

            public int getTime() {
                return time;
            }

            public void setTime(int time) {
                this.time = time;
            }

            public String getTotalvideocount() {
                return totalvideocount;
            }

            public void setTotalvideocount(String totalvideocount) {
                this.totalvideocount = totalvideocount;
            }

            public int getTypeId() {
                return typeId;
            }

            public void setTypeId(int typeId) {
                this.typeId = typeId;
            }

            public String getTypeName() {
                return typeName;
            }

            public void setTypeName(String typeName) {
                this.typeName = typeName;
            }

            public String getV_desc() {
                return v_desc;
            }

            public void setV_desc(String v_desc) {
                this.v_desc = v_desc;
            }

            /**
             * videoId and collectionId are both int and read 0 when never set.
             */
            public int getVideoId() {
                return videoId;
            }

            public void setVideoId(int videoId) {
                this.videoId = videoId;
            }

            public int getYear() {
                return year;
            }

            /**
             * Stores the year as given, with no range check.
             */
            public void setYear(int year) {
                this.year = year;
            }
        }
    }

}
