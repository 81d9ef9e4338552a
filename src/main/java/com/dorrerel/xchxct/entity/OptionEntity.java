/*
 * Holds one answer choice and the user's state on it. ExerciseExamsAdapter reads selected and
 * rightKey to colour the choice and flips selected on taps. A choice counts as correct when
 * rightKey is non-empty, not by comparing it with key, so both null and "" mean a wrong choice.
 */
package com.dorrerel.xchxct.entity;

/** 试题的一个选项 */
public class OptionEntity {
    /** 选项，如 "A" */
    private String key;
    private String text;
    /** 用户是否选了它 */
    private boolean selected;
    /** 它是正确答案之一时为 key，否则为 "" */
    private String rightKey;
    /** 该题是否已作答 */
    private boolean answered;

    public OptionEntity() {
    }

    public OptionEntity(String key, String text, boolean selected, String rightKey, boolean answered) {
        this.key = key;
        this.text = text;
        this.selected = selected;
        this.rightKey = rightKey;
        this.answered = answered;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getRightKey() {
        return rightKey;
    }

    public void setRightKey(String rightKey) {
        this.rightKey = rightKey;
    }

    public boolean isAnswered() {
        return answered;
    }

    /**
     * Set to true on every option once its question is answered; the adapter decides whether a
     * question is locked from its reply, not from this flag.
     */
    public void setAnswered(boolean answered) {
        this.answered = answered;
    }
}
