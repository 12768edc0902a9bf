/*
 * Read-only reply envelope with no setters, so only a reflective mapper such as Gson fills it.
 */
package com.im.zeepson.teacher.http;

/**
 * The envelope of every reply: type "success" marks success, code 1001 means the session was taken
 * over on another device. Gson fills the fields by the JSON keys type, code, message and data.
 */
public class HttpResponseEntity<T> {
    private String type;
    /**
     * An int, so a reply without a code reads as 0.
     */
    private int code;
    private String message;
    /**
     * With Gson, T is known only when the full generic type is passed in; otherwise data arrives
     * as a map.
     */
    private T data;

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    @Override
    public String toString() {
        return "HttpResponseEntity{type='" + type + "', code=" + code + ", message='" + message + "', data=" + data + '}';
    }
}
