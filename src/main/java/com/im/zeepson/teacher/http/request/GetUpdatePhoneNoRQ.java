/*
 * Holds the five String values of a phone number change request: the teacher's id and teacherNo,
 * the new phoneNum, the universityId and a token. Each has a getter and setter. No field is
 * validated, so a phone number in any format is stored as given.
 */
package com.im.zeepson.teacher.http.request;

public class GetUpdatePhoneNoRQ {
    private String teacherId;
    private String phoneNum;
    private String universityId;
    private String token;
    private String teacherNo;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherNo() {
        return teacherNo;
    }

    public String getToken() {
        return token;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherNo(String teacherNo) {
        this.teacherNo = teacherNo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }
}
