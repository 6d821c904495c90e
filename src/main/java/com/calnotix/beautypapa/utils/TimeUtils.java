/*
 * Turns epoch milliseconds into display text: either a relative age against the current clock, or
 * a fixed date or date-time pattern in the default time zone.
 */
package com.calnotix.beautypapa.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 描述:时间显示
 */
public class TimeUtils {

    /**
     * All the constants are in milliseconds, so they compare directly with differences of
     * System.currentTimeMillis().
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * 距现在多久：刚刚、N分钟前、N小时前、N天前，30天以上显示日期
     */
    public static String getSpaceTime(long millis) {
        // A time in the future gives a negative space, which falls into the first branch and shows
        // as 刚刚.
        long space = System.currentTimeMillis() - millis;
        if (space < MINUTE) {
            return "刚刚";
        } else if (space < HOUR) {
            // Integer division rounds down, so 150000 ms ago gives 2分钟前.
            return space / MINUTE + "分钟前";
        } else if (space < DAY) {
            return space / HOUR + "小时前";
        } else if (space < 30 * DAY) {
            return space / DAY + "天前";
        }
        // Thirty days or more shows only the calendar date of millis.
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(millis));
    }

    public static String getDateTimeFromMillisecond(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }
}
