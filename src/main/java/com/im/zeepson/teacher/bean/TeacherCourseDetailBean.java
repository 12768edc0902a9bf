/*
 * Holds the detail of one course item as eight plain string fields with getters, setters and a
 * toString that lists them all. Setters store values unchanged, with no trimming or null checks,
 * and nothing here links the fields to each other.
 */
package com.im.zeepson.teacher.bean;

public class TeacherCourseDetailBean {

    private String courseName;
    private String itemName;
    private String teacherName;
    /**
     * id and courseId are separate fields; this class does not keep them consistent with each
     * other.
     */
    private String id;
    private String classLocations;
    private String courseId;
    private String courseNo;
    private String itemNo;

    public String getClassLocations() {
        return classLocations;
    }

    public String getCourseId() {
        return courseId;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getCourseNo() {
        return courseNo;
    }

    public String getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemNo() {
        return itemNo;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setClassLocations(String classLocations) {
        this.classLocations = classLocations;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCourseNo(String courseNo) {
        this.courseNo = courseNo;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }

    public void setItemNo(String itemNo) {
        this.itemNo = itemNo;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    @Override
    public String toString() {
        // Follows the declaration order, not the alphabetical getter order; each value is
        // single-quoted, so a null prints as 'null' and an empty string as ''.
        return "TeacherCourseDetailBean{" +
                "courseName='" + courseName + '\'' +
                ", itemName='" + itemName + '\'' +
                ", teacherName='" + teacherName + '\'' +
                ", id='" + id + '\'' +
                ", classLocations='" + classLocations + '\'' +
                ", courseId='" + courseId + '\'' +
                ", courseNo='" + courseNo + '\'' +
                ", itemNo='" + itemNo + '\'' +
                '}';
    }
}
