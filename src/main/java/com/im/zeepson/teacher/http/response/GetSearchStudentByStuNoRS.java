/*
 * A single student found by student number: six string fields with getters only. Nothing here sets
 * them, so an instance that was never parsed returns null from every getter.
 */
package com.im.zeepson.teacher.http.response;

public class GetSearchStudentByStuNoRS {
    private String id;
    private String studentName;
    private String sex;
    private String studentNo;
    private String cName;
    private String headUrl;

    public String getId() {
        return id;
    }

    public String getStudentName() {
        return studentName;
    }

    public String getSex() {
        return sex;
    }

    public String getStudentNo() {
        return studentNo;
    }

    public String getcName() {
        return cName;
    }

    public String getHeadUrl() {
        return headUrl;
    }
}
