/*
 * A mutable holder for one teacher course entry, kept as sixteen String values: ids and token,
 * teacher and course names, week and lesson ranges, weekday detail, location, week type, term
 * mark, year, and start and end time text. A caller fills it field by field through the setters
 * and reads it back through the getters. toString renders every field in declaration order.
 */
package com.im.zeepson.teacher.http.request;

/**
 * No constructor is declared, so the implicit no-argument one leaves every field null until its
 * setter runs. Setters accept any value, including null or an empty string, without checking it.
 */
public class GetSetTeacherCourseRQ {
    private String id;
    private String teacherId;
    private String token;
    private String teacherName;
    private String courseName;
    /**
     * Week and lesson bounds are stored as text, so nothing here checks that either is numeric or
     * that startWeek is at most endWeek. A caller comparing them must parse them first, because as
     * strings "10" sorts before "9".
     */
    private String startWeek;
    private String endWeek;
    private String startLesson;
    private String endLesson;
    private String weekDetail;
    private String classLocation;
    private String weekType;
    private String semesterMark;
    private String year;
    /**
     * Start and end times are kept exactly as given; no format is imposed or parsed here.
     */
    private String startTimeStr;
    private String endTimeStr;

    public String getClassLocation() {
        return classLocation;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getEndLesson() {
        return endLesson;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getEndWeek() {
        return endWeek;
    }

    public String getId() {
        return id;
    }

    public String getSemesterMark() {
        return semesterMark;
    }

    public String getStartLesson() {
        return startLesson;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getToken() {
        return token;
    }

    public String getWeekDetail() {
        return weekDetail;
    }

    public String getWeekType() {
        return weekType;
    }

    public String getYear() {
        return year;
    }

    public void setClassLocation(String classLocation) {
        this.classLocation = classLocation;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setEndLesson(String endLesson) {
        this.endLesson = endLesson;
    }

    public void setEndTimeStr(String endTimeStr) {
        this.endTimeStr = endTimeStr;
    }

    public void setEndWeek(String endWeek) {
        this.endWeek = endWeek;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSemesterMark(String semesterMark) {
        this.semesterMark = semesterMark;
    }

    public void setStartLesson(String startLesson) {
        this.startLesson = startLesson;
    }

    public void setStartTimeStr(String startTimeStr) {
        this.startTimeStr = startTimeStr;
    }

    public void setStartWeek(String startWeek) {
        this.startWeek = startWeek;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setWeekDetail(String weekDetail) {
        this.weekDetail = weekDetail;
    }

    public void setWeekType(String weekType) {
        this.weekType = weekType;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // The result is built by plain concatenation, so an unset field shows as the word null
        // inside quotes, e.g. id='null'. A value that contains a quote is not escaped.
        return "GetSetTeacherCourseRQ{" +
                "id='" + id + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", token='" + token + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", startWeek='" + startWeek + '\'' +
                ", endWeek='" + endWeek + '\'' +
                ", startLesson='" + startLesson + '\'' +
                ", endLesson='" + endLesson + '\'' +
                ", weekDetail='" + weekDetail + '\'' +
                ", classLocation='" + classLocation + '\'' +
                ", weekType='" + weekType + '\'' +
                ", semesterMark='" + semesterMark + '\'' +
                ", year='" + year + '\'' +
                ", startTimeStr='" + startTimeStr + '\'' +
                ", endTimeStr='" + endTimeStr + '\'' +
                '}';
    }
}
