/*
 * Holds the login name, student number and university id for an activity-users request as Strings,
 * each read and written through plain accessors that do no checks, so a field left unset stays
 * null.
 */
package com.im.zeepson.teacher.http.request;

public class GetActivityUsersRQ {

    private String loginName;
    private String studentNo;
    private String universityId;

    public String getLoginName() {
        return loginName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getUniversityId() {
        return universityId;
    }

    public void setLoginName(String loginName) {
        this.loginName = loginName;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }
}
