/*
 * Models a response with a type, a code, a message and a list of course rows, where each row is a
 * DataBean of twenty-five String fields. Rows can pass between Android components as Parcelables.
 * writeToParcel writes the fields in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. getNewInstance gives an independent row by turning
 * its argument into JSON with Gson and parsing it back. The outer response is not Parcelable; only
 * its rows are.
 */
package com.im.zeepson.teacher.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

public class GetTeacherCourseRS {

    private String type;
    /**
     * code is a String here, unlike the int code in GetTermByUniversityRS, so a check against it
     * needs string equality, and "1" and "01" count as different codes.
     */
    private String code;
    private String message;
    /**
     * Stays null until set. getData hands back this same list rather than a copy, so adding or
     * removing rows through it changes the response itself.
     */
    private List<DataBean> data;

    public String getType() {
        return type;
    }

    public String getCode() {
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

    public void setCode(String code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    @Override
    public String toString() {
        // The list part comes from List.toString, which calls DataBean.toString on every row, so
        // one log line grows by twenty-five fields per row; a null list prints as null.
        return "GetTeacherCourseRS{" +
                "type='" + type + '\'' +
                ", code='" + code + '\'' +
                ", message='" + message + '\'' +
                ", data=" + data +
                '}';
    }

    /**
     * Every field is a String, including those that read like numbers such as sortNum, weekdayNum,
     * startWeek and endWeek, so arithmetic needs parsing first, and plain string order differs
     * from numeric order: "10" sorts before "9". The only declared constructor takes a Parcel, so
     * the class has no no-argument constructor and new DataBean() does not compile.
     */
    public static class DataBean implements android.os.Parcelable{

        private String classDate;
        private String courseType;
        private String weekday;
        private String weeksName;
        private String teacherName;
        private String year;
        private String schTimeId;
        private String classLocations;
        private String courseName;
        private String teacherId;
        private String teacherCourseNo;
        private String sortNum;
        private String startTime;
        private String term;
        private String endTime;
        private String courseId;
        private String scheduleId;
        private String teacherCourseId;
        private String startWeek;
        private String teacherTimeTableId;
        private String weekType;
        /**
         * startSortNum and endSortNum sit beside the single sortNum; nothing in the class derives
         * one from another or checks that start comes before end.
         */
        private String startSortNum;
        private String endSortNum;
        private String weekdayNum;
        private String endWeek;

        public String getClassDate() {
            return classDate;
        }

        public String getCourseType() {
            return courseType;
        }

        public String getWeekday() {
            return weekday;
        }

        public String getWeeksName() {
            return weeksName;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getYear() {
            return year;
        }

        public String getSchTimeId() {
            return schTimeId;
        }

        public String getClassLocations() {
            return classLocations;
        }

        public String getCourseName() {
            return courseName;
        }

        public String getTeacherId() {
            return teacherId;
        }

        public String getTeacherCourseNo() {
            return teacherCourseNo;
        }

        public String getSortNum() {
            return sortNum;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTerm() {
            return term;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getCourseId() {
            return courseId;
        }

        public String getScheduleId() {
            return scheduleId;
        }

        public String getTeacherCourseId() {
            return teacherCourseId;
        }

        public String getStartWeek() {
            return startWeek;
        }

        public String getTeacherTimeTableId() {
            return teacherTimeTableId;
        }

        public String getWeekType() {
            return weekType;
        }

        public String getStartSortNum() {
            return startSortNum;
        }

        public String getEndSortNum() {
            return endSortNum;
        }

        public String getWeekdayNum() {
            return weekdayNum;
        }

        public String getEndWeek() {
            return endWeek;
        }


        public void setClassDate(String classDate) {
            this.classDate = classDate;
        }

        public void setCourseType(String courseType) {
            this.courseType = courseType;
        }

        public void setWeekday(String weekday) {
            this.weekday = weekday;
        }

        public void setWeeksName(String weeksName) {
            this.weeksName = weeksName;
        }

        public void setTeacherName(String teacherName) {
            this.teacherName = teacherName;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public void setSchTimeId(String schTimeId) {
            this.schTimeId = schTimeId;
        }

        public void setClassLocations(String classLocations) {
            this.classLocations = classLocations;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public void setTeacherId(String teacherId) {
            this.teacherId = teacherId;
        }

        public void setTeacherCourseNo(String teacherCourseNo) {
            this.teacherCourseNo = teacherCourseNo;
        }

        public void setSortNum(String sortNum) {
            this.sortNum = sortNum;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTerm(String term) {
            this.term = term;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setCourseId(String courseId) {
            this.courseId = courseId;
        }

        public void setScheduleId(String scheduleId) {
            this.scheduleId = scheduleId;
        }

        public void setTeacherCourseId(String teacherCourseId) {
            this.teacherCourseId = teacherCourseId;
        }

        public void setStartWeek(String startWeek) {
            this.startWeek = startWeek;
        }

        public void setTeacherTimeTableId(String teacherTimeTableId) {
            this.teacherTimeTableId = teacherTimeTableId;
        }

        public void setWeekType(String weekType) {
            this.weekType = weekType;
        }

        public void setStartSortNum(String startSortNum) {
            this.startSortNum = startSortNum;
        }

        public void setEndSortNum(String endSortNum) {
            this.endSortNum = endSortNum;
        }

        public void setWeekdayNum(String weekdayNum) {
            this.weekdayNum = weekdayNum;
        }

        public void setEndWeek(String endWeek) {
            this.endWeek = endWeek;
        }


        @Override
        public String toString() {
            // Prints all twenty-five fields in declaration order; a null field shows as 'null' in
            // quotes, the same text a field holding the word null would give, so the log cannot
            // tell the two apart.
            return "DataBean{" +
                    "classDate='" + classDate + '\'' +
                    ", courseType='" + courseType + '\'' +
                    ", weekday='" + weekday + '\'' +
                    ", weeksName='" + weeksName + '\'' +
                    ", teacherName='" + teacherName + '\'' +
                    ", year='" + year + '\'' +
                    ", schTimeId='" + schTimeId + '\'' +
                    ", classLocations='" + classLocations + '\'' +
                    ", courseName='" + courseName + '\'' +
                    ", teacherId='" + teacherId + '\'' +
                    ", teacherCourseNo='" + teacherCourseNo + '\'' +
                    ", sortNum='" + sortNum + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", term='" + term + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", courseId='" + courseId + '\'' +
                    ", scheduleId='" + scheduleId + '\'' +
                    ", teacherCourseId='" + teacherCourseId + '\'' +
                    ", startWeek='" + startWeek + '\'' +
                    ", teacherTimeTableId='" + teacherTimeTableId + '\'' +
                    ", weekType='" + weekType + '\'' +
                    ", startSortNum='" + startSortNum + '\'' +
                    ", endSortNum='" + endSortNum + '\'' +
                    ", weekdayNum='" + weekdayNum + '\'' +
                    ", endWeek='" + endWeek + '\'' +
                    '}';
        }

        @Override
        public int describeContents() {
            // 0 reports that the parcel holds no file descriptors or other special objects, which
            // matches writeToParcel writing only strings.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes the twenty-five fields in declaration order. A Parcel keeps no field names,
            // so the Parcel constructor must read in exactly this order; swapping two lines here
            // would silently load courseType into weekday on the reading side. A new field must go
            // in at the same position in both places. flags is not used.
            dest.writeString(this.classDate);
            dest.writeString(this.courseType);
            dest.writeString(this.weekday);
            dest.writeString(this.weeksName);
            dest.writeString(this.teacherName);
            dest.writeString(this.year);
            dest.writeString(this.schTimeId);
            dest.writeString(this.classLocations);
            dest.writeString(this.courseName);
            dest.writeString(this.teacherId);
            dest.writeString(this.teacherCourseNo);
            dest.writeString(this.sortNum);
            dest.writeString(this.startTime);
            dest.writeString(this.term);
            dest.writeString(this.endTime);
            dest.writeString(this.courseId);
            dest.writeString(this.scheduleId);
            dest.writeString(this.teacherCourseId);
            dest.writeString(this.startWeek);
            dest.writeString(this.teacherTimeTableId);
            dest.writeString(this.weekType);
            dest.writeString(this.startSortNum);
            dest.writeString(this.endSortNum);
            dest.writeString(this.weekdayNum);
            dest.writeString(this.endWeek);
        }

        // Deep copy through a JSON round trip
        public DataBean getNewInstance(DataBean dataBean) {
            // Copies the argument, not the receiver: this is never read, so a.getNewInstance(b)
            // returns a copy of b. Because every field is a String, the copy and the source share
            // no mutable state. A new Gson is built on every call.
            Gson gson = new Gson();
            String string = gson.toJson(dataBean);
            DataBean dataBean1 = gson.fromJson(string, DataBean.class);
            return dataBean1;
        }
        /**
         * Protected so that rows are rebuilt from a Parcel through CREATOR; it reads only what
         * writeToParcel wrote and must follow its order.
         */
        protected DataBean(Parcel in) {
            // readString gives back null for a field that was written as null, so unset fields
            // stay unset across the round trip.
            this.classDate = in.readString();
            this.courseType = in.readString();
            this.weekday = in.readString();
            this.weeksName = in.readString();
            this.teacherName = in.readString();
            this.year = in.readString();
            this.schTimeId = in.readString();
            this.classLocations = in.readString();
            this.courseName = in.readString();
            this.teacherId = in.readString();
            this.teacherCourseNo = in.readString();
            this.sortNum = in.readString();
            this.startTime = in.readString();
            this.term = in.readString();
            this.endTime = in.readString();
            this.courseId = in.readString();
            this.scheduleId = in.readString();
            this.teacherCourseId = in.readString();
            this.startWeek = in.readString();
            this.teacherTimeTableId = in.readString();
            this.weekType = in.readString();
            this.startSortNum = in.readString();
            this.endSortNum = in.readString();
            this.weekdayNum = in.readString();
            this.endWeek = in.readString();
        }

        /**
         * Android looks up this public static final field by name to rebuild a DataBean from a
         * Parcel, for instance when one is read out of a Bundle; removing or renaming it breaks
         * unparceling.
         */
        public static final Parcelable.Creator<DataBean> CREATOR = new Parcelable.Creator<DataBean>() {
            @Override
            public DataBean createFromParcel(Parcel source) {
                return new DataBean(source);
            }

            @Override
            public DataBean[] newArray(int size) {
                // Supplies an array of the requested size, every slot null, for Android to fill
                // when a parceled array of rows is read.
                return new DataBean[size];
            }
        };
    }
}
