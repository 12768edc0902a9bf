/*
 * Holds one day's date and weekday name as strings, with accessors and a logging toString.
 */
package com.im.zeepson.teacher.http.response;

public class GetWeekDaysRS {
    private String weekDate;
    private String weekday;

    public String getWeekDate() {
        return weekDate;
    }

    /**
     * The accessors are spelled WeekDay while the field is weekday, so the two names differ in
     * case.
     */
    public String getWeekDay() {
        return weekday;
    }

    public void setWeekDate(String weekDate) {
        this.weekDate = weekDate;
    }

    public void setWeekDay(String weekday) {
        this.weekday = weekday;
    }

    @Override
    public String toString() {
        return "GetWeekDaysRS{" +
                "weekday='" + weekday + '\'' +
                ", weekDate='" + weekDate + '\'' +
                '}';
    }
}
