/*
 * Three nested levels: data lists departments, each department lists faculties, and each faculty
 * lists classes. Finding a class means walking the department, then the faculty, then the class
 * list. Only the class level carries an id.
 */
package com.im.zeepson.teacher.http.response;

import java.util.List;

/**
 * Department, faculty and class tree of a university. Not wrapped in HttpResponseEntity; code
 * is a String here.
 */
public class GetUniversityInfoRS {
    private String type;
    private String code;
    /**
     * Here data is a list, not a single object as in the other wrapped responses, so callers
     * iterate it directly.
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

    public static class DataBean {
        private String departmentName;
        private List<FacultyListBean> facultyList;

        public String getDepartmentName() {
            return departmentName;
        }

        public List<FacultyListBean> getFacultyList() {
            return facultyList;
        }

        public static class FacultyListBean {
            private String facultyName;
            private List<ClassListBean> classList;

            public String getFacultyName() {
                return facultyName;
            }

            public List<ClassListBean> getClassList() {
                return classList;
            }

            public static class ClassListBean {
                private String id;
                /**
                 * id and name are both strings; nothing here checks either one for uniqueness.
                 */
                private String name;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }
            }
        }
    }
}
