/*
 * Serializable holder for the data part of a Code response, with an acode string and a mobile
 * string. Code exposes it through getData and setData.
 */
package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;

public class Code$DataEntity implements Serializable {

        /**
         * Both fields stay null until their setters run.
         */
        private String acode;
        private String mobile;

        public String getAcode() {
            return acode;
        }

        public void setAcode(String acode) {
            this.acode = acode;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
