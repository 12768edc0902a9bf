/*
 * Wraps one year string for a pickerview list; the label shown is the string exactly as given.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class YearChooseBean implements IPickerViewData {
    private String year;

    public YearChooseBean(String year) {
        this.year = year;
    }

    @Override
    public String getPickerViewText() {
        return year;
    }
}
