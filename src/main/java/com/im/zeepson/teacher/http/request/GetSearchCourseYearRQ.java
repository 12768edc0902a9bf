/*
 * Carries a teacher id, token and university id as Strings for a course-year lookup; the accessors
 * are plain field reads and writes, so unset fields stay null.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchCourseYearRQ {

    private String teacherId;
    private String token;
    private String universityId;

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public String getUniversityId() {
        return universityId;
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
}
