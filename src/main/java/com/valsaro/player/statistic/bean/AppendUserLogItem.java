package com.valsaro.player.statistic.bean;

/** Counts the user of the SDK's downloads once: the device and the day. */
public class AppendUserLogItem extends LogItem {
    public AppendUserLogItem(String uid, String day) {
        put("uid", uid);
        put("day", day);
    }

    public int getItemType() {
        return 3;
    }

    protected String path() {
        return "/mobile/user.gif";
    }
}
