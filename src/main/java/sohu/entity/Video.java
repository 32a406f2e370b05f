/*
 * Carries one entry of an open-API list as plain data: one private field per value, each with a
 * getter and setter that store or return it unchanged. Nothing is checked, so a value never set
 * reads as 0 for numbers and null for text, and setters accept null.
 */
package sohu.entity;

/**
 * A video or album of the open API's lists.
 */
public class Video {
    /**
     * A long, the same type PlayVideoHelper.playSohuOnlineVideo takes for its aid, so the value
     * passes straight through without narrowing.
     */
    private long aid;
    private String album_desc;
    private String album_name;
    private String area;
    private int area_id;
    private String cate_code;
    private int cid;
    private String director;
    private String hor_high_pic;
    private String hor_pic;
    /**
     * The is_ values are plain ints rather than booleans, so whatever number was set is kept and
     * callers decide which values count as true.
     */
    private int is_album;
    private int is_download;
    private int is_original_code;
    private int is_sohuown;
    private int is_super_code;
    private int is_trailer;
    private String language;
    private int language_id;
    private int latest_video_count;
    private String main_actor;
    /**
     * Long, so counts beyond the int limit of 2,147,483,647 still fit.
     */
    private long play_count;
    /**
     * Kept as text, so comparing scores needs a parse first; as strings, "9.5" sorts after "10.0".
     */
    private String score;
    private String search_name;
    /**
     * An int, matching the site parameter of PlayVideoHelper.playSohuOnlineVideo, which takes it
     * together with aid and vid.
     */
    private int site;
    private long time_length;
    private String tip;
    private int total_video_count;
    private int update_status;
    /**
     * Held as text and never parsed into a date, so no format is checked.
     */
    private String update_time;
    private String updateNotification;
    private String ver_high_pic;
    private String ver_pic;
    /**
     * Long like aid, matching the vid parameter of PlayVideoHelper.playSohuOnlineVideo.
     */
    private long vid;
    private String video_desc;
    private String video_name;
    /**
     * 0 is also the unset value, so an entry never given an order cannot be told from one set to
     * 0.
     */
    private int video_order;
    private int year;

    /**
     * Each pair below only reads or writes its own field; a setter called twice keeps the last
     * value.
     */
    public long getAid() { return aid; }
    public void setAid(long aid) { this.aid = aid; }
    public String getAlbum_desc() { return album_desc; }
    public void setAlbum_desc(String album_desc) { this.album_desc = album_desc; }
    public String getAlbum_name() { return album_name; }
    public void setAlbum_name(String album_name) { this.album_name = album_name; }
    public String getArea() { return area; }
    public void setArea(String area) { this.area = area; }
    public int getArea_id() { return area_id; }
    public void setArea_id(int area_id) { this.area_id = area_id; }
    public String getCate_code() { return cate_code; }
    public void setCate_code(String cate_code) { this.cate_code = cate_code; }
    public int getCid() { return cid; }
    public void setCid(int cid) { this.cid = cid; }
    public String getDirector() { return director; }
    public void setDirector(String director) { this.director = director; }
    public String getHor_high_pic() { return hor_high_pic; }
    public void setHor_high_pic(String hor_high_pic) { this.hor_high_pic = hor_high_pic; }
    public String getHor_pic() { return hor_pic; }
    public void setHor_pic(String hor_pic) { this.hor_pic = hor_pic; }
    public int getIs_album() { return is_album; }
    public void setIs_album(int is_album) { this.is_album = is_album; }
    public int getIs_download() { return is_download; }
    public void setIs_download(int is_download) { this.is_download = is_download; }
    public int getIs_original_code() { return is_original_code; }
    public void setIs_original_code(int is_original_code) { this.is_original_code = is_original_code; }
    public int getIs_sohuown() { return is_sohuown; }
    public void setIs_sohuown(int is_sohuown) { this.is_sohuown = is_sohuown; }
    public int getIs_super_code() { return is_super_code; }
    public void setIs_super_code(int is_super_code) { this.is_super_code = is_super_code; }
    public int getIs_trailer() { return is_trailer; }
    public void setIs_trailer(int is_trailer) { this.is_trailer = is_trailer; }
    public String getLanguage() { return language; }
    public void setLanguage(String language) { this.language = language; }
    public int getLanguage_id() { return language_id; }
    public void setLanguage_id(int language_id) { this.language_id = language_id; }
    public int getLatest_video_count() { return latest_video_count; }
    public void setLatest_video_count(int latest_video_count) { this.latest_video_count = latest_video_count; }
    public String getMain_actor() { return main_actor; }
    public void setMain_actor(String main_actor) { this.main_actor = main_actor; }
    public long getPlay_count() { return play_count; }
    public void setPlay_count(long play_count) { this.play_count = play_count; }
    public String getScore() { return score; }
    public void setScore(String score) { this.score = score; }
    public String getSearch_name() { return search_name; }
    public void setSearch_name(String search_name) { this.search_name = search_name; }
    public int getSite() { return site; }
    public void setSite(int site) { this.site = site; }
    public long getTime_length() { return time_length; }
    public void setTime_length(long time_length) { this.time_length = time_length; }
    public String getTip() { return tip; }
    public void setTip(String tip) { this.tip = tip; }
    public int getTotal_video_count() { return total_video_count; }
    public void setTotal_video_count(int total_video_count) { this.total_video_count = total_video_count; }
    public int getUpdate_status() { return update_status; }
    public void setUpdate_status(int update_status) { this.update_status = update_status; }
    public String getUpdate_time() { return update_time; }
    public void setUpdate_time(String update_time) { this.update_time = update_time; }
    public String getUpdateNotification() { return updateNotification; }
    public void setUpdateNotification(String updateNotification) { this.updateNotification = updateNotification; }
    public String getVer_high_pic() { return ver_high_pic; }
    public void setVer_high_pic(String ver_high_pic) { this.ver_high_pic = ver_high_pic; }
    public String getVer_pic() { return ver_pic; }
    public void setVer_pic(String ver_pic) { this.ver_pic = ver_pic; }
    public long getVid() { return vid; }
    public void setVid(long vid) { this.vid = vid; }
    public String getVideo_desc() { return video_desc; }
    public void setVideo_desc(String video_desc) { this.video_desc = video_desc; }
    public String getVideo_name() { return video_name; }
    public void setVideo_name(String video_name) { this.video_name = video_name; }
    public int getVideo_order() { return video_order; }
    public void setVideo_order(int video_order) { this.video_order = video_order; }
    public int getYear() { return year; }
    public void setYear(int year) { this.year = year; }
}
