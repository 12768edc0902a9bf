/*
 * Holds teacherId, universiteId and token as Strings for a year and semester lookup, each with a
 * plain getter and setter.
 */
package com.im.zeepson.teacher.http.request;

public class GetYearSemesterMarkRQ {
    private String teacherId;// 教师ID号
    /**
     * The field and its accessors share the spelling universiteId. Any code that matches
     * properties by name must use that exact form.
     */
    private String universiteId;// 大学Id号
    private String token;

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public String getUniversiteId() {
        return universiteId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setUniversiteId(String universiteId) {
        this.universiteId = universiteId;
    }
}
