/*
 * Calendar.getInstance uses the default time zone, so getCurrentDay returns local midnight and
 * changes when the local date changes.
 */
package com.valsaro.player.util;

import java.util.Calendar;

public class DateUtil {
    public static final long TIME_ONEDAY = 24L * 60 * 60 * 1000;

    /** Start of today, in ms. */
    public static long getCurrentDay() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c.getTimeInMillis();
    }
}
