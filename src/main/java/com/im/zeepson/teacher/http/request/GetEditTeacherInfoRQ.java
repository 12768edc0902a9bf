/*
 * Collects the fields of a teacher-profile edit as Strings: teacher id and token, interest,
 * background and head image URLs, address, about-self text and introduction. Setters store what
 * they receive and getters return it, with no validation, trimming or URL checks, so an unset
 * field stays null. toString renders the full set as one line.
 */
package com.im.zeepson.teacher.http.request;

public class GetEditTeacherInfoRQ {

    private String teacherId;
    private String token;
    private String interest;
    private String backgroundUrl;
    private String headUrl;
    private String address;
    private String aboutSelf;
    private String introduction;

    public String getAboutSelf() {
        return aboutSelf;
    }

    public String getAddress() {
        return address;
    }

    public String getBackgroundUrl() {
        return backgroundUrl;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getInterest() {
        return interest;
    }

    public String getIntroduction() {
        return introduction;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public String getToken() {
        return token;
    }

    public void setAboutSelf(String aboutSelf) {
        this.aboutSelf = aboutSelf;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBackgroundUrl(String backgroundUrl) {
        this.backgroundUrl = backgroundUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setInterest(String interest) {
        this.interest = interest;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setToken(String token) {
        this.token = token;
    }

    @Override
    public String toString() {
        return "GetEditTeacherInfoRQ{" +
                "teacherId='" + teacherId + '\'' +
                ", token='" + token + '\'' +
                ", interest='" + interest + '\'' +
                ", backgroundUrl='" + backgroundUrl + '\'' +
                ", headUrl='" + headUrl + '\'' +
                ", address='" + address + '\'' +
                ", aboutSelf='" + aboutSelf + '\'' +
                ", introduction='" + introduction + '\'' +
                '}';
    }
}
