/*
 * Holds a teacher id, token, university id, course id, item id and an int flag for an exam-history
 * request; the accessors pass values through unchanged.
 */
package com.im.zeepson.teacher.http.request;

public class GetExamHistoryRQ {

    private String teacherId;
    private String token;
    /**
     * The field and its accessors use the spelling universitId, so any code that reads or writes
     * it must use that exact name.
     */
    private String universitId;
    private String courseId;
    /**
     * flag is an int, so it reads 0 until set.
     */
    private int flag;
    private String itemId;

    public String getCourseId() {
        return courseId;
    }

    public int getFlag() {
        return flag;
    }

    public String getItemId() {
        return itemId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public String getUniversitId() {
        return universitId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setFlag(int flag) {
        this.flag = flag;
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

    public void setUniversitId(String universitId) {
        this.universitId = universitId;
    }
}
