/*
 * Carries a year, a term and a week setting as three strings, all null until set, with a toString
 * that prints them for logging.
 */
package com.im.zeepson.teacher.bean;

public class RxBusBean {

    private String settingYear;

    private String settingTerm;

    private String settingWeek;

    public String getSettingTerm() {
        return settingTerm;
    }

    public String getSettingWeek() {
        return settingWeek;
    }

    public String getSettingYear() {
        return settingYear;
    }

    public void setSettingTerm(String settingTerm) {
        this.settingTerm = settingTerm;
    }

    public void setSettingWeek(String settingWeek) {
        this.settingWeek = settingWeek;
    }

    public void setSettingYear(String settingYear) {
        this.settingYear = settingYear;
    }

    @Override
    public String toString() {
        // Output order is year, term, week, following the declarations rather than the getter
        // order; each value is single-quoted, so a null prints as 'null'.
        return "RxBusBean{" +
                "settingYear='" + settingYear + '\'' +
                ", settingTerm='" + settingTerm + '\'' +
                ", settingWeek='" + settingWeek + '\'' +
                '}';
    }
}
