/*
 * Holds a course id, a course name and a teacherCourseNo as Strings for one course found by year,
 * with getters, setters and a toString over all three.
 */
package com.im.zeepson.teacher.http.response;

public class GetSearchCourseByCourseYearRS {
    /**
     * 课程id
     */
    private String courseId;
    /**
     * 课程名
     */
    private String courseName;
    /**
     * teacherCourseNo is stored separately from courseId; nothing here links the two or checks
     * them against each other.
     */
    private String teacherCourseNo;

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getTeacherCourseNo() {
        return teacherCourseNo;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setTeacherCourseNo(String teacherCourseNo) {
        this.teacherCourseNo = teacherCourseNo;
    }

    @Override
    public String toString() {
        // Unset fields print as null inside quotes, e.g. courseId='null'.
        return "GetSearchCourseByCourseYearRS{" +
                "courseId='" + courseId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", teacherCourseNo='" + teacherCourseNo + '\'' +
                '}';
    }
}
