package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

/**
 * One playback source. srcid is an int that reads 0 when absent, so a missing id and an id of 0
 * look the same.
 */
public class DetailMovie$DataEntity$ThirdSrcEntity implements Serializable {

        private String icon;
        private String playurl;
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
