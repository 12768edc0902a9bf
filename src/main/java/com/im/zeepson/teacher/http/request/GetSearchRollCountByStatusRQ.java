/*
 * Describes a roll-count query by status: a teacher id and token, a course-teacher id, course year
 * and term, and the status, statusCount and statusMark values. Each field is a String that its
 * accessors hold as given, and nothing checks that the count looks numeric or that the status
 * values agree. toString prints the whole set as one line.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchRollCountByStatusRQ {

    private String teacherId;
    private String token;
    private String courseTeacherId;
    private String courseYear;
    private String term;
    /**
     * statusCount is a String rather than a number, so it carries whatever text the caller sets
     * and needs no parsing here.
     */
    private String statusCount;
    private String status;
    private String statusMark;

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public String getCourseYear() {
        return courseYear;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusCount() {
        return statusCount;
    }

    public String getStatusMark() {
        return statusMark;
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

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public void setCourseYear(String courseYear) {
        this.courseYear = courseYear;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setStatusCount(String statusCount) {
        this.statusCount = statusCount;
    }

    public void setStatusMark(String statusMark) {
        this.statusMark = statusMark;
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

    @Override
    public String toString() {
        return "GetSearchRollCountByStatusRQ{" +
                "teacherId='" + teacherId + '\'' +
                ", token='" + token + '\'' +
                ", courseTeacherId='" + courseTeacherId + '\'' +
                ", courseYear='" + courseYear + '\'' +
                ", term='" + term + '\'' +
                ", statusCount='" + statusCount + '\'' +
                ", status='" + status + '\'' +
                ", statusMark='" + statusMark + '\'' +
                '}';
    }
}
