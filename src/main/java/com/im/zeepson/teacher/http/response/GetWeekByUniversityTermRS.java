/*
 * Plain holder for one week record: its id, name, start and end dates, year, semester mark and
 * owning university id, all kept as strings. Setters store values as given with no parsing or
 * checks, so an unset field reads back as null, and toString prints every field for logging.
 */
package com.im.zeepson.teacher.http.response;

public class GetWeekByUniversityTermRS {
    private String endDate;
    private String id;
    private String semestreMark;
    private String startDate;
    private String universityId;
    private String weeksName;
    private String year;

    public String getEndDate() {
        return endDate;
    }

    public String getId() {
        return id;
    }

    public String getSemestreMark() {
        return semestreMark;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getUniversityId() {
        return universityId;
    }

    public String getWeeksName() {
        return weeksName;
    }

    public String getYear() {
        return year;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSemestreMark(String semestreMark) {
        this.semestreMark = semestreMark;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setUniversityId(String universityId) {
        this.universityId = universityId;
    }

    public void setWeeksName(String weeksName) {
        this.weeksName = weeksName;
    }

    public void setYear(String year) {
        this.year = year;
    }

    @Override
    public String toString() {
        // Prints id and weeksName first, then the dates, year, semestreMark and universityId,
        // which is not the declaration order; a null field shows as the text null, e.g. id='null'.
        return "GetWeekByUniversityTermRS{" +
                "id='" + id + '\'' +
                ", weeksName='" + weeksName + '\'' +
                ", startDate='" + startDate + '\'' +
                ", endDate='" + endDate + '\'' +
                ", year='" + year + '\'' +
                ", semestreMark='" + semestreMark + '\'' +
                ", universityId='" + universityId + '\'' +
                '}';
    }
}
