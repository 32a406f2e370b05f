package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

/**
 * miniNum and userid read 0 when absent. userid is an int here but a String in
 * DetailMovie$DataEntity, so convert one side before comparing.
 */
public class DetailMovie$DataEntity$YyuserEntity implements Serializable {

        private int miniNum;
        private String uname;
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
