/*
 * Roll-call response that lists students with a status and a status count, all as strings. The
 * student rows are Parcelable, so they can be passed between screens. They have no setters, so
 * they keep the values they were parsed or unparcelled with.
 */
package com.im.zeepson.teacher.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Read both bare (searchRollCountByStatus) and inside HttpResponseEntity; code is a String here.
 */
public class GetSearchRollStudentCountByStatusRS {
    private String type;
    private String code;
    private DataBean data;

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * aaData is the only content of data; no default list is assigned, so it stays null when
         * the key is absent.
         */
        private List<AaDataBean> aaData;

        public List<AaDataBean> getAaData() {
            return aaData;
        }

        public static class AaDataBean implements Parcelable {
            private String cName;
            private String studentName;
            private String studentNo;
            private String studentSex;
            private String status;
            private String healUrl;
            private String statusCounts;

            /**
             * Reads seven strings in the same order writeToParcel writes them; both methods must
             * change together, or every later field shifts by one.
             */
            protected AaDataBean(Parcel in) {
                cName = in.readString();
                studentName = in.readString();
                studentNo = in.readString();
                studentSex = in.readString();
                status = in.readString();
                healUrl = in.readString();
                statusCounts = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(cName);
                dest.writeString(studentName);
                dest.writeString(studentNo);
                dest.writeString(studentSex);
                dest.writeString(status);
                dest.writeString(healUrl);
                dest.writeString(statusCounts);
            }

            /**
             * Returns 0 because only strings are written and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Rebuilds rows through the Parcel constructor, as Parcelable classes require for
             * reading back.
             */
            public static final Creator<AaDataBean> CREATOR = new Creator<AaDataBean>() {
                @Override
                public AaDataBean createFromParcel(Parcel in) {
                    return new AaDataBean(in);
                }

                @Override
                public AaDataBean[] newArray(int size) {
                    return new AaDataBean[size];
                }
            };

            public String getCName() {
                return cName;
            }

            public String getStudentName() {
                return studentName;
            }

            public String getStudentNo() {
                return studentNo;
            }

            public String getStudentSex() {
                return studentSex;
            }

            public String getStatus() {
                return status;
            }

            public String getHealUrl() {
                return healUrl;
            }

            /**
             * statusCounts stays a string; any numeric use needs parsing by the caller, and
             * parsing fails on an empty or non-numeric value.
             */
            public String getStatusCounts() {
                return statusCounts;
            }
        }
    }
}
