/*
 * Empty response class; it declares nothing that could be read.
 */
package com.im.zeepson.teacher.http.response;

public class GetStudentsByCourseIdRS {
}
