/*
 * Wraps one time string as a picker row; the picker text is beforeTime exactly as passed to the
 * constructor or setter, with no parsing.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class SetBeforeTimeBean implements IPickerViewData {
    private String beforeTime;

    public SetBeforeTimeBean(String beforeTime) {
        this.beforeTime = beforeTime;
    }

    public String getBeforeTime() {
        return beforeTime;
    }

    @Override
    public String getPickerViewText() {
        return beforeTime;
    }

    public void setBeforeTime(String beforeTime) {
        this.beforeTime = beforeTime;
    }
}
