/*
 * Holds one student's identity (studentNo, realName, sex) together with four int counts, one per
 * result level from fail to excellent. Each has a plain getter and setter, and toString prints all
 * seven.
 */
package com.im.zeepson.teacher.http.response;

/**
 * 根据班级查询 不同级别 的学生人数
*/
public class GetRankByExamScoreRS {

    /**
     * 不及格 1
     */
    private int fail;
    /**
     * 及格 2
     */
    private int pass;
    /**
     * 良好 3
     */
    private int Good;
    /**
     * 优秀 4
     */
    private int excellent;
    /**
     * 学号
     */
    private String studentNo;
    /**
     * 真实姓名
     */
    private String realName;
    /**
     * 性别
     */
    private String sex;

    /**
     * Each count defaults to 0 until it is set; no total or ranking is computed here.
     */
    public int getExcellent() {
        return excellent;
    }

    public int getFail() {
        return fail;
    }

    /**
     * The field is spelled Good while its accessors are getGood and setGood. The accessor-derived
     * property name therefore follows the same lower-case pattern as the other three levels, even
     * though the field name does not.
     */
    public int getGood() {
        return Good;
    }

    public int getPass() {
        return pass;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public void setExcellent(int excellent) {
        this.excellent = excellent;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setGood(int good) {
        this.Good = good;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    @Override
    public String toString() {
        // The three identity strings print first and the counts after them, with the third count
        // labelled Good, e.g. sex='null', ..., fail=0, pass=0, Good=0 on a new instance.
        return "GetRankByExamScoreRS{" +
                "sex='" + sex + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", realName='" + realName + '\'' +
                ", fail=" + fail +
                ", pass=" + pass +
                ", Good=" + Good +
                ", excellent=" + excellent +
                '}';
    }
}
