/*
 * Holds one page of recommended videos parsed from a JSON response: a count, a recommendation
 * string and a list of RecommandVideo entries. The string constants are the JSON keys the parser
 * reads for each field, and RecommandVideo keeps its per-video fields under its own key constants.
 * Both classes are plain mutable holders with getters and setters and no checks on the values.
 */
package com.valsaro.player.net.entity;

import java.util.ArrayList;
import java.util.List;

public class RecommandVideoList {

    /**
     * JSON keys for the top-level fields, read from the response's data object by
     * RecommandVideoListProtocol.
     */
    public static final String COUNT = "count";
    public static final String RECOMMEND_DNA = "recommend_DNA";
    public static final String VIDEOS = "videos";

    /**
     * Taken from the response and defaulting to 0; it is not checked against the size of videos.
     */
    private int count;

    private String recommend_DNA;

    /**
     * Starts as an empty list, so a new instance returns a non-null list until setVideos replaces
     * it.
     */
    private List<RecommandVideo> videos = new ArrayList<RecommandVideo>();

    public int getCount() {
        return count;
    }

    public String getRecommend_DNA() {
        return recommend_DNA;
    }

    /**
     * Returns the stored list itself, so changes made by the caller affect this object.
     */
    public List<RecommandVideo> getVideos() {
        return videos;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setRecommend_DNA(String recommend_DNA) {
        this.recommend_DNA = recommend_DNA;
    }

    /**
     * Keeps the reference passed in rather than a copy; passing null makes getVideos return null.
     */
    public void setVideos(List<RecommandVideo> videos) {
        this.videos = videos;
    }

    /**
     * One recommended video; the parser fills every field through opt getters, so a missing key
     * leaves an empty string or zero.
     */
    public static class RecommandVideo {

        /**
         * Key names for each field of one video object in the JSON array.
         */
        public static final String CATE_CODE = "cate_code";
        public static final String CID = "cid";
        public static final String DOWNLOAD_URL = "download_url";
        public static final String HOR_BIG_PIC = "hor_big_pic";
        public static final String PLAY_COUNT = "play_count";
        public static final String PUBLISH_TIME = "publish_time";
        public static final String SITE = "site";
        public static final String TIME_LENGTH = "time_length";
        public static final String TIP = "tip";
        public static final String URL_HIGH = "url_high";
        public static final String URL_HTML5 = "url_html5";
        public static final String VID = "vid";
        public static final String VIDEO_NAME = "video_name";

        private String cate_code;
        private int cid;
        private String download_url;
        private String hor_big_pic;
        /**
         * play_count, time_length and vid are long and parsed with optLong, while cid and site are
         * int.
         */
        private long play_count;
        private String publish_time;
        private int site;
        private long time_length;
        private String tip;
        private String url_high;
        private String url_html5;
        private long vid;
        private String video_name;

        public String getCate_code() {
            return cate_code;
        }

        public int getCid() {
            return cid;
        }

        public String getDownload_url() {
            return download_url;
        }

        public String getHor_big_pic() {
            return hor_big_pic;
        }

        public long getPlay_count() {
            return play_count;
        }

        public String getPublish_time() {
            return publish_time;
        }

        public int getSite() {
            return site;
        }

        public long getTime_length() {
            return time_length;
        }

        public String getTip() {
            return tip;
        }

        public String getUrl_high() {
            return url_high;
        }

        public String getUrl_html5() {
            return url_html5;
        }

        public long getVid() {
            return vid;
        }

        public String getVideo_name() {
            return video_name;
        }

        public void setCate_code(String cate_code) {
            this.cate_code = cate_code;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public void setDownload_url(String download_url) {
            this.download_url = download_url;
        }

        public void setHor_big_pic(String hor_big_pic) {
            this.hor_big_pic = hor_big_pic;
        }

        public void setPlay_count(long play_count) {
            this.play_count = play_count;
        }

        public void setPublish_time(String publish_time) {
            this.publish_time = publish_time;
        }

        public void setSite(int site) {
            this.site = site;
        }

        public void setTime_length(long time_length) {
            this.time_length = time_length;
        }

        public void setTip(String tip) {
            this.tip = tip;
        }

        public void setUrl_high(String url_high) {
            this.url_high = url_high;
        }

        public void setUrl_html5(String url_html5) {
            this.url_html5 = url_html5;
        }

        public void setVid(long vid) {
            this.vid = vid;
        }

        public void setVideo_name(String video_name) {
            this.video_name = video_name;
        }
    }
}
