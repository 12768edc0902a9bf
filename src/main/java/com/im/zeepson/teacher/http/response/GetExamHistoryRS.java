/*
 * Holds one exam history record: a creation time kept as a timestamp string, and four int counts,
 * one per result level from fail through excellent. Getters and setters cover each field, and
 * toString prints all five.
 */
package com.im.zeepson.teacher.http.response;

/**
 * 跟据设备编号到班级查询体测记录
 *
 */
public class GetExamHistoryRS {
    /**
     * 日期的时间戳
     */
    private String createdTime;
    /**
     * 不及格 1
     */
    private int fail;
    /**
     * 及格 2
     */
    private int pass;
    /**
     * 良好 3
     */
    private int good;

    /**
     * 优秀 4
     */
    private int excellent;

    /**
     * createdTime is returned exactly as stored; turning the timestamp into a date is left to the
     * caller.
     */
    public String getCreatedTime() {
        return createdTime;
    }

    /**
     * The four counts are primitive ints, so an unset count reads 0. Nothing here checks that a
     * count is non-negative or adds the counts up.
     */
    public int getExcellent() {
        return excellent;
    }

    public int getFail() {
        return fail;
    }

    public int getGood() {
        return good;
    }

    public int getPass() {
        return pass;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public void setExcellent(int excellent) {
        this.excellent = excellent;
    }

    public void setFail(int fail) {
        this.fail = fail;
    }

    public void setGood(int good) {
        this.good = good;
    }

    public void setPass(int pass) {
        this.pass = pass;
    }

    @Override
    public String toString() {
        // Counts print unquoted and createdTime quoted, e.g. createdTime='null', fail=0 on a new
        // instance.
        return "GetExamHistoryRS{" +
                "createdTime='" + createdTime + '\'' +
                ", fail=" + fail +
                ", pass=" + pass +
                ", good=" + good +
                ", excellent=" + excellent +
                '}';
    }
}
