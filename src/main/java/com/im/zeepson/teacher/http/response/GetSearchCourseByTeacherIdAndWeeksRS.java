/*
 * Maps a course search reply whose type, code and course list sit at the top level, with getters
 * only and no setters.
 */
package com.im.zeepson.teacher.http.response;

import java.util.List;

/**
 * Not wrapped in HttpResponseEntity: the envelope is part of the class, and code is a String here.
 */
public class GetSearchCourseByTeacherIdAndWeeksRS {
    private String type;
    private String code;
    /**
     * A reply without data leaves this field null rather than an empty list.
     */
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public List<DataBean> getData() {
        return data;
    }

    /**
     * Static, so a reflective mapper can create it without an outer instance; each entry holds
     * four strings.
     */
    public static class DataBean {
        private String courseName;
        private String itemNo;
        private String courseNo;
        private String courseTeacherId;

        public String getCourseName() {
            return courseName;
        }

        public String getItemNo() {
            return itemNo;
        }

        public String getCourseNo() {
            return courseNo;
        }

        public String getCourseTeacherId() {
            return courseTeacherId;
        }
    }
}
