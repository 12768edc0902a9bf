/*
 * Pairs a token with a teacher id for a course search by teacher; both are Strings that stay null
 * until set.
 */
package com.im.zeepson.teacher.http.request;

public class  GetSearchCourseByTeacherIdRQ {

    private String token;
    private String teacherId;

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
