/*
 * Holds a grade string together with one StudentInfoRegisterBean, with field and accessors named
 * studentInfoBean; values pass through the constructor and setters unchanged, nulls included.
 */
package com.im.zeepson.teacher.bean;

public class GradeRegisterBean {
    private String grade;

    private StudentInfoRegisterBean studentInfoBean;

    public GradeRegisterBean(String grade, StudentInfoRegisterBean studentInfoBean) {
        this.grade = grade;
        this.studentInfoBean = studentInfoBean;
    }

    public String getGrade() {
        return grade;
    }

    public StudentInfoRegisterBean getStudentInfoBean() {
        return studentInfoBean;
    }

    public void setGrade(String grade) {
        this.grade = grade;
    }

    public void setStudentInfoBean(StudentInfoRegisterBean studentInfoBean) {
        this.studentInfoBean = studentInfoBean;
    }
}
