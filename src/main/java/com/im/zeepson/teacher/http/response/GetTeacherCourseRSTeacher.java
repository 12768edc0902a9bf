/*
 * Holds one timetable entry of fifteen String fields, each with a getter and a setter and no other
 * logic. teacherTimeTableId is its only id field; courseId, scheduleId and teacherId from
 * GetTeacherCourseRS.DataBean are absent. No toString, equals or hashCode is defined.
 */
package com.im.zeepson.teacher.http.response;

public class GetTeacherCourseRSTeacher {

    private String classDate;
    private String weekday;
    private String year;
    private String teacherName;
    private String courseType;
    /**
     * Spelled startsortNum with a lower-case s, and endweek below with a lower-case w, while
     * GetTeacherCourseRS.DataBean uses startSortNum and endWeek. Anything that pairs fields by
     * exact name will not match these two, and their accessors follow the same spelling.
     */
    private String startsortNum;
    private String endSortNum;
    private String term;
    private String classLocations;
    private String endweek;
    private String weekType;
    private String courseName;
    private String startWeek;
    private String teacherTimeTableId;
    /**
     * Kept as text, so "7" and "07" are different values, and any numeric use needs parsing first.
     */
    private String weekdayNum;

    public String getClassDate() {
        return classDate;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getYear() {
        return year;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getStartsortNum() {
        return startsortNum;
    }

    public String getEndSortNum() {
        return endSortNum;
    }

    public String getTerm() {
        return term;
    }

    public String getClassLocations() {
        return classLocations;
    }

    public String getEndweek() {
        return endweek;
    }

    public String getWeekType() {
        return weekType;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public String getTeacherTimeTableId() {
        return teacherTimeTableId;
    }

    public String getWeekdayNum() {
        return weekdayNum;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setStartsortNum(String startsortNum) {
        this.startsortNum = startsortNum;
    }

    public void setEndSortNum(String endSortNum) {
        this.endSortNum = endSortNum;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setClassLocations(String classLocations) {
        this.classLocations = classLocations;
    }

    public void setEndweek(String endweek) {
        this.endweek = endweek;
    }

    public void setWeekType(String weekType) {
        this.weekType = weekType;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setStartWeek(String startWeek) {
        this.startWeek = startWeek;
    }

    public void setTeacherTimeTableId(String teacherTimeTableId) {
        this.teacherTimeTableId = teacherTimeTableId;
    }

    public void setWeekdayNum(String weekdayNum) {
        this.weekdayNum = weekdayNum;
    }
}
