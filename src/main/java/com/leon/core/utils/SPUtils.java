/*
 * Reads and writes one private SharedPreferences file through a process-wide instance that is
 * created on first use. Getters supply defaults when a key is absent. The public key names let
 * other code, such as the tests, write values straight into the same file.
 */
package com.leon.core.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** 应用设置 */
public class SPUtils {
    public static final String NAME = "settings";
    public static final String EXAMS_DRIVE_AD_SHOW = "exams_drive_ad_show";
    public static final String EXAMS_DRIVE_AD_ID = "exams_drive_ad_id";
    public static final String EXAMS_DRIVE_SHOW_SECOND = "exams_drive_show_second";
    public static final String XIN_XI_LIU_AD_SHOW = "xin_xi_liu_ad_show";
    public static final String XIN_XI_LIU_AD_ID = "xin_xi_liu_ad_id";
    public static final String MARKET_COMMENTED = "market_commented";
    private static final String EXAMS_WRONG_COUNT = "exams_wrong_count";
    private static final String SUBJECT_URL = "subject_url";
    private static final String SUBJECT_KEY = "subject_key";

    /**
     * Set by init, or lazily by getInstance; init always replaces it.
     */
    private static SPUtils instance;
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /** Called by the application before any screen. */
    public static void init(Context context) {
        instance = new SPUtils(context);
    }

    public static SPUtils getInstance(Context context) {
        if (instance == null) {
            // Uses the application context so that the instance does not keep an Activity alive.
            init(context.getApplicationContext());
        }
        return instance;
    }

    /** 练习页插屏广告开关 */
    public boolean getExamsDriveAdShow() {
        return sp.getBoolean(EXAMS_DRIVE_AD_SHOW, false);
    }

    public String getExamsDriveAdId() {
        return sp.getString(EXAMS_DRIVE_AD_ID, "");
    }

    /** 练习页插屏广告间隔，秒 */
    public int getExamsDriveShowSecond() {
        return sp.getInt(EXAMS_DRIVE_SHOW_SECOND, 60);
    }

    /** 信息流广告开关 */
    public boolean getXinXiLiuAdShow() {
        return sp.getBoolean(XIN_XI_LIU_AD_SHOW, false);
    }

    public String getXinXiLiuAdId() {
        return sp.getString(XIN_XI_LIU_AD_ID, "");
    }

    /** 是否已去应用市场评价 */
    public boolean getMarketCommented() {
        return sp.getBoolean(MARKET_COMMENTED, false);
    }

    /** 本次模拟考试答错的题数 */
    public int getExamsWrongCount() {
        // HandExamsDialog shows this value as the wrong count. It stays until setExamsWrongCount
        // overwrites it.
        return sp.getInt(EXAMS_WRONG_COUNT, 0);
    }

    public void setExamsWrongCount(int count) {
        // apply updates the in-memory value at once and writes to disk in the background.
        sp.edit().putInt(EXAMS_WRONG_COUNT, count).apply();
    }

    /** 题库服务的地址 */
    public String getSubjectUrl() {
        // The built-in address is used until setSubjectUrl stores another one, and HttpUtils
        // appends its query to whichever address is current.
        return sp.getString(SUBJECT_URL, "http://v.juhe.cn/jztk/query");
    }

    public void setSubjectUrl(String url) {
        sp.edit().putString(SUBJECT_URL, url).apply();
    }

    /** 题库服务的 key */
    public String getSubjectKey() {
        // HttpUtils URL-encodes this value into the key parameter.
        return sp.getString(SUBJECT_KEY, "");
    }
}
