/*
 * Holds a class date value, teacher id and token as Strings for a schedule-by-day request; the
 * date stays an unparsed String, so its format is left to the caller.
 */
package com.im.zeepson.teacher.http.request;

public class GetScheduleByDateOfDayRQ {

    private String classData;
    private String teacherId;
    private String token;

    public String getClassData() {
        return classData;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setClassData(String classData) {
        this.classData = classData;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
