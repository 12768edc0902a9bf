/*
 * Holds four display strings for one list entry, all set by the constructor; there are no setters,
 * so the values cannot change through this class's methods.
 */
package com.im.zeepson.teacher.bean;

/**
 * 学生信息
 */

public class NameDataBean {
    /*name*/
    private String text1;
    /*学号*/
    private String text2;
    /* 年级专业 */
    private String text3;

    /**
     * Stored as passed, null included; nothing here restricts its values.
     */
    private String state;

    public NameDataBean(String text1, String text2, String text3, String state) {
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.state = state;
    }

    public String getState() {
        return state;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }

    public String getText3() {
        return text3;
    }
}
