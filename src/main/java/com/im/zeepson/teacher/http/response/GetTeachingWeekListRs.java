/*
 * Holds one teaching week: year, term, week name, date, an isNow flag, a university id and a
 * weekDays value whose type the caller picks through T.
 */
package com.im.zeepson.teacher.http.response;

/**
 * T is unbounded, so weekDays may be a list, a single object or anything else; because of type
 * erasure the class cannot check it at run time, and toString prints it through its own toString.
 */
public class GetTeachingWeekListRs<T> {

    private String year;
    private String term;
    private String weeksName;
    private String date;
    /**
     * isNow is a String, not a boolean, so a check must compare text; its expected values are not
     * fixed in this class.
     */
    private String isNow;
    private String universityId;
    private T weekDays;

    public String getYear() {
        return year;
    }

    public String getTerm() {
        return term;
    }

    public String getWeeksName() {
        return weeksName;
    }

    public String getDate() {
        return date;
    }

    public String getIsNow() {
        return isNow;
    }

    public String getUniversityId() {
        return universityId;
    }

    public T getWeekDays() {
        return weekDays;
    }

    public void setYear(String year) {
        this.year = year;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setWeeksName(String weeksName) {
        this.weeksName = weeksName;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsNow(String isNow) {
        this.isNow = isNow;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setWeekDays(T weekDays) {
        this.weekDays = weekDays;
    }


    @Override
    public String toString() {
        return "GetTeachingWeekListRs{" +
                "year='" + year + '\'' +
                ", term='" + term + '\'' +
                ", weeksName='" + weeksName + '\'' +
                ", date='" + date + '\'' +
                ", isNow='" + isNow + '\'' +
                ", universityId='" + universityId + '\'' +
                ", weekDays=" + weekDays +
                '}';
    }
}
