/*
 * Holds a teacher id, token, course id and rowdays as Strings for a roll-statistics search by day,
 * with plain accessors and no checks or defaults.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchRollsByDayStatisRQ {

    private String teacherId;
    private String token;
    private String courseId;
    /**
     * Unset, rowdays stays null, and any format for it is left to the caller since nothing here
     * converts it.
     */
    private String rowdays;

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
