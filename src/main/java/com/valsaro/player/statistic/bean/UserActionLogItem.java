package com.valsaro.player.statistic.bean;

/** One user action: its code, the video and site it concerns, and extra JSON. */
public class UserActionLogItem extends LogItem {
    public UserActionLogItem(int code, String vid, String site, String extra) {
        put("code", code);
        put("vid", vid);
        put("site", site);
        put("memo", extra);
    }

    public int getItemType() {
        return 0;
    }

    protected String path() {
        return "/mobile/action.gif";
    }
}
