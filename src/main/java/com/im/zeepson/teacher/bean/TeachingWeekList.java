/*
 * Holds one teaching week's record as plain text fields, plus a weekDays payload whose type S is
 * chosen by the caller, so the same holder can carry different day structures. Values are only
 * stored and returned by the accessors, with nothing checked or converted.
 */
package com.im.zeepson.teacher.bean;

public class TeachingWeekList<S> {
    private String year;
    private String term;
    private String weeksName;
    private String date;
    private String isNow;
    private String universityId;
    /**
     * Typed by the class parameter S, which has no bound, so any object or null can be stored
     * here.
     */
    private S weekDays;
    @Override
    public String toString() {
        // weekDays goes through its own toString without quotes, unlike the string fields, and any
        // null field prints as null.
        return "TeachingWeekList{" +
                "year='" + year + '\'' +
                ", term='" + term + '\'' +
                ", weeksName='" + weeksName + '\'' +
                ", date='" + date + '\'' +
                ", isNow='" + isNow + '\'' +
                ", universityId='" + universityId + '\'' +
                ", weekDays=" + weekDays +
                '}';
    }
    public String getDate() {
        return date;
    }

    public String getIsNow() {
        return isNow;
    }

    public String getTerm() {
        return term;
    }

    public String getUniversityId() {
        return universityId;
    }

    public S getWeekDays() {
        return weekDays;
    }

    public String getWeeksName() {
        return weeksName;
    }

    public String getYear() {
        return year;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setIsNow(String isNow) {
        this.isNow = isNow;
    }

    public void setTerm(String term) {
        this.term = term;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setWeekDays(S weekDays) {
        this.weekDays = weekDays;
    }

    public void setWeeksName(String weeksName) {
        this.weeksName = weeksName;
    }

    public void setYear(String year) {
        this.year = year;
    }
}
