/*
 * Request carrying a teacher id and a new password. toString is not overridden, so printing shows
 * only the class name and hash.
 */
package com.im.zeepson.teacher.http.request;

public class GetEditTeacherPasswordRQ {
    private String teacherId;
    private String password;

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
