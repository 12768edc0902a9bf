/*
 * Wraps a single universityId String behind a getter and setter; it stays null until
 * setUniversityId is called.
 */
package com.im.zeepson.teacher.http.request;

public class GetUniversityInfoRQ {

    private String universityId;


    public String getUniversityId() {
        return universityId;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }
}
