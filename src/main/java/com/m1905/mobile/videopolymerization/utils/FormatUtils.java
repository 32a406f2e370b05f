/*
 * Formatting helpers for playback durations, byte sizes, "null"-aware emptiness checks and
 * day-based relative date labels.
 */
package com.m1905.mobile.videopolymerization.utils;

import android.text.TextUtils;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 格式化工具
 */
public class FormatUtils {

    /**
     * 根据毫秒返回 钟，分钟，秒
     * @param millisecond 毫秒
     * @return 00:00:00
     */
    public static String formatDuration(int millisecond) {
        // Integer division truncates each part. For example, 3723999 ms is 3723 s, which gives 1
        // h, 2 min, 3 s and "01:02:03". Hours above 99 print more than two digits.
        int seconds = millisecond / 1000;
        int hour = seconds / 60 / 60;
        int min = (seconds - hour * 60 * 60) / 60;
        int second = seconds - hour * 60 * 60 - min * 60;

        return String.format("%02d:%02d:%02d", hour, min, second);
    }

    /**
     * 格式化文件大小，按大小选用 Byte/KB/M/G 单位
     */
    public static String formatFileSize(long size) {
        String sizeString = "";
        // Each range picks one unit formatter. For example, 1536 goes to formatKilobytes and gives
        // "1.5KB". Negative sizes fall into formatBytes.
        if (size < 1024F) {
            sizeString = formatBytes(size);
        } else if (size >= 1024F && size < 1024 * 1024F) {
            sizeString = formatKilobytes(size);
        } else if (size >= 1024 * 1024F && size < 1024 * 1024 * 1024F) {
            sizeString = formatMegabytes(size);
        } else {
            sizeString = formatGigabytes(size);
        }
        return sizeString;
    }

    public static boolean isEmptyOrNull(CharSequence text) {
        // Besides null and "", this treats the literal text "null" in any letter case as empty.
        return (TextUtils.isEmpty(text)) || (text.toString().equalsIgnoreCase("null"));
    }

    public static String formatBytes(long bytes) {

        // Logger's methods have empty bodies, so these debug calls have no effect.
        Logger.logDebug("bytes=" + bytes);
        DecimalFormat df = new DecimalFormat("0");
        String p = df.format(bytes);
        return p + "Byte";
    }
    public static String formatKilobytes(long bytes) {

        Logger.logDebug("bytes=" + bytes);
        DecimalFormat df = new DecimalFormat("0.0");
        // DecimalFormat rounds half-even to one decimal. For example, 1126 bytes is 1.0996 KB,
        // which gives "1.1KB".
        String p = df.format(bytes / 1024.00);
        return p + "KB";
    }

    public static String formatMegabytes(long bytes) {

        Logger.logDebug("bytes=" + bytes);

        DecimalFormat df = new DecimalFormat("0.0");
        String p = df.format(bytes / (1024 * 1024.00));
        return p + "M";
    }

    public static String formatGigabytes(long bytes) {

        Logger.logDebug("bytes=" + bytes);

        // Gigabytes keep two decimals. For example, 1610612736 bytes gives "1.50G".
        DecimalFormat df = new DecimalFormat("0.00");
        String p = df.format(bytes / (1024 * 1024 * 1024.00));
        return p + "G";
    }

    /**
     * 1分钟内返回 刚刚
     * 上下2天返回昨天，今天
     * 3天全部返回 前天
     * 3天以前返回 更早
     * @param date 查询的时间
     */
    public static String getRelativeDate(long date){
        Calendar calendar = Calendar.getInstance();
        // now is the number of milliseconds since local midnight, so the labels follow calendar
        // days rather than 24-hour windows. For example, at 10:00 an item 11 h old is past
        // midnight, so it gives "昨天".
        long now = (calendar.get(Calendar.HOUR_OF_DAY) * 60 * 60 + calendar.get(Calendar.MINUTE) * 60 + calendar.get(Calendar.SECOND)) * 1000;
        long currentTimeMillis = calendar.getTimeInMillis();
        // A timestamp later than the current time gives an empty string.
        if(currentTimeMillis - date < 0){
            return "";
        }else if(currentTimeMillis - date < (60 * 1000)){
            return "刚刚";
        }else if(currentTimeMillis - date < now){
            return "今天";
        }else if(currentTimeMillis - date < (1000 * 60 * 60 * 24)+now){
            return "昨天";
        }else if(currentTimeMillis - date < (1000 * 60 * 60 * 24 *2)+now){
            return "前天";
        }else{
            return "更早";
        }

    }
}
