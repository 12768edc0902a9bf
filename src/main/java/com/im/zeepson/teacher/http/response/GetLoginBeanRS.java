/*
 * Declares an empty response type with no members.
 */
package com.im.zeepson.teacher.http.response;

public class GetLoginBeanRS {
}
