/*
 * Holds an id, a year and a semester mark as ints, with accessors and a logging toString.
 */
package com.im.zeepson.teacher.http.response;

public class GetYearSemesterMarkRs {
    /**
     * Because the three fields are primitives, each reads as 0 until it is set, so an unset value
     * cannot be told apart from a real 0.
     */
    private int id;
    private int semesterMark;
    private int year;

    public int getId() {
        return id;
    }

    public int getSemesterMark() {
        return semesterMark;
    }

    public int getYear() {
        return year;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setSemesterMark(int semesterMark) {
        this.semesterMark = semesterMark;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @Override
    public String toString() {
        return "GetYearSemesterMarkRs{" +
                "id=" + id +
                ", year=" + year +
                ", semesterMark=" + semesterMark +
                '}';
    }
}
