/*
 * Holds one scheduled class for a day as Strings: an id, the class date and start time, the course
 * id and name, and the teaching class name. Each field has a getter and setter, and toString
 * prints all six.
 */
package com.im.zeepson.teacher.http.response;

public class GetScheduleByDateOfDayRS {
    private String id;
    /**
     * 教学班上课时间
     */
    private String classDate;
    /**
     *上课开始时间
     */
    private String startTime;
    /**
     * 课程ID
     */
    private String CouseId;
    /**
     * 课程名
     */
    private String courseName;
    /**
     * 教学班名
     */
    private String ItemName;

    public String getClassDate() {
        return classDate;
    }

    public String getCourseName() {
        return courseName;
    }

    /**
     * The field is spelled CouseId and the accessors follow that spelling. Name-based mapping
     * therefore sees couseId, not courseId.
     */
    public String getCouseId() {
        return CouseId;
    }

    public String getId() {
        return id;
    }

    public String getItemName() {
        return ItemName;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setClassDate(String classDate) {
        this.classDate = classDate;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public void setCouseId(String couseId) {
        // No this. is needed because the parameter couseId differs in case from the field CouseId
        // and so does not shadow it. The same holds for ItemName in setItemName.
        CouseId = couseId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setItemName(String itemName) {
        ItemName = itemName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    @Override
    public String toString() {
        return "GetScheduleByDateOfDayRS{" +
                "id='" + id + '\'' +
                ", classDate='" + classDate + '\'' +
                ", startTime='" + startTime + '\'' +
                ", CouseId='" + CouseId + '\'' +
                ", courseName='" + courseName + '\'' +
                ", ItemName='" + ItemName + '\'' +
                '}';
    }
}
