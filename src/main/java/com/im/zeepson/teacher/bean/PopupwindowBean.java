/*
 * Wraps one string as a picker row; getData and getPickerViewText return the same field, which
 * setData replaces.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class PopupwindowBean implements IPickerViewData {
    private String data;

    public PopupwindowBean(String data) {
        this.data = data;
    }

    public String getData() {
        return data;
    }

    @Override
    public String getPickerViewText() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
