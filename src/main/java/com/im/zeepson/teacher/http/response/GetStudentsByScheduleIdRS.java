/*
 * Read-only holder: seven string fields, each with a getter and no setter, so all values come from
 * parsing.
 */
package com.im.zeepson.teacher.http.response;

/**
 * One student of a class session. Field names are the JSON keys (healUrl as the server spells it).
 */
public class GetStudentsByScheduleIdRS {
    private String cName;
    private String realName;
    private String studentNo;
    private String sex;
    private String studentId;
    /**
     * status is a raw string; no mapping to a known set of values happens here.
     */
    private String status;
    private String healUrl;

    public String getcName() {
        return cName;
    }

    public String getRealName() {
        return realName;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentId() {
        return studentId;
    }

    public String getStatus() {
        return status;
    }

    public String getHealUrl() {
        return healUrl;
    }
}
