/*
 * Wraps one time string for a pickerview list, which shows getPickerViewText as the item label.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class TimeDetailBean implements IPickerViewData {
    private String time;

    public TimeDetailBean(String time) {
        this.time = time;
    }

    @Override
    public String getPickerViewText() {
        return time;
    }
}
