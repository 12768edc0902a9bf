/*
 * Describes one student in a roll-call result: a numeric id plus studentNo, sex and realName
 * strings, with getters, setters and a toString that prints all four.
 */
package com.im.zeepson.teacher.http.response;

public class GetCallNameRs<T> {
    /**
     * id is a primitive int, so it reads 0 rather than null when it has never been set.
     */
    private int id;
    private String studentNo;
    private String sex;
    private String realName;

    public int getId() {
        return id;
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

    public void setId(int id) {
        this.id = id;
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
        // id is printed unquoted and the three strings quoted. A fresh instance renders as id=0,
        // studentNo='null', and so on.
        return "GetCallNameRs{" +
                "id=" + id +
                ", studentNo='" + studentNo + '\'' +
                ", sex='" + sex + '\'' +
                ", realName='" + realName + '\'' +
                '}';
    }
}
