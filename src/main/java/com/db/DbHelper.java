/*
 * Keeps the app's database behind one DbHelper that init() creates and getInstance() returns, or
 * null before init. The managers are inner classes, so every read or write goes through the outer
 * helper's getReadableDatabase or getWritableDatabase. Those calls open the file on first use and
 * run onCreate when the file is new. Question rows are built by subjectValues and matched by
 * KEY_WHERE together with keyArgs.
 */
package com.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dorrerel.xchxct.entity.ExamsEntity;
import com.dorrerel.xchxct.entity.SubjectEntity;
import com.dorrerel.xchxct.entity.SubjectTextEntity;
import com.leon.core.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's SQLite store. A saved question (answered, wrong or collected) is one row per exam type
 * and titleCode, holding the question as JSON.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    private final SubjectDbManager subjectDbManager = new SubjectDbManager();
    private final SubjectTextDbManager subjectTextDbManager = new SubjectTextDbManager();
    private final ExamsDbManager examsDbManager = new ExamsDbManager();

    private DbHelper(Context context) {
        // onCreate runs only when the file is new, so an existing file keeps the tables it was
        // first created with; schema changes go through this version number and onUpgrade.
        super(context, "drive_exams.db", null, 1);
    }

    public static void init(Context context) {
        instance = new DbHelper(context);
    }

    public static DbHelper getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // The composite primary key lets insertOrReplace overwrite a saved question instead of
        // adding a second row for it.
        db.execSQL("CREATE TABLE subject (examination_type TEXT, title_code INTEGER, data TEXT, PRIMARY KEY (examination_type, title_code))");
        db.execSQL("CREATE TABLE collect (examination_type TEXT, title_code INTEGER, data TEXT, PRIMARY KEY (examination_type, title_code))");
        // This table has no key, so each insert adds a row and loadAll returns all of them.
        db.execSQL("CREATE TABLE subject_text (str TEXT)");
        db.execSQL("CREATE TABLE exams (date TEXT, score INTEGER, is_eligible INTEGER, examination_type TEXT, duration TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public SubjectDbManager getSubjectDbManager() {
        return subjectDbManager;
    }

    public SubjectTextDbManager getSubjectTextDbManager() {
        return subjectTextDbManager;
    }

    public ExamsDbManager getExamsDbManager() {
        return examsDbManager;
    }

    /** Selects a question's row in the subject or collect table, with {@link #keyArgs}. */
    public static final String KEY_WHERE = "examination_type = ? AND title_code = ?";

    public static String[] keyArgs(SubjectEntity entity) {
        // titleCode becomes its decimal text, e.g. type "k1" with code 12 gives {"k1", "12"}, in
        // the order of the two placeholders in KEY_WHERE.
        return new String[]{entity.getExaminationType(), String.valueOf(entity.getTitleCode())};
    }

    /** The row of a question in the subject or collect table. */
    public static ContentValues subjectValues(SubjectEntity entity) {
        ContentValues values = new ContentValues();
        values.put("examination_type", entity.getExaminationType());
        values.put("title_code", entity.getTitleCode());
        // The whole entity, including its options and reply, goes into data, so loading it back
        // restores how the question was answered.
        values.put("data", GsonUtil.objectToString(entity));
        return values;
    }

    /** 作答过的试题 */
    public class SubjectDbManager {
        public List<SubjectEntity> loadAll() {
            List<SubjectEntity> list = new ArrayList<>();
            // There is no ORDER BY, so the list comes back in whatever order SQLite returns;
            // try-with-resources closes the cursor even if parsing a row throws.
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT data FROM subject", null)) {
                while (cursor.moveToNext()) {
                    list.add(GsonUtil.stringToObject(cursor.getString(0), SubjectEntity.class));
                }
            }
            return list;
        }

        /** 保存作答：没有这题时插入，有时替换 */
        public void insertOrReplace(SubjectEntity entity) {
            // With CONFLICT_REPLACE, a row that already holds the same exam type and code is
            // removed and the new one is inserted.
            getWritableDatabase().insertWithOnConflict("subject", null, subjectValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
        }

        public void update(SubjectEntity entity) {
            // Changes nothing when the question has no row yet; unlike insertOrReplace, it never
            // adds one.
            getWritableDatabase().update("subject", subjectValues(entity), KEY_WHERE, keyArgs(entity));
        }
    }

    /** 顺序练习的题库缓存 */
    public class SubjectTextDbManager {
        public List<SubjectTextEntity> loadAll() {
            List<SubjectTextEntity> list = new ArrayList<>();
            try (Cursor cursor = getReadableDatabase().rawQuery("SELECT str FROM subject_text", null)) {
                while (cursor.moveToNext()) {
                    SubjectTextEntity entity = new SubjectTextEntity();
                    entity.setStr(cursor.getString(0));
                    list.add(entity);
                }
            }
            return list;
        }

        public void deleteAll() {
            getWritableDatabase().delete("subject_text", null, null);
        }

        public void insert(SubjectTextEntity entity) {
            ContentValues values = new ContentValues();
            values.put("str", entity.getStr());
            getWritableDatabase().insert("subject_text", null, values);
        }
    }

    /** 考试记录 */
    public class ExamsDbManager {
        public void insert(ExamsEntity entity) {
            ContentValues values = new ContentValues();
            values.put("date", entity.getDate());
            values.put("score", entity.getScore());
            // true and false are stored as 1 and 0; a null isEligible leaves the column null.
            values.put("is_eligible", entity.getIsEligible());
            values.put("examination_type", entity.getExaminationType());
            values.put("duration", entity.getDuration());
            getWritableDatabase().insert("exams", null, values);
        }
    }
}
