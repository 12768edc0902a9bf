/*
 * Pairs a member id with a token for a logout request; both are Strings, read and written as
 * given.
 */
package com.im.zeepson.teacher.http.request;

public class GetLogoutInfoRQ {

    private String memberId;
    private String token;

    public String getMemberId() {
        return memberId;
    }

    public String getToken() {
        return token;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
