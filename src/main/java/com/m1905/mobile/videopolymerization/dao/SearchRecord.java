/*
 * One saved search entry: the keywords, a searchTime long and a separate searchTimes long. Four
 * constructors set different subsets of these fields, and the rest keep their defaults.
 */
package com.m1905.mobile.videopolymerization.dao;

public class SearchRecord {
    private String keywords;
    private long searchTime;
    private long searchTimes;

    public SearchRecord() {
    }

    /**
     * The two-argument form leaves searchTimes at 0. For example, new SearchRecord("abc", 5L) has
     * searchTime 5 and searchTimes 0.
     */
    public SearchRecord(String keywords, long searchTime) {
        this.keywords = keywords;
        this.searchTime = searchTime;
    }

    public SearchRecord(String keywords, long searchTime, long searchTimes) {
        this.keywords = keywords;
        this.searchTime = searchTime;
        this.searchTimes = searchTimes;
    }

    /**
     * Only keywords is set, so both long fields stay 0.
     */
    public SearchRecord(String keywords) {
        this.keywords = keywords;
    }

    public String getKeywords() {
        return keywords;
    }

    public void setKeywords(String keywords) {
        this.keywords = keywords;
    }

    public long getSearchTime() {
        return searchTime;
    }

    public void setSearchTime(long searchTime) {
        this.searchTime = searchTime;
    }

    public long getSearchTimes() {
        return searchTimes;
    }

    public void setSearchTimes(long searchTimes) {
        this.searchTimes = searchTimes;
    }
}
