/*
 * Holds an exam's result for one class: how many students fall in each result band, plus one row
 * per student. The rows are Parcelable, so a single row or the list can be passed in an Intent or
 * Bundle. Rows are also the only part with setters, so a screen can change a student's achievement
 * and level after loading. The envelope fields type, code and message have getters only, and
 * nothing here interprets them.
 */
package com.im.zeepson.teacher.http.response;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Not wrapped in HttpResponseEntity; code is a String here.
 */
public class GetSearchExamClassRS {
    private String type;
    private String code;
    private String message;
    private DataBean data;

    public String getType() {
        return type;
    }

    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Per-student rows; no default list is assigned, so the field stays null when the response
         * has no list key.
         */
        private List<ListBean> list;
        /**
         * The band counts are ints, so a key missing from the JSON leaves 0 rather than null;
         * nothing here checks that the counts add up to the list size.
         */
        private int excellent;
        private int good;
        private int pass;
        private int unpass;
        private int untest;

        public List<ListBean> getList() {
            return list;
        }

        public int getExcellent() {
            return excellent;
        }

        public int getGood() {
            return good;
        }

        public int getPass() {
            return pass;
        }

        public int getUnpass() {
            return unpass;
        }

        public int getUntest() {
            return untest;
        }

        public static class ListBean implements Parcelable {
            private String studentId;
            private String realName;
            private String sex;
            private String studentNo;
            private String headUrl;
            private String realAchievement;
            private String score;
            private String level;
            private String uploadId;

            /**
             * Reads the nine strings in exactly the order writeToParcel writes them; a Parcel
             * carries no field names, so swapping two lines in either method would, for example,
             * put the score into the level field.
             */
            protected ListBean(Parcel in) {
                studentId = in.readString();
                realName = in.readString();
                sex = in.readString();
                studentNo = in.readString();
                headUrl = in.readString();
                realAchievement = in.readString();
                score = in.readString();
                level = in.readString();
                uploadId = in.readString();
            }

            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(studentId);
                dest.writeString(realName);
                dest.writeString(sex);
                dest.writeString(studentNo);
                dest.writeString(headUrl);
                dest.writeString(realAchievement);
                dest.writeString(score);
                dest.writeString(level);
                dest.writeString(uploadId);
            }

            /**
             * 0 because the row holds only strings and no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Parcelable requires this public static CREATOR; createFromParcel delegates to the
             * Parcel constructor and newArray supplies typed arrays when a list is read back.
             */
            public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                @Override
                public ListBean createFromParcel(Parcel in) {
                    return new ListBean(in);
                }

                @Override
                public ListBean[] newArray(int size) {
                    return new ListBean[size];
                }
            };

            public String getStudentId() {
                return studentId;
            }

            public String getRealName() {
                return realName;
            }

            public String getSex() {
                return sex;
            }

            public String getStudentNo() {
                return studentNo;
            }

            public String getHeadUrl() {
                return headUrl;
            }

            public String getRealAchievement() {
                return realAchievement;
            }

            public String getScore() {
                return score;
            }

            public String getLevel() {
                return level;
            }

            public String getUploadId() {
                return uploadId;
            }

            /**
             * Only realAchievement and level can change after loading; a row must be parcelled
             * again for such a change to reach a component that received an earlier copy.
             */
            public void setRealAchievement(String realAchievement) {
                this.realAchievement = realAchievement;
            }

            public void setLevel(String level) {
                this.level = level;
            }
        }
    }
}
