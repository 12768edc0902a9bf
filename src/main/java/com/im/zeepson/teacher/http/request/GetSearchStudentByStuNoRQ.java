/*
 * Holds a teacher id, token, student number and university id as Strings for a student lookup by
 * number; the accessors pass values through unchanged and toString renders all four.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchStudentByStuNoRQ {

    private String teacherId;
    private String token;
    private String studentNo;
    private String universityId;

    public String getStudentNo() {
        return studentNo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    @Override
    public String toString() {
        return "GetSearchStudentByStuNoRQ{" +
                "teacherId='" + teacherId + '\'' +
                ", token='" + token + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", universityId='" + universityId + '\'' +
                '}';
    }
}
