/*
 * Holds one course record as eighteen String fields, each with a getter and setter next to each
 * other, plus a toString that prints them all. The first sixteen fields repeat names from
 * GetTeacherCourseRS.DataBean, while courseItemId and courseItemName have no counterpart there.
 * Nothing validates or converts values, so null, empty or non-numeric text passes through
 * unchanged. No equals or hashCode is defined, so two records with identical fields stay distinct
 * in a set or map.
 */
package com.im.zeepson.teacher.http.response;

public class GetTeacherRollCourseRS {

    /**
     * No constructor is declared, so a new instance starts with every field null and is filled
     * only through the setters.
     */
    private String scheduleId;
    private String classDate;
    private String courseId;
    private String teacherName;
    private String sortNum;
    private String startTime;
    private String endTime;
    private String classLocations;
    private String term;
    private String schTimeId;
    private String year;
    private String teacherCourseId;
    /**
     * teacherCourseNo and teacherCourseId are stored separately; nothing checks that they refer to
     * the same course.
     */
    private String teacherCourseNo;
    private String teacherId;
    private String weeksName;
    private String courseName;

    /**
     * courseItemId and courseItemName are independent; setting one never touches the other, so a
     * record can carry an id without a name or the reverse.
     */
    private String courseItemId;
    private String courseItemName;

    public String getScheduleId() {
        return scheduleId;
    }

    public void setScheduleId(String scheduleId) {
        this.scheduleId = scheduleId;
    }

    public String getClassDate() {
        return classDate;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getSortNum() {
        return sortNum;
    }

    public void setSortNum(String sortNum) {
        this.sortNum = sortNum;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getClassLocations() {
        return classLocations;
    }

    public void setClassLocations(String classLocations) {
        this.classLocations = classLocations;
    }

    public String getTerm() {
        return term;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public String getSchTimeId() {
        return schTimeId;
    }

    public void setSchTimeId(String schTimeId) {
        this.schTimeId = schTimeId;
    }

    public String getYear() {
        return year;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public String getTeacherCourseId() {
        return teacherCourseId;
    }

    public void setTeacherCourseId(String teacherCourseId) {
        this.teacherCourseId = teacherCourseId;
    }

    public String getTeacherCourseNo() {
        return teacherCourseNo;
    }

    public void setTeacherCourseNo(String teacherCourseNo) {
        this.teacherCourseNo = teacherCourseNo;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getWeeksName() {
        return weeksName;
    }

    public void setWeeksName(String weeksName) {
        this.weeksName = weeksName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getCourseItemId() {
        return courseItemId;
    }

    public void setCourseItemId(String courseItemId) {
        this.courseItemId = courseItemId;
    }

    public String getCourseItemName() {
        return courseItemName;
    }

    public void setCourseItemName(String courseItemName) {
        this.courseItemName = courseItemName;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields in declaration order; a null field appears as 'null' in
        // quotes, the same output as the text null, so the log cannot tell the two apart.
        return "GetTeacherRollCourseRS{" +
                "scheduleId='" + scheduleId + '\'' +
                ", classDate='" + classDate + '\'' +
                ", courseId='" + courseId + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", sortNum='" + sortNum + '\'' +
                ", startTime='" + startTime + '\'' +
                ", endTime='" + endTime + '\'' +
                ", classLocations='" + classLocations + '\'' +
                ", term='" + term + '\'' +
                ", schTimeId='" + schTimeId + '\'' +
                ", year='" + year + '\'' +
                ", teacherCourseId='" + teacherCourseId + '\'' +
                ", teacherCourseNo='" + teacherCourseNo + '\'' +
                ", teacherId='" + teacherId + '\'' +
                ", weeksName='" + weeksName + '\'' +
                ", courseName='" + courseName + '\'' +
                ", courseItemId='" + courseItemId + '\'' +
                ", courseItemName='" + courseItemName + '\'' +
                '}';
    }
}
