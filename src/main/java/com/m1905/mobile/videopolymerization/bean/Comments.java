/*
 * Models a paged comment response. DataEntity holds paging values (pi, ps, totalPages, and count
 * kept as a String) and a list of CommentEntity rows, each one comment with its author, time,
 * praise count and integer score. addDataList merges a later page into the list already held
 * instead of replacing it. The nested types implement Serializable, and Java serialization needs
 * every field's runtime type to be serializable too.
 */
package com.m1905.mobile.videopolymerization.bean;



import java.util.List;
import java.io.Serializable;
public class Comments extends ReqEntity {
    /**
     * Null until setData runs; getData creates no default, unlike DetailMovie.getData.
     */
    private Comments.DataEntity data;

    public Comments.DataEntity getData() {
        return data;
    }

    public void setData(Comments.DataEntity data) {
        this.data = data;
    }

    /**
     * Every field is a String except score, so number-like values such as praisenum need parsing
     * before arithmetic or sorting.
     */
    public static class CommentEntity implements Serializable {

        private String comment;
        private String content;
        private String ctime;
        private String is_gyt;
        private String praisenum;
        private String relateid;
        private String relatename;
        /**
         * Reads 0 when never set, which cannot be told apart from a real score of 0.
         */
        private int score;
        private String transpond;
        private String uid;
        private String user;
        private String user_face;
        private String weibo_id;

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getCtime() {
            return ctime;
        }

        public void setCtime(String ctime) {
            this.ctime = ctime;
        }

        public String getIs_gyt() {
            return is_gyt;
        }

        public void setIs_gyt(String is_gyt) {
            this.is_gyt = is_gyt;
        }

        public String getPraisenum() {
            return praisenum;
        }

        public void setPraisenum(String praisenum) {
            this.praisenum = praisenum;
        }

        public String getRelateid() {
            return relateid;
        }

        public void setRelateid(String relateid) {
            this.relateid = relateid;
        }

        public String getRelatename() {
            return relatename;
        }

        public void setRelatename(String relatename) {
            this.relatename = relatename;
        }

        public int getScore() {
            return score;
        }

        public void setScore(int score) {
            this.score = score;
        }

        public String getTranspond() {
            return transpond;
        }

        public void setTranspond(String transpond) {
            this.transpond = transpond;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public String getUser_face() {
            return user_face;
        }

        public void setUser_face(String user_face) {
            this.user_face = user_face;
        }

        public String getWeibo_id() {
            return weibo_id;
        }

        public void setWeibo_id(String weibo_id) {
            this.weibo_id = weibo_id;
        }
        }

    public static class DataEntity implements Serializable {

        /**
         * A String while pi, ps and totalPages are ints, so parse it before comparing it with
         * them.
         */
        private String count;
        /**
         * The list's runtime type must be Serializable, as ArrayList is, for an instance to
         * serialize.
         */
        private List<Comments.CommentEntity> datalist;
        /**
         * pi, ps and totalPages each read 0 until set.
         */
        private int pi;
        private int ps;
        private int totalPages;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        /**
         * Returns the held list itself, so changes made through it change this entity.
         */
        public List<Comments.CommentEntity> getDatalist() {
            return datalist;
        }

        /**
         * Appends in place: with 20 rows held and a 20-row page passed, the list ends with 40 rows
         * in arrival order. setDatalist must first supply a non-null, modifiable list. A null
         * argument throws NullPointerException from addAll. Rows repeated across pages are not
         * filtered out.
         */
        public void addDataList(List<Comments.CommentEntity> list) {
            datalist.addAll(list);
        }

        public void setDatalist(List<Comments.CommentEntity> datalist) {
            this.datalist = datalist;
        }

        public int getPi() {
            return pi;
        }

        public void setPi(int pi) {
            this.pi = pi;
        }

        public int getPs() {
            return ps;
        }

        public void setPs(int ps) {
            this.ps = ps;
        }

        public int getTotalPages() {
            return totalPages;
        }

        public void setTotalPages(int totalPages) {
            this.totalPages = totalPages;
        }
        }
}
