/*
 * Wraps one week label for a pickerview picker. getPickerViewText returns the stored week, so
 * setWeek also changes the text the picker shows.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class WeekChooseBean implements IPickerViewData {
    private String week;

    public WeekChooseBean(String week) {
        this.week = week;
    }

    @Override
    public String getPickerViewText() {
        return week;
    }

    public String getWeek() {
        return week;
    }

    public void setWeek(String week) {
        this.week = week;
    }
}
