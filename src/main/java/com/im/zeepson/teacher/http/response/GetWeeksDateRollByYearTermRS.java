/*
 * Has the same fields, generic parameters and accessors as GetWeeksDateByYearTermRS, but it is a
 * separate class with no shared parent, so a change to one does not carry over to the other. It
 * holds a selected year, term, week name and date, the NowWeeksYear, NowTerm and NowWeeksName
 * values, and two caller-typed payloads, storing and returning each as given.
 */
package com.im.zeepson.teacher.http.response;

public class GetWeeksDateRollByYearTermRS<T, S> {

    private String id;
    private String year;
    private String term;
    private String weeksName;
    private String date;
    private String NowWeeksYear;
    private String NowTerm;
    private String NowWeeksName;
    /**
     * Typed by T; any inner structure is decided by whoever fills it, since this class never looks
     * inside.
     */
    private T teachingWeeklist;
    /**
     * Typed by S and, like teachingWeeklist, only stored and returned.
     */
    private S weekDays ;

    public String getDate() {
        return date;
    }

    public String getId() {
        return id;
    }

    public String getNowTerm() {
        return NowTerm;
    }

    public String getNowWeeksName() {
        return NowWeeksName;
    }

    public String getNowWeeksYear() {
        return NowWeeksYear;
    }

    public T getTeachingWeeklist() {
        return teachingWeeklist;
    }

    public String getTerm() {
        return term;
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

    public void setId(String id) {
        this.id = id;
    }

    public void setNowTerm(String nowTerm) {
        // No this. is needed because the parameter nowTerm differs from the field NowTerm by case;
        // the same holds for the other two Now setters.
        NowTerm = nowTerm;
    }

    public void setNowWeeksName(String nowWeeksName) {
        NowWeeksName = nowWeeksName;
    }

    public void setNowWeeksYear(String nowWeeksYear) {
        NowWeeksYear = nowWeeksYear;
    }

    public void setTeachingWeeklist(T teachingWeeklist) {
        this.teachingWeeklist = teachingWeeklist;
    }

    public void setTerm(String term) {
        this.term = term;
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

    @Override
    public String toString() {
        return "GetWeeksDateRollByYearTermRS{" +
                "id='" + id + '\'' +
                ", year='" + year + '\'' +
                ", term='" + term + '\'' +
                ", weeksName='" + weeksName + '\'' +
                ", date='" + date + '\'' +
                ", NowWeeksYear='" + NowWeeksYear + '\'' +
                ", NowTerm='" + NowTerm + '\'' +
                ", NowWeeksName='" + NowWeeksName + '\'' +
                ", teachingWeeklist=" + teachingWeeklist +
                ", weekDays=" + weekDays +
                '}';
    }
}
