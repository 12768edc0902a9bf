/*
 * Request body with only setters; studentId, scheduleId and status are plain strings that stay
 * null unless set.
 */
package com.im.zeepson.teacher.http.request;

public class GetAddRollRQ {
    private String studentId;
    private String scheduleId;
    private String status;

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
