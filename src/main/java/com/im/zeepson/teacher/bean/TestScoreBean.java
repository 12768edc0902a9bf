/*
 * Holds one student's score row as plain strings: identity fields, level, score, realAchievement,
 * head image and sex, each stored and returned unchanged.
 */
package com.im.zeepson.teacher.bean;

/**
 * No toString is declared, so printing an instance gives Object's default class-name-and-hash form
 * instead of the field values.
 */
public class TestScoreBean {
    private String studentId;
    private String realName;
    private String studentNo;
    private String level;
    /**
     * score and realAchievement are independent strings; nothing here derives one from the other
     * or compares them.
     */
    private String score;
    private String realAchievement;
    private String headUrl;
    private String sex;
    public String getHeadUrl() {
        return headUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getRealAchievement() {
        return realAchievement;
    }

    public String getRealName() {
        return realName;
    }

    public String getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setRealAchievement(String realAchievement) {
        this.realAchievement = realAchievement;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }
}
