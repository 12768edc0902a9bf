/*
 * Read-only course detail from a reply: six string fields with getters and no setters, so only a
 * reflective mapper fills them. The date and times are kept as unparsed text.
 */
package com.im.zeepson.teacher.http.response;

public class GetClassDetailsByCourseIdRsCourseInfo {
    private String courseName;
    private String classLocations;
    private String teacherName;
    private String classDate;
    private String startTime;
    private String endTime;

    public String getCourseName() {
        return courseName;
    }

    public String getClassLocations() {
        return classLocations;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getClassDate() {
        return classDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }
}
