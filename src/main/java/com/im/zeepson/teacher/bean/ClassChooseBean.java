/*
 * Wraps one name as a picker row; getName and getPickerViewText both return the same stored
 * string, so setName changes the shown text too.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class ClassChooseBean implements IPickerViewData{
    private String name;

    public ClassChooseBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public String getPickerViewText() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
