/*
 * Request holding one phone number string, which is set only through its setter.
 */
package com.im.zeepson.teacher.http.request;

public class GetCheckPhoneRQ {
    private String phoneNum;

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
