/*
 * Carries one day's course search result: start and end weeks, weekday detail and a sortName as
 * Strings, an int student count, a teacher course detail of type S and a student list of type T.
 * The two type parameters let the caller choose the detail and list types, for example a list of
 * student beans for T. Each field has a plain getter and setter, and toString renders all seven.
 */
package com.im.zeepson.teacher.http.response;

public class GetSearchCourseByDateOfDayRSSchool<T, S> {
    /**
     * 学期开始周
     */
    private String startWeek;
    /**
     * 日期
     */
    private String sortName;
    /**
     * 工作日其他日期
     */
    private String weekDetail;
    /**
     * 学期结束周
     */
    private String endWeek;
    /**
     * 学生数
     */
    private int studentListSize;
    /**
     * 老师实体类
     */
    private S teacherCourseDetail;
    /**
     * 学生信息
     */
    private T studentList;

    public String getEndWeek() {
        return endWeek;
    }

    public String getSortName() {
        return sortName;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public T getStudentList() {
        return studentList;
    }

    /**
     * studentListSize is stored separately and is not derived from studentList, so setting the
     * list does not update the count. A caller must keep the two in step, e.g. set 30 after
     * storing a 30-entry list. An unset count reads 0.
     */
    public int getStudentListSize() {
        return studentListSize;
    }

    public S getTeacherCourseDetail() {
        return teacherCourseDetail;
    }

    public String getWeekDetail() {
        return weekDetail;
    }

    public void setEndWeek(String endWeek) {
        this.endWeek = endWeek;
    }

    public void setSortName(String sortName) {
        this.sortName = sortName;
    }

    public void setStartWeek(String startWeek) {
        this.startWeek = startWeek;
    }

    public void setStudentList(T studentList) {
        this.studentList = studentList;
    }

    public void setStudentListSize(int studentListSize) {
        this.studentListSize = studentListSize;
    }

    public void setTeacherCourseDetail(S teacherCourseDetail) {
        this.teacherCourseDetail = teacherCourseDetail;
    }

    public void setWeekDetail(String weekDetail) {
        this.weekDetail = weekDetail;
    }

    @Override
    public String toString() {
        // studentList and teacherCourseDetail are rendered through concatenation, which calls
        // their own toString, or prints null when they are unset.
        return "GetSearchCourseByDateOfDayRSSchool{" +
                "startWeek='" + startWeek + '\'' +
                ", sortName='" + sortName + '\'' +
                ", weekDetail='" + weekDetail + '\'' +
                ", endWeek='" + endWeek + '\'' +
                ", studentListSize=" + studentListSize +
                ", studentList=" + studentList +
                ", teacherCourseDetail=" + teacherCourseDetail +
                '}';
    }
}
