/*
 * Declares an empty bean with no fields or methods.
 */
package com.im.zeepson.teacher.bean;

public class UserInfo {
}
