/*
 * Gson-serialized item inside the exam edit request's payload.
 */
package com.im.zeepson.teacher.http;

public class ExamOneBeans {
    private String courseStudentId;
    private int scoure;
}
