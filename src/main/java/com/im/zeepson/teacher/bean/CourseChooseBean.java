/*
 * Wraps one course string as a picker row; getPickerViewText returns the stored course unchanged,
 * null included, and setCourse changes the shown text.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class CourseChooseBean implements IPickerViewData {
    private String course;

    public CourseChooseBean(String course) {
        this.course = course;
    }

    public String getCourse() {
        return course;
    }

    @Override
    public String getPickerViewText() {
        return course;
    }

    public void setCourse(String course) {
        this.course = course;
    }
}
