/*
 * Wraps one department name as a picker row; the picker text and getDepartmentName read the same
 * field, so setDepartmentName changes both at once.
 */
package com.im.zeepson.teacher.bean;

import com.bigkoo.pickerview.model.IPickerViewData;

public class DepartMentChooseBean implements IPickerViewData {
    private String departmentName;

    public DepartMentChooseBean(String departmentName) {
        this.departmentName = departmentName;
    }

    public String getDepartmentName() {
        return departmentName;
    }

    @Override
    public String getPickerViewText() {
        return departmentName;
    }

    public void setDepartmentName(String departmentName) {
        this.departmentName = departmentName;
    }
}
