/*
 * Request naming a course entry by id, together with the teacher id and session token. Fields are
 * filled only through setters and are null otherwise.
 */
package com.im.zeepson.teacher.http.request;

public class GetDeleteTeacherCourseRQ {
    private String id;
    private String teacherId;
    private String token;

    public void setId(String id) {
        this.id = id;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
