/*
 * Holds one student's exam score upload as seven String fields: the student (studentId, stuno),
 * the universityId and year, the device number sportNo, the score value and an uploadId. Each
 * field has a plain getter and setter, and toString renders all seven in declaration order.
 */
package com.im.zeepson.teacher.http.request;

/**
 * The score travels as a String, so no numeric form is enforced. A value such as "12.5" and an
 * empty string are both stored unchanged, and any parsing falls to the reader.
 */
public class GetUpdateExamRQ {
    /**
     * 学生ID
     */
    private String studentId;
    /**
     * 学年
     */
    private String year;
    /**
     * 大学ID
     */
    private String universityId;
    /**
     * 设备编号
     */
    private String sportNo;
    /**
     * 学号
     */
    private String stuno;
    /**
     * 成绩
     */
    private String value;
    /**
     * 上传ID
     */
    private String uploadId;

    public String getSportNo() {
        return sportNo;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStuno() {
        return stuno;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getUploadId() {
        return uploadId;
    }

    public String getValue() {
        return value;
    }

    public String getYear() {
        return year;
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStuno(String stuno) {
        this.stuno = stuno;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setUploadId(String uploadId) {
        this.uploadId = uploadId;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Unset fields print as null inside quotes, e.g. value='null' before setValue has been
        // called.
        return "GetUpdateExamRQ{" +
                "studentId='" + studentId + '\'' +
                ", year='" + year + '\'' +
                ", universityId='" + universityId + '\'' +
                ", sportNo='" + sportNo + '\'' +
                ", stuno='" + stuno + '\'' +
                ", value='" + value + '\'' +
                ", uploadId='" + uploadId + '\'' +
                '}';
    }
}
