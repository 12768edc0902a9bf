/*
 * Mutable bean for one attendance query row; all six fields are Strings with getters and setters,
 * null until set.
 */
package com.im.zeepson.teacher.bean;

/**
 * One row of the attendance query result; statusCounts is how often the student had that state.
 */
public class StudentInfoQueryBean {
    private String name;
    private String no;
    private String sex;
    private String state;
    private String healUrl;
    /**
     * A count kept as text, so sums or sorting need a parse first; as strings, "10" sorts before
     * "9".
     */
    private String statusCounts;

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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getHealUrl() {
        return healUrl;
    }

    public void setHealUrl(String healUrl) {
        this.healUrl = healUrl;
    }

    public String getStatusCounts() {
        return statusCounts;
    }

    public void setStatusCounts(String statusCounts) {
        this.statusCounts = statusCounts;
    }
}
