/*
 * Holds one question with its answer and the user's progress on it; DbHelper stores the whole
 * object in one row keyed by examinationType and titleCode. ExerciseExamsAdapter treats a question
 * as answered when reply is non-empty. It builds reply from the selected options, compares it with
 * answer, and sets isWrongSubject when they differ.
 */
package com.dorrerel.xchxct.entity;

import java.util.ArrayList;
import java.util.List;

/** 一道试题，连同用户的作答 */
public class SubjectEntity {
    /** 题号 */
    private long titleCode;
    /** 考试类型：k1 科目一，k4 科目四 */
    private String examinationType;
    /** 题型：1 判断题，2 单选题，3 多选题 */
    private String type;
    /** 题目 */
    private String subjectMatter;
    /** 选项内容，如 "A、…，B、…" */
    private String optionContent;
    /** 正确答案，如 "A、C" */
    private String answer;
    /** 用户的答案，未作答时为空 */
    private String reply;
    /** 图片或视频地址 */
    private String fileUrl;
    /** 解析 */
    private String explains;
    /** 是否在错题本里 */
    private Boolean isWrongSubject = false;
    /**
     * Starts as an empty list, so a question without options shows none instead of failing.
     */
    private List<OptionEntity> optionEntity = new ArrayList<>();

    public long getTitleCode() {
        return titleCode;
    }

    /**
     * Part of the database key: two questions with the same type and code share one row.
     */
    public void setTitleCode(long titleCode) {
        this.titleCode = titleCode;
    }

    public String getExaminationType() {
        return examinationType;
    }

    public void setExaminationType(String examinationType) {
        this.examinationType = examinationType;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubjectMatter() {
        return subjectMatter;
    }

    public void setSubjectMatter(String subjectMatter) {
        this.subjectMatter = subjectMatter;
    }

    public String getOptionContent() {
        return optionContent;
    }

    public void setOptionContent(String optionContent) {
        this.optionContent = optionContent;
    }

    /**
     * Compared with reply by exact string equality, so a multiple-choice answer "A、C" is matched
     * only by the reply "A、C", with the same separator and order.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getReply() {
        return reply;
    }

    public void setReply(String reply) {
        this.reply = reply;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getExplains() {
        return explains;
    }

    public void setExplains(String explains) {
        this.explains = explains;
    }

    /**
     * Set to true after a wrong answer; the adapter never sets it back to false.
     */
    public Boolean getIsWrongSubject() {
        return isWrongSubject;
    }

    public void setIsWrongSubject(Boolean isWrongSubject) {
        this.isWrongSubject = isWrongSubject;
    }

    /**
     * Returns the stored list itself, so changes made through it, such as selecting an option,
     * change this question.
     */
    public List<OptionEntity> getOptionEntity() {
        return optionEntity;
    }

    public void setOptionEntity(List<OptionEntity> optionEntity) {
        this.optionEntity = optionEntity;
    }
}
