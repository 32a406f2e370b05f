/*
 * Holds a nested result: a String code and timestamp at the top, a DataEntity with many int and
 * String values, a PlayInfoEntity object and two lists, one of Strings and one of VidlEntity
 * pairs. Every class only stores and returns what its setters are given, with no checks or copies,
 * so unset ints read 0 and unset objects, Strings and lists read null. Readers go through getData,
 * then getPlayInfo or getVidl, and need a null check at each step.
 */
package com.m1905.mobile.videopolymerization.dao;

import java.util.List;

public class IQiYiDetail {

    /**
     * code is a String here, unlike the int code in HuNanTVSource, so it is compared with equals,
     * not ==, and may be null.
     */
    private String code;
    private DataEntity data;
    /**
     * timestamp is text, not a number; ordering or arithmetic on it needs a parse by the caller.
     */
    private String timestamp;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Returns null until setData is called.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * Stores the reference given; passing null clears the nested data.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    /**
     * Mixes int values, which read 0 when never set, with String values, which read null, so an
     * unset ad or duration looks the same as a real 0.
     */
    public static class DataEntity {
        private int ad;
        private int adDuration;
        private int cid;
        private String clientIp;
        private String ds;
        /**
         * duration, head and tail are plain ints with no unit or range check in this code.
         */
        private int duration;
        private int head;
        /**
         * m3u and m3utx are separate String fields, each set and read on its own with no link
         * between them.
         */
        private String m3u;
        private String m3utx;
        /**
         * Single nested PlayInfoEntity, left null unless setPlayInfo is called.
         */
        private PlayInfoEntity playInfo;
        private String previewType;
        private String prv;
        private int tail;
        /**
         * previewType, prv and tipType are String, so a missing value reads null rather than 0.
         */
        private String tipType;
        private int ugc;
        /**
         * The same vd and vid pair appears again in each VidlEntity of vidl, so this object holds
         * one pair at the top and possibly more in the list; nothing here keeps them in step.
         */
        private int vd;
        private String vid;
        /**
         * Both lists are stored and returned as the very references passed in, so edits made
         * through a getter change this object's state.
         */
        private List<String> platforms;
        private List<VidlEntity> vidl;

        public int getAd() {
            return ad;
        }

        public void setAd(int ad) {
            this.ad = ad;
        }

        public int getAdDuration() {
            return adDuration;
        }

        public void setAdDuration(int adDuration) {
            this.adDuration = adDuration;
        }

        public int getCid() {
            return cid;
        }

        public void setCid(int cid) {
            this.cid = cid;
        }

        public String getClientIp() {
            return clientIp;
        }

        public void setClientIp(String clientIp) {
            this.clientIp = clientIp;
        }

        public String getDs() {
            return ds;
        }

        public void setDs(String ds) {
            this.ds = ds;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }

        public int getHead() {
            return head;
        }

        public void setHead(int head) {
            this.head = head;
        }

        public String getM3u() {
            return m3u;
        }

        public void setM3u(String m3u) {
            this.m3u = m3u;
        }

        public String getM3utx() {
            return m3utx;
        }

        public void setM3utx(String m3utx) {
            this.m3utx = m3utx;
        }

        public PlayInfoEntity getPlayInfo() {
            return playInfo;
        }

        /**
         * Replaces the whole nested object; fields of the previous one are not merged in.
         */
        public void setPlayInfo(PlayInfoEntity playInfo) {
            this.playInfo = playInfo;
        }

        public String getPreviewType() {
            return previewType;
        }

        public void setPreviewType(String previewType) {
            this.previewType = previewType;
        }

        public String getPrv() {
            return prv;
        }

        public void setPrv(String prv) {
            this.prv = prv;
        }

        public int getTail() {
            return tail;
        }

        public void setTail(int tail) {
            this.tail = tail;
        }

        public String getTipType() {
            return tipType;
        }

        public void setTipType(String tipType) {
            this.tipType = tipType;
        }

        public int getUgc() {
            return ugc;
        }

        public void setUgc(int ugc) {
            this.ugc = ugc;
        }

        public int getVd() {
            return vd;
        }

        public void setVd(int vd) {
            this.vd = vd;
        }

        public String getVid() {
            return vid;
        }

        public void setVid(String vid) {
            this.vid = vid;
        }

        public List<String> getPlatforms() {
            return platforms;
        }

        public void setPlatforms(List<String> platforms) {
            this.platforms = platforms;
        }

        /**
         * Returns the stored list or null; unlike IndexReco.getItemList, no empty list is
         * substituted.
         */
        public List<VidlEntity> getVidl() {
            return vidl;
        }

        public void setVidl(List<VidlEntity> vidl) {
            this.vidl = vidl;
        }

