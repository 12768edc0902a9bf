/*
 * Carries one student's entry for a test screen as strings: head image, sex, name, studengNo,
 * level and score, plus a studentId and realAchivement pair. Nothing is parsed or checked; the
 * accessors store and return values, and toString dumps every field.
 */
package com.im.zeepson.teacher.bean;

public class TestInputBean {
    private String headUrl;
    private String sex;
    private String name;
    /**
     * This is a separate field from studentId: getStudengNo and getStudentId read different
     * values, so setting one leaves the other unchanged.
     */
    private String studengNo;
    private String level;
    private String score;

    public String getStudentId() {
        return studentId;
    }

    public String getRealAchivement() {
        return realAchivement;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setRealAchivement(String realAchivement) {
        this.realAchivement = realAchivement;
    }

    /**
     * Declared after their accessors, these two fields still appear in toString like the rest.
     */
    private String studentId;
    private String realAchivement;

    public String getHeadUrl() {
        return headUrl;
    }

    public String getLevel() {
        return level;
    }

    public String getName() {
        return name;
    }

    public String getScore() {
        return score;
    }

    public String getSex() {
        return sex;
    }

    public String getStudengNo() {
        return studengNo;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudengNo(String studengNo) {
        this.studengNo = studengNo;
    }

    @Override
    public String toString() {
        // Prints all eight fields with studentId and realAchivement last, each wrapped in single
        // quotes, so a null value shows as 'null'.
        return "TestInputBean{" +
                "headUrl='" + headUrl + '\'' +
                ", sex='" + sex + '\'' +
                ", name='" + name + '\'' +
                ", studengNo='" + studengNo + '\'' +
                ", level='" + level + '\'' +
                ", score='" + score + '\'' +
                ", studentId='" + studentId + '\'' +
                ", realAchivement='" + realAchivement + '\'' +
                '}';
    }

}
