/*
 * Pairs a grade string with one StudentInfoQueryBean kept in a field named studentInfoBean; the
 * only constructor requires both, and the accessors store and return them unchanged.
 */
package com.im.zeepson.teacher.bean;

public class GradeQueryBean {
    private String grade;

    private StudentInfoQueryBean studentInfoBean;


    public GradeQueryBean(String grade, StudentInfoQueryBean studentInfoBean) {
        this.grade = grade;
        this.studentInfoBean = studentInfoBean;
    }

    public String getGrade() {
        return grade;
    }

    public StudentInfoQueryBean getStudentInfoBean() {
        return studentInfoBean;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setStudentInfoBean(StudentInfoQueryBean studentInfoBean) {
        this.studentInfoBean = studentInfoBean;
    }
}
