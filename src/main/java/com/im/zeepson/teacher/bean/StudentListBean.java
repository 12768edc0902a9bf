/*
 * Carries one student list entry of six strings that can be passed between Android components as a
 * Parcelable. writeToParcel writes the fields in a fixed order, the Parcel constructor reads them
 * back in that same order, and CREATOR calls that constructor. The getters, setters and toString
 * only store, return and print the fields.
 */
package com.im.zeepson.teacher.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class StudentListBean implements Parcelable {

    private String studentId;
    private String realName;
    private String cName;
    private String sex;
    private String studentNo;
    private String healUrl;

    /**
     * The only constructor; its reads must match writeToParcel field for field, since parcel
     * values carry no names, and swapping two reads would put, say, realName into studentId.
     */
    protected StudentListBean(Parcel in) {
        studentId = in.readString();
        realName = in.readString();
        cName = in.readString();
        sex = in.readString();
        studentNo = in.readString();
        healUrl = in.readString();
    }

    /**
     * Android looks up this public static field by name when rebuilding objects from a parcel;
     * newArray sizes arrays for lists of this type.
     */
    public static final Creator<StudentListBean> CREATOR = new Creator<StudentListBean>() {
        @Override
        public StudentListBean createFromParcel(Parcel in) {
            return new StudentListBean(in);
        }

        @Override
        public StudentListBean[] newArray(int size) {
            return new StudentListBean[size];
        }
    };

    public String getHealUrl() {
        return healUrl;
    }

    public String getRealName() {
        return realName;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getcName() {
        return cName;
    }

    public void setHealUrl(String healUrl) {
        this.healUrl = healUrl;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setStudentId(String studentId) {
        this.studentId = studentId;
    }

    public void setStudentNo(String studentNo) {
        this.studentNo = studentNo;
    }

    public void setcName(String cName) {
        this.cName = cName;
    }

    @Override
    public String toString() {
        // Each value is single-quoted, so a null field prints as 'null'.
        return "StudentListBean{" +
                "studentId='" + studentId + '\'' +
                ", realName='" + realName + '\'' +
                ", cName='" + cName + '\'' +
                ", sex='" + sex + '\'' +
                ", studentNo='" + studentNo + '\'' +
                ", healUrl='" + healUrl + '\'' +
                '}';
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the contract with the Parcel constructor; a new field must be written and
        // read at the same position on both sides.
        dest.writeString(studentId);
        dest.writeString(realName);
        dest.writeString(cName);
        dest.writeString(sex);
        dest.writeString(studentNo);
        dest.writeString(healUrl);
    }
}
