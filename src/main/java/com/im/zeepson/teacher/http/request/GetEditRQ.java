/*
 * Wraps a payload of type T with a teacher id, token and course-teacher id for an edit request;
 * the accessors store and return values as given.
 */
package com.im.zeepson.teacher.http.request;

public class GetEditRQ<T> {

    private String teacherId;
    private String token;
    private String courseTeacherId;
    /**
     * T has no bound, so any payload fits; under erasure the field is an Object at runtime.
     */
    private T examOneBeans;
    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public T getExamOneBeans() {
        return examOneBeans;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public void setExamOneBeans(T examOneBeans) {
        this.examOneBeans = examOneBeans;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
