/*
 * Body for ApiService.getAddRoll: teacher id, token and a generic payload, filled there with a
 * List of GetAddRollRQ, whose field names become JSON keys.
 */
package com.im.zeepson.teacher.http;

public class HttpAddRollEntity<T> {
    private String teacherId;
    private String token;
    private T rollonelist;



    public T getRollonelist() {
        return rollonelist;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setRollonelist(T rollonelist) {
        this.rollonelist = rollonelist;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
