/*
 * Wraps one row of subject_text, whose only column is str.
 */
package com.dorrerel.xchxct.entity;

/** 顺序练习的题库缓存：整个题目列表的 JSON */
public class SubjectTextEntity {
    private String str;

    public String getStr() {
        return str;
    }

    public void setStr(String str) {
        this.str = str;
    }
}
