/*
 * Carries one exam result whose five fields map to the columns of the exams table, all written by
 * ExamsDbManager.insert. isEligible is a boxed Boolean, so it stays null until set, and score
 * defaults to 0.
 */
package com.dorrerel.xchxct.entity;

/** 一次模拟考试的成绩 */
public class ExamsEntity {
    private String date;
    private int score;
    /** 是否合格（90 分及以上） */
    private Boolean isEligible;
    private String examinationType;
    /** 用时 "mm:ss" */
    private String duration;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public Boolean getIsEligible() {
        return isEligible;
    }

    /**
     * Accepts null, which is stored as a null column.
     */
    public void setIsEligible(Boolean isEligible) {
        this.isEligible = isEligible;
    }

    public String getExaminationType() {
        return examinationType;
    }

    public void setExaminationType(String examinationType) {
        this.examinationType = examinationType;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
