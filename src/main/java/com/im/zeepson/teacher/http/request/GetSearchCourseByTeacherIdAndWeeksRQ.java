/*
 * Holds a teacher id, token, course year and term as Strings for a course search by teacher; the
 * accessors pass values through without checks.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchCourseByTeacherIdAndWeeksRQ {

    private String teacherId;
    private String token;
    /**
     * courseYear and term are kept as text, so no numeric range or format is enforced here.
     */
    private String courseYear;
    private String term;

    public String getCourseYear() {
        return courseYear;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTerm() {
        return term;
    }

    public String getToken() {
        return token;
    }

    public void setCourseYear(String courseYear) {
        this.courseYear = courseYear;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
