package com.im.zeepson.teacher.http.request;

/**
 * 获取大学列表
 *
 */
public class GetUniversityListRQ {
}
