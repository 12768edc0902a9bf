/*
 * Carries one timetable entry of fourteen string fields, so it can cross an Intent or Bundle as a
 * Parcelable. writeToParcel writes the fields in a fixed order, and the Parcel constructor reads
 * them back in the same order. CREATOR is what Android calls to rebuild the object and to size
 * arrays. The class has only getters, so outside code can read an entry but never edit it.
 */
package com.im.zeepson.teacher.http.response;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A teacher's own timetable entry (courseType "1"); passed to EditCourseFragment in a Bundle.
 */
public class GetSearchCourseByDateOfDayRSTeacher implements Parcelable {
    private String id;
    private String courseName;
    private String classLocation;
    private String teacherName;
    private String weekDetail;
    private String startLesson;
    private String endLesson;
    private String weekType;
    private String startWeek;
    private String endWeek;
    private String startTimeStr;
    private String endTimeStr;
    private String semesterMark;
    private String year;

    /**
     * Protected, so outside its package and subclasses only CREATOR builds instances this way. The
     * reads must follow writeToParcel exactly. A field added after year has to be written last and
     * read last, or every later field shifts into the wrong slot.
     */
    protected GetSearchCourseByDateOfDayRSTeacher(Parcel in) {
        id = in.readString();
        courseName = in.readString();
        classLocation = in.readString();
        teacherName = in.readString();
        weekDetail = in.readString();
        startLesson = in.readString();
        endLesson = in.readString();
        weekType = in.readString();
        startWeek = in.readString();
        endWeek = in.readString();
        startTimeStr = in.readString();
        endTimeStr = in.readString();
        semesterMark = in.readString();
        year = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null, so unset fields come back from the round trip as null.
        dest.writeString(id);
        dest.writeString(courseName);
        dest.writeString(classLocation);
        dest.writeString(teacherName);
        dest.writeString(weekDetail);
        dest.writeString(startLesson);
        dest.writeString(endLesson);
        dest.writeString(weekType);
        dest.writeString(startWeek);
        dest.writeString(endWeek);
        dest.writeString(startTimeStr);
        dest.writeString(endTimeStr);
        dest.writeString(semesterMark);
        dest.writeString(year);
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written.
        return 0;
    }

    /**
     * Android requires this public static field named CREATOR to rebuild the object from a Parcel;
     * newArray only allocates an empty array of the given size.
     */
    public static final Creator<GetSearchCourseByDateOfDayRSTeacher> CREATOR = new Creator<GetSearchCourseByDateOfDayRSTeacher>() {
        @Override
        public GetSearchCourseByDateOfDayRSTeacher createFromParcel(Parcel in) {
            return new GetSearchCourseByDateOfDayRSTeacher(in);
        }

        @Override
        public GetSearchCourseByDateOfDayRSTeacher[] newArray(int size) {
            return new GetSearchCourseByDateOfDayRSTeacher[size];
        }
    };

    public String getId() {
        return id;
    }

    public String getCourseName() {
        return courseName;
    }

    public String getClassLocation() {
        return classLocation;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public String getWeekDetail() {
        return weekDetail;
    }

    public String getStartLesson() {
        return startLesson;
    }

    public String getEndLesson() {
        return endLesson;
    }

    public String getWeekType() {
        return weekType;
    }

    public String getStartWeek() {
        return startWeek;
    }

    public String getEndWeek() {
        return endWeek;
    }

    public String getStartTimeStr() {
        return startTimeStr;
    }

    public String getEndTimeStr() {
        return endTimeStr;
    }

    public String getSemesterMark() {
        return semesterMark;
    }

    public String getYear() {
        return year;
    }
}
