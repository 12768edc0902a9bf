/*
 * Wraps one frequency string as a picker row; the field is public as well as reachable through
 * getter and setter, and the picker text follows direct changes.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

/**
 * 点名频率
 */

public class FrequencyBean implements IPickerViewData {
    public String frequenc;

    public FrequencyBean(String frequenc) {
        this.frequenc = frequenc;
    }

    public String getFrequenc() {
        return frequenc;
    }

    @Override
    public String getPickerViewText() {
        return frequenc;
    }

    public void setFrequenc(String frequenc) {
        this.frequenc = frequenc;
    }
}
