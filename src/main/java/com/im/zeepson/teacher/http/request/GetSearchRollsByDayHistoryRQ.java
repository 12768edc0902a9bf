/*
 * Holds a course id, rowdays, teacher id and token as Strings for a roll-history search by day;
 * setters store values as given and getters return them.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchRollsByDayHistoryRQ {

    private String courseId;
    /**
     * rowdays is opaque text here, and the class neither parses nor bounds it.
     */
    private String rowdays;
    private String teacherId;
    private String token;

    public String getCourseId() {
        return courseId;
    }

    public String getRowdays() {
        return rowdays;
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

    public void setRowdays(String rowdays) {
        this.rowdays = rowdays;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
