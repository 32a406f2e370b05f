/*
 * formatTimestamp formats a Unix time in seconds. It returns "刚刚" for anything less than 20
 * minutes old and "yyyy.MM.dd HH:mm" otherwise.
 */
package com.m1905.mobile.videopolymerization.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 时间格式化
 */
public class TimeUtils {

    private static SimpleDateFormat dateFormat = null;

    /**
    * 时间格式化
     * 20分钟内返回“刚刚”，否则返回 yyyy.MM.dd HH:mm
    * @param timestamp 秒为单位
    */
    public static String formatTimestamp(long timestamp){
        String formatTime = null;
        // The timestamp is converted from seconds to milliseconds. Future timestamps give a
        // negative difference and also return "刚刚".
        if (new Date().getTime() - timestamp * 1000 < 20 * 60 * 1000) {
            // 20分钟内
            formatTime = "刚刚";
        } else {
            Date date = new Date(timestamp * 1000);
            // A new formatter is created on each call and stored in the static field. It uses the
            // default time zone and locale.
            dateFormat = new SimpleDateFormat("yyyy.MM.dd HH:mm");
            formatTime = dateFormat.format(date);
        }
        return formatTime;
    }
}
