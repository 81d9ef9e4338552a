/*
 * Wraps DbHelper's database as a stateless singleton. The collect table is matched through
 * DbHelper.KEY_WHERE and keyArgs, so the membership check and the toggle pick out the same row.
 */
package com.leon.core.utils;

import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

import com.db.DbHelper;
import com.dorrerel.xchxct.entity.SubjectEntity;

/** 收藏夹，存在应用的数据库里 */
public class DBUtils {
    private static final DBUtils INSTANCE = new DBUtils();

    public static DBUtils getInstance() {
        return INSTANCE;
    }

    /** 收藏或取消收藏 */
    public void collect(SubjectEntity subject) {
        SQLiteDatabase db = DbHelper.getInstance().getWritableDatabase();
        // This is a toggle: calling collect twice with the same subject leaves the table as it
        // started.
        if (isCollect(subject)) {
            db.delete("collect", DbHelper.KEY_WHERE, DbHelper.keyArgs(subject));
        } else {
            db.insert("collect", null, DbHelper.subjectValues(subject));
        }
    }

    public boolean isCollect(SubjectEntity subject) {
        return DatabaseUtils.queryNumEntries(DbHelper.getInstance().getReadableDatabase(), "collect", DbHelper.KEY_WHERE, DbHelper.keyArgs(subject)) > 0;
    }
}
