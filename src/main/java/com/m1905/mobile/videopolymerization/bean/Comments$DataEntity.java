package com.m1905.mobile.videopolymerization.bean;

import java.io.Serializable;
import java.util.List;

/**
 * count is a string while totalPages is an int. Parse count before comparing it with page numbers.
 */
public class Comments$DataEntity implements Serializable {

        private String count;
        private List<Comments$CommentEntity> datalist;
        private int pi;
        private int ps;
        private int totalPages;

        public String getCount() {
            return count;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public List<Comments$CommentEntity> getDatalist() {
            return datalist;
        }

        /**
         * datalist must be set first, or this throws NullPointerException. Entries are appended to
         * the same list getDatalist returns, and duplicates are kept.
         */
        public void addDataList(List<Comments$CommentEntity> list) {
            datalist.addAll(list);
        }

        public void setDatalist(List<Comments$CommentEntity> datalist) {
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
