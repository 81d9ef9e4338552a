/*
 * Holds one question record read from the service's JSON. The class has no setters, so its fields
 * are filled by reflection as Gson does, and their names must match the JSON keys. Values are kept
 * raw; the answer code is not converted here.
 */
package com.leon.core.model;

/** 题库服务返回的一道题；判断题的四个选项为空 */
public class Subject {
    private long id;
    private String question;
    /** 答案代码："1"–"4" 单个选项，"7"–"17" 选项组合 */
    private String answer;
    private String item1;
    private String item2;
    private String item3;
    private String item4;
    private String explains;
    /** 图片或视频地址 */
    private String url;

    public long getId() {
        return id;
    }

    public String getQuestion() {
        return question;
    }

    public String getAnswer() {
        return answer;
    }

    public String getItem1() {
        return item1;
    }

    public String getItem2() {
        return item2;
    }

    public String getItem3() {
        return item3;
    }

    public String getItem4() {
        return item4;
    }

    public String getExplains() {
        return explains;
    }

    public String getUrl() {
        return url;
    }
}
