/*
 * Holds a teacher id, token, course id, status and status count as Strings for a per-student
 * roll-count query; the accessors store and return them unchanged.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchRollStudentCountByStatusRQ {

    private String teacherId;
    private String token;
    private String courseId;
    /**
     * statusCount stays text, so a numeric value must be formatted by the caller; the class has no
     * toString, so printing it shows only Object's default form.
     */
    private String statusCount;
    private String status;

    public String getCourseId() {
        return courseId;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCount() {
        return statusCount;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCount(String statusCount) {
        this.statusCount = statusCount;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
