/*
 * Bundles a token, teacher id and weeks id as Strings for a course search; the accessors only copy
 * references in and out, so nothing here checks or defaults the values.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchCourseByCourseYearRQ {

    private String token;
    private String teacherId;
    private String weeksId;

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public String getWeeksId() {
        return weeksId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWeeksId(String weeksId) {
        this.weeksId = weeksId;
    }
}
