/*
 * Holds a student number, a token and two int ids for a call-name request; the ids are int, so an
 * unset one reads 0, not null.
 */
package com.im.zeepson.teacher.http.request;

public class GetCallNameRQ {

    /**
     * The field name starts with an upper-case letter but the accessors are getStudentNo and
     * setStudentNo, so reflection over fields sees StudentNo while JavaBeans introspection sees
     * studentNo.
     */
    private String StudentNo;
    private int teacherId;
    private String token;
    private int universityId;

    public String getStudentNo() {
        return StudentNo;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setStudentNo(String StudentNo) {
        this.StudentNo = StudentNo;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }
}
