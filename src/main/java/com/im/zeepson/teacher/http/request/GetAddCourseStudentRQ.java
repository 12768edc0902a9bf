/*
 * Carries a teacher id, token, student id and schedule id as Strings through plain setters and
 * getters that neither check nor convert them, and toString renders the whole set as one line of
 * text.
 */
package com.im.zeepson.teacher.http.request;

public class GetAddCourseStudentRQ {

    private String teacherId;
    private String token;
    private String studentId;
    private String scheduleId;

    public String getScheduleId() {
        return scheduleId;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "GetAddCourseStudentRQ{" +
                "teacherId='" + teacherId + '\'' +
                ", token='" + token + '\'' +
                ", studentId='" + studentId + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                '}';
    }
}
