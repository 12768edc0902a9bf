/*
 * Mutable roster bean whose six fields are all Strings with getters and setters, each null until
 * set.
 */
package com.im.zeepson.teacher.bean;

/**
 * One roster row: sex holds the text "男"/"女", state the roll status "11".."17".
 */
public class StudentInfoBean {
    private String name;
    /**
     * Two separate ids are kept: no and studentId are set and read independently.
     */
    private String no;
    private String sex;
    private String healUrl;
    private String studentId;
    /**
     * Kept as text, so checks against the roll codes compare strings, not numbers.
     */
    private String state;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNo() {
        return no;
    }

    public void setNo(String no) {
        this.no = no;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getHealUrl() {
        return healUrl;
    }

    public void setHealUrl(String healUrl) {
        this.healUrl = healUrl;
    }

    public String getStudentId() {
        return studentId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
