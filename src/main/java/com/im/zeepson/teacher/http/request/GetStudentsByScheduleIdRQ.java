/*
 * Holds three String values for a request that looks up students by schedule: teacherId, token and
 * scheduleId, each with a plain getter and setter.
 */
package com.im.zeepson.teacher.http.request;

public class GetStudentsByScheduleIdRQ {
    private String teacherId;
    private String token;
    private String scheduleId;

    public String getScheduleId() {
        return scheduleId;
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

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
