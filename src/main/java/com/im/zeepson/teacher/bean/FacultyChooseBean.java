/*
 * Holds one faculty name for a picker; getPickerViewText and getFacultyName both read the single
 * field, so a set call also changes the shown text.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class FacultyChooseBean implements IPickerViewData{
    private String facultyName;

    public FacultyChooseBean(String facultyName) {
        this.facultyName = facultyName;
    }

    public String getFacultyName() {
        return facultyName;
    }

    @Override
    public String getPickerViewText() {
        return facultyName;
    }

    public void setFacultyName(String facultyName) {
        this.facultyName = facultyName;
    }
}
