/*
 * Pairs a student count, kept as text, with a class detail value whose type T the caller chooses.
 */
package com.im.zeepson.teacher.http.response;

/**
 * 根据绑定id查询 体测班级信息
 *
 */
public class GetClassDetailsByCourseIdRS<T> {
    /**
     * stuNums is set independently of classDetails; nothing here keeps the two consistent.
     */
    private String stuNums;
    private T classDetails;

    public T getClassDetails() {
        return classDetails;
    }

    public String getStuNums() {
        return stuNums;
    }

    public void setClassDetails(T classDetails) {
        this.classDetails = classDetails;
    }

    public void setStuNums(String stuNums) {
        this.stuNums = stuNums;
    }
}
