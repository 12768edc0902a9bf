/*
 * Holds a teacher id, token, item id, course id and university id as Strings for a
 * rank-by-exam-score request, with accessors that pass values through.
 */
package com.im.zeepson.teacher.http.request;

public class GetRankByExamScoreRQ {

    private String teacherId;
    private String token;
    private String itemId;
    private String courseId;
    private String UniversityId;

    public String getCourseId() {
        return courseId;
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

    public String getUniversityId() {
        return UniversityId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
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

    public void setUniversityId(String universityId) {
        // No this. is needed because the parameter universityId differs in case from the field
        // UniversityId; renaming the parameter to match the field would turn this into a
        // self-assignment.
        UniversityId = universityId;
    }
}
