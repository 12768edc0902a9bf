/*
 * Describes one row of a list that mixes index rows and course rows: the int constructor makes a
 * type 0 index row, the course constructor a type 1 row, and callers branch on getType.
 */
package com.im.zeepson.teacher.bean;

import com.im.zeepson.teacher.http.response.GetTeacherCourseRSSchool;

/**
 * 某项数据
 */

public class Data4RvItem {
    private int type = 1;
    private int topIndex;
    private GetTeacherCourseRSSchool mCourseBean;

    @Deprecated
    private boolean isIndexItem = false;

    public Data4RvItem(int indexType1Top2) {
        isIndexItem = true;

        type = 0;
        // Turns the argument into an odd number: 0 gives 1, 1 gives 3, 2 gives 5.
        topIndex = indexType1Top2 * 2 + 1;
    }

    public Data4RvItem(GetTeacherCourseRSSchool object) {
        mCourseBean = object;

        type = 1;
    }

    public GetTeacherCourseRSSchool getCourseBean() {
        return mCourseBean;
    }

    @Deprecated
    public Object getData() {
        return isIndexItem ? topIndex : mCourseBean;
    }

    public int getTopIndex() {
        return topIndex;
    }

    public int getType() {
        return type;
    }

    @Deprecated
    public boolean isIndexItem() {
        return isIndexItem;
    }
}
