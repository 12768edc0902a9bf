/*
 * Holds a token, a member id and four String settings named cexam, calbum, csearch and cinfo for a
 * config-edit request; setters store values as given and getters return them unchanged, with no
 * checks or defaults.
 */
package com.im.zeepson.teacher.http.request;

public class GetEditConfigRQ {

    private String token;
    private String memberId;
    /**
     * The four settings are kept as Strings, so any value the caller passes, including null, is
     * held without conversion.
     */
    private String cexam;
    private String calbum;
    private String csearch;
    private String cinfo;

    public String getToken() {
        return token;
    }

    public String getMemberId() {
        return memberId;
    }

    public String getCexam() {
        return cexam;
    }

    public String getCalbum() {
        return calbum;
    }

    public String getCsearch() {
        return csearch;
    }

    public String getCinfo() {
        return cinfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public void setCexam(String cexam) {
        this.cexam = cexam;
    }

    public void setCalbum(String calbum) {
        this.calbum = calbum;
    }

    public void setCsearch(String csearch) {
        this.csearch = csearch;
    }

    public void setCinfo(String cinfo) {
        this.cinfo = cinfo;
    }

    @Override
    public String toString() {
        return "GetEditConfigRQ{" +
                "token='" + token + '\'' +
                ", memberId='" + memberId + '\'' +
                ", cexam='" + cexam + '\'' +
                ", calbum='" + calbum + '\'' +
                ", csearch='" + csearch + '\'' +
                ", cinfo='" + cinfo + '\'' +
                '}';
    }
}
