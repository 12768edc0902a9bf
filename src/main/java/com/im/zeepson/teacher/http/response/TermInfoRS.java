/*
 * Pairs a term with an isNow flag, both strings; it has no toString override, so printing it shows
 * Object's default text.
 */
package com.im.zeepson.teacher.http.response;

public class TermInfoRS {
    private String isNow;
    private String term;

    public String getIsNow() {
        return isNow;
    }

    public String getTerm() {
        return term;
    }

    public void setIsNow(String isNow) {
        this.isNow = isNow;
    }

    public void setTerm(String term) {
        this.term = term;
    }
}
