/*
 * Holds a class id, year, university id and sport number as Strings for an exam-class search; it
 * has no token field, and toString renders the four values.
 */
package com.im.zeepson.teacher.http.request;

public class GetSearchExamClassRQ {

    private String classId;
    private String year;
    private String universityId;
    private String sportNo;

    public String getClassId() {
        return classId;
    }

    public String getSportNo() {
        return sportNo;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getYear() {
        return year;
    }

    public void setClassId(String classId) {
        this.classId = classId;
    }

    public void setSportNo(String sportNo) {
        this.sportNo = sportNo;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "GetSearchExamClassRQ{" +
                "classId='" + classId + '\'' +
                ", year='" + year + '\'' +
                ", universityId='" + universityId + '\'' +
                ", sportNo='" + sportNo + '\'' +
                '}';
    }
}
