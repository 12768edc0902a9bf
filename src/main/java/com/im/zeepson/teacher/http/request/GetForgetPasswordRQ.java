/*
 * Carries a phone number, student number, temporary password and university id for a
 * forgotten-password request; plain accessors store and return the Strings.
 */
package com.im.zeepson.teacher.http.request;

/**
 * There is no toString override, so printing an instance gives Object's default class name and
 * hash, not the field values.
 */
public class GetForgetPasswordRQ {

    private String phoneNum;
    private String studentNo;
    private String tempPassword;
    private String universityId;

    public String getPhoneNum() {
        return phoneNum;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getTempPassword() {
        return tempPassword;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setTempPassword(String tempPassword) {
        this.tempPassword = tempPassword;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }
}
