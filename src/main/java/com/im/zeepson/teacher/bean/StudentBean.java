/*
 * Holds four strings for one student, all set through the constructor; only getters exist, so the
 * values stay as constructed.
 */
package com.im.zeepson.teacher.bean;

/**
 * 学生Bean
 */

public class StudentBean {
    /*name*/
    private String name;
    /*性别*/
    private String sex;
    /* 学号 */
    private String stunum;

    /**
     * Stored as passed, null included, like the other three fields.
     */
    private String grade;

    public StudentBean(String name, String sex, String stunum,  String grade) {
        this.name = name;
        this.sex = sex;
        this.stunum = stunum;
        this.grade = grade;
    }

    public String getGrade() {
        return grade;
    }

    public String getName() {
        return name;
    }

    public String getSex() {
        return sex;
    }

    public String getStunum() {
        return stunum;
    }
}