        /**
         * Flat record of int and String attributes; vid appears here a third time, as a String,
         * alongside int ids such as aid, tvid and sid.
         */
        public static class PlayInfoEntity {
            private int aid;
            private String an;
            private String apic;
            private String au;
            private int bossStatus;
            private int c;
            private int coa;
            private int commentAllowed;
            /**
             * startTime and endTime are ints with no check that one comes before the other.
             */
            private int endTime;
            private int es;
            private String info;
            /**
             * ipLimit, bossStatus and commentAllowed are ints, so an unset one reads 0 and cannot
             * be told apart from an explicit 0.
             */
            private int ipLimit;
            private String keyword;
            private int nvid;
            private int pd;
            private int plg;
            private int qtId;
            private String s;
            private String shortTitle;
            private int sid;
            private int startTime;
            private String subt;
            private int tvid;
            private int ty;
            /**
             * uid is a String although the other ids in this class, aid, tvid, nvid, qtId and sid,
             * are ints.
             */
            private String uid;
            private String vid;
            private String vn;
            private String vpic;
            private String vu;

            /**
             * Accessors for vu come first although its field is declared last; accessor order here
             * does not follow field order, so search by name rather than position.
             */
            public String getVu() {
                return vu;
            }

            public void setVu(String vu) {
                this.vu = vu;
            }

            public int getAid() {
                return aid;
            }

            public void setAid(int aid) {
                this.aid = aid;
            }

            public String getAn() {
                return an;
            }

            public void setAn(String an) {
                this.an = an;
            }

            public String getApic() {
                return apic;
            }

            public void setApic(String apic) {
                this.apic = apic;
            }

            public String getAu() {
                return au;
            }

            public void setAu(String au) {
                this.au = au;
            }

            public int getBossStatus() {
                return bossStatus;
            }

            public void setBossStatus(int bossStatus) {
                this.bossStatus = bossStatus;
            }

            public int getC() {
                return c;
            }

            public void setC(int c) {
                this.c = c;
            }

            public int getCoa() {
                return coa;
            }

            public void setCoa(int coa) {
                this.coa = coa;
            }

            public int getCommentAllowed() {
                return commentAllowed;
            }

            public void setCommentAllowed(int commentAllowed) {
                this.commentAllowed = commentAllowed;
            }

            public int getEndTime() {
                return endTime;
            }

            public void setEndTime(int endTime) {
                this.endTime = endTime;
            }

            public int getEs() {
                return es;
            }

            public void setEs(int es) {
                this.es = es;
            }

            public String getInfo() {
                return info;
            }

            public void setInfo(String info) {
                this.info = info;
            }

            public int getIpLimit() {
                return ipLimit;
            }

            public void setIpLimit(int ipLimit) {
                this.ipLimit = ipLimit;
            }

            public String getKeyword() {
                return keyword;
            }

            public void setKeyword(String keyword) {
                this.keyword = keyword;
            }

            public int getNvid() {
                return nvid;
            }

            public void setNvid(int nvid) {
                this.nvid = nvid;
            }

            public int getPd() {
                return pd;
            }

            public void setPd(int pd) {
                this.pd = pd;
            }

            public int getPlg() {
                return plg;
            }

            public void setPlg(int plg) {
                this.plg = plg;
            }

            public int getQtId() {
                return qtId;
            }

            public void setQtId(int qtId) {
                this.qtId = qtId;
            }

            public String getS() {
                return s;
            }

            public void setS(String s) {
                this.s = s;
            }

            public String getShortTitle() {
                return shortTitle;
            }

            public void setShortTitle(String shortTitle) {
                this.shortTitle = shortTitle;
            }

            public int getSid() {
                return sid;
            }

            public void setSid(int sid) {
                this.sid = sid;
            }

            public int getStartTime() {
                return startTime;
            }

            public void setStartTime(int startTime) {
                this.startTime = startTime;
            }

            public String getSubt() {
                return subt;
            }

            public void setSubt(String subt) {
                this.subt = subt;
            }

            public int getTvid() {
                return tvid;
            }

            public void setTvid(int tvid) {
                this.tvid = tvid;
            }

            public int getTy() {
                return ty;
            }

            public void setTy(int ty) {
                this.ty = ty;
            }

            public String getUid() {
                return uid;
            }

            public void setUid(String uid) {
                this.uid = uid;
            }

            /**
             * Returns this object's own vid, independent of DataEntity.getVid and of the entries
             * in vidl.
             */
            public String getVid() {
                return vid;
            }

            public void setVid(String vid) {
                this.vid = vid;
            }

            public String getVn() {
                return vn;
            }

            public void setVn(String vn) {
                this.vn = vn;
            }

            public String getVpic() {
                return vpic;
            }

            public void setVpic(String vpic) {
                this.vpic = vpic;
            }
        }

        /**
         * Pairs an int vd with a String vid; one such pair per entry in vidl, with no check for
         * duplicates.
         */
        public static class VidlEntity {
            private int vd;
            private String vid;

            /**
             * Reads 0 when setVd was never called.
             */
            public int getVd() {
                return vd;
            }

            public void setVd(int vd) {
                this.vd = vd;
            }

            public String getVid() {
                return vid;
            }

            /**
             * Stores the vid text as given; null or empty values pass through.
             */
            public void setVid(String vid) {
                this.vid = vid;
            }
        }
    }
}
