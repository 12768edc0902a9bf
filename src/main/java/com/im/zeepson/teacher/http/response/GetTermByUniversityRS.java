/*
 * Holds a response whose data lists years. Each year has its own isNow flag and a Termlist of
 * terms, and each term again carries isNow and an int term number. code is an int that reads 0
 * until set.
 */
package com.im.zeepson.teacher.http.response;

import java.util.List;

public class GetTermByUniversityRS {

    private String type;
    private int code;
    private String message;
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Shares the simple name DataBean with GetTeacherCourseRS.DataBean but is a separate class, so
     * code using both must qualify at least one.
     */
    public static class DataBean {

        private String isNow;
        private String year;
        /**
         * The field starts with a capital T while its accessors are getTermlist and setTermlist;
         * anything that matches by field name sees Termlist, not termlist.
         */
        private List<TermlistBean> Termlist;

        public String getIsNow() {
            return isNow;
        }

        public String getYear() {
            return year;
        }

        public List<TermlistBean> getTermlist() {
            return Termlist;
        }

        public void setIsNow(String isNow) {
            this.isNow = isNow;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setTermlist(List<TermlistBean> Termlist) {
            this.Termlist = Termlist;
        }

        public static class TermlistBean {

            private String isNow;
            /**
             * term is an int, so an unset term reads 0, whereas year in the enclosing DataBean is
             * a String.
             */
            private int term;

            public String getIsNow() {
                return isNow;
            }

            public int getTerm() {
                return term;
            }

            public void setIsNow(String isNow) {
                this.isNow = isNow;
            }

            public void setTerm(int term) {
                this.term = term;
            }
        }
    }
}
