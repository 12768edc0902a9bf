/*
 * Pairs a grade string with one StudentInfoBean; both are given to the constructor and can be
 * replaced later, and the getters return the stored references without copying.
 */
package com.im.zeepson.teacher.bean;

public class GradeBean{

    private String grade;

    private StudentInfoBean studentInfoBean;

    public GradeBean(String grade, StudentInfoBean studentInfoBean) {
        this.grade = grade;
        this.studentInfoBean = studentInfoBean;
    }

    public String getGrade() {
        return grade;
    }

    public StudentInfoBean getStudentInfoBean() {
        return studentInfoBean;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setStudentInfoBean(StudentInfoBean studentInfoBean) {
        this.studentInfoBean = studentInfoBean;
    }
}
