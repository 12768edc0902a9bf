/*
 * An empty class with no fields or methods; instances carry only their type.
 */
package com.im.zeepson.teacher.bean;

public class RxSearchBean {
}
