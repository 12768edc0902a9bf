/*
 * Holds one course slot as plain fields with getters and setters and no further logic. Most fields
 * are Strings whose names also appear in GetTeacherCourseRS.DataBean, but startnum, weekNumber and
 * endnum are ints. They read as 0 until set, and that 0 cannot be told apart from an explicit
 * zero. No toString, equals or hashCode is defined, so logging shows only the class name and hash,
 * and two instances with equal fields are not equal.
 */
package com.im.zeepson.teacher.http.response;

public class GetTeacherCourseRSSchool {

    private String classDate;
    private String courseType;
    private String weekday;
    private String weeksName;
    private String teacherName;
    private String year;
    private String schTimeId;
    private String classLocations;
    private String courseName;
    private String teacherId;
    private String teacherCourseNo;
    /**
     * sortNum remains a String while startnum and endnum are ints; nothing here ties the three
     * together, so a caller that sets one must keep the others in step itself.
     */
    private String sortNum;
    private String startTime;
    private String term;
    private String endTime;
    private String courseId;
    private String scheduleId;
    private String teacherCourseId;
    /**
     * Unlike the String sort and week fields in GetTeacherCourseRS.DataBean, these three are
     * primitives, so values taken from that class must be parsed before they fit here, and they
     * can never be null.
     */
    private int startnum;
    private int weekNumber;
    private int endnum;

    public String getClassDate() {
        return classDate;
    }

    public String getCourseType() {
        return courseType;
    }

    public String getWeekday() {
        return weekday;
    }

    public String getWeeksName() {
        return weeksName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getYear() {
        return year;
    }

    public String getSchTimeId() {
        return schTimeId;
    }

    public String getClassLocations() {
        return classLocations;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getTeacherCourseNo() {
        return teacherCourseNo;
    }

    public String getSortNum() {
        return sortNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getTerm() {
        return term;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getScheduleId() {
        return scheduleId;
    }

    public String getTeacherCourseId() {
        return teacherCourseId;
    }

    public int getStartnum() {
        return startnum;
    }

    public int getWeekNumber() {
        return weekNumber;
    }

    public int getEndnum() {
        return endnum;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public void setWeekday(String weekday) {
        this.weekday = weekday;
    }

    public void setWeeksName(String weeksName) {
        this.weeksName = weeksName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setSchTimeId(String schTimeId) {
        this.schTimeId = schTimeId;
    }

    public void setClassLocations(String classLocations) {
        this.classLocations = classLocations;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setTeacherCourseNo(String teacherCourseNo) {
        this.teacherCourseNo = teacherCourseNo;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public void setTeacherCourseId(String teacherCourseId) {
        this.teacherCourseId = teacherCourseId;
    }

    /**
     * No range check is made: any int is stored, including a negative value or an endnum smaller
     * than startnum.
     */
    public void setStartnum(int startnum) {
        this.startnum = startnum;
    }

    public void setWeekNumber(int weekNumber) {
        this.weekNumber = weekNumber;
    }

    public void setEndnum(int endnum) {
        this.endnum = endnum;
    }

}
