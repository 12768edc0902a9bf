/*
 * Describes one class session for a course search by day: course type and id, schedule id,
 * course-teacher id, year, semester mark, node string, class date string and university id. Each
 * field is a String that its accessors store and return unchanged, with no parsing of the year,
 * date or node values. It holds no token or teacher id field. toString renders all nine fields as
 * one line.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchCourseByDateOfDayRQ {

    private String courseType;
    private String courseId;
    private String scheduleId;
    private String courseTeacherId;
    private String year;
    private String semesterMark;
    /**
     * nodeStr and classDateStr keep their raw text, since the class never splits or parses them.
     */
    private String nodeStr;
    private String classDateStr;
    private String universityId;

    public String getClassDateStr() {
        return classDateStr;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseTeacherId() {
        return courseTeacherId;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getNodeStr() {
        return nodeStr;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getSemesterMark() {
        return semesterMark;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getYear() {
        return year;
    }

    public void setClassDateStr(String classDateStr) {
        this.classDateStr = classDateStr;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseTeacherId(String courseTeacherId) {
        this.courseTeacherId = courseTeacherId;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setNodeStr(String nodeStr) {
        this.nodeStr = nodeStr;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setSemesterMark(String semesterMark) {
        this.semesterMark = semesterMark;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "GetSearchCourseByDateOfDayRQ{" +
                "courseType='" + courseType + '\'' +
                ", courseId='" + courseId + '\'' +
                ", scheduleId='" + scheduleId + '\'' +
                ", courseTeacherId='" + courseTeacherId + '\'' +
                ", year='" + year + '\'' +
                ", semesterMark='" + semesterMark + '\'' +
                ", nodeStr='" + nodeStr + '\'' +
                ", classDateStr='" + classDateStr + '\'' +
                ", universityId='" + universityId + '\'' +
                '}';
    }
}
