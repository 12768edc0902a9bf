/*
 * Declares an empty request type with no fields, so an instance carries no data of its own.
 */
package com.im.zeepson.teacher.http.request;

public class GetWeeksDateRollByYearTermRQ {
}
