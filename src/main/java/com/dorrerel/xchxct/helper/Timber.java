/*
 * Logs at info level under nextTag; a tag set by tag() stays in effect for every later call until
 * tag() runs again.
 */
package com.dorrerel.xchxct.helper;

import android.util.Log;

/** 日志：tag() 设置下一条日志的标签 */
public final class Timber {
    private static String nextTag = "Timber";

    private Timber() {
    }

    public static void tag(String tag) {
        nextTag = tag;
    }

    public static void i(String format, Object... args) {
        Log.i(nextTag, String.format(format, args));
    }
}
