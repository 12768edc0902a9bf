/*
 * Wraps one week-detail label as a pickerview item. The picker shows whatever getPickerViewText
 * returns, which is the stored weekDetail, so setWeekDetail changes the displayed text directly.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class WeekDetailBean implements IPickerViewData {
    private String weekDetail;

    public WeekDetailBean(String weekDetail) {
        this.weekDetail = weekDetail;
    }

    @Override
    public String getPickerViewText() {
        return weekDetail;
    }

    public String getWeekDetail() {
        return weekDetail;
    }

    public void setWeekDetail(String weekDetail) {
        this.weekDetail = weekDetail;
    }
}
