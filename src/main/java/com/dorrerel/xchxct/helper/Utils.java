/*
 * Formats times for display, using Locale.CHINA so the digits are fixed.
 */
package com.dorrerel.xchxct.helper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class Utils {
    private Utils() {
    }

    /** 毫秒转成 "分:秒"，如 2700000 → "45:00" */
    public static String formatTimeHourMinute(long millis) {
        // Minutes are not capped at 59: 3723000 ms is 3723 s, which gives "62:03"; leftover
        // milliseconds are dropped.
        long seconds = millis / 1000;
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** 当前日期时间 */
    public static String getCurData() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
