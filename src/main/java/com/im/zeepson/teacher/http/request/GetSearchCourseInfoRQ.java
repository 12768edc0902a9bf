/*
 * Holds a teacher id, token and item id as Strings for a course-info lookup; the getters return
 * exactly what the setters stored, and nothing is checked or defaulted.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchCourseInfoRQ {

    private String teacherId;
    private String token;
    private String itemId;

    public String getItemId() {
        return itemId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
