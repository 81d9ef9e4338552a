/*
 * Sets up the process when it starts: onCreate records the instance for getInstance and
 * initialises the preference, database and toast helpers before any screen is created. It also
 * holds the one drive-exams screen that addDriveExamsActivity stores, until
 * removeDriveExamsActivity clears it.
 */
package com.dorrerel.xchxct;

import android.app.Activity;
import android.app.Application;

import com.base.toast.ToastUtils;
import com.db.DbHelper;
import com.leon.core.utils.SPUtils;

public class AppApplication extends Application {
    private static AppApplication instance;
    /** 当前打开的练习/考试页面 */
    private Activity driveExamsActivity;

    public static AppApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Screens reach these before they have a context of their own (field initialisers).
        SPUtils.init(this);
        DbHelper.init(this);
        ToastUtils.init(this);
    }

    public void addDriveExamsActivity(Activity activity) {
        driveExamsActivity = activity;
    }

    public void removeDriveExamsActivity() {
        // Clears the slot whichever activity was stored in it.
        driveExamsActivity = null;
    }
}
