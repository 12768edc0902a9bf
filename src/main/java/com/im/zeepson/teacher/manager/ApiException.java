/*
 * Checked exception that wraps a cause together with an int error code; setMessageWithCode turns
 * "timeout" with code 504 into "timeout(code:504)", and until it is called getMessage falls back
 * to the cause's toString.
 */
package com.im.zeepson.teacher.manager;

public class ApiException extends Exception {
    //错误码
    private final int code;

    private String message;

    public ApiException(Throwable throwable, int code) {
        super(throwable);
        this.code = code;
    }

    public void setMessageWithCode(String message) {
        this.message = message + "(code:" + code + ")";
    }

    @Override
    public String getMessage() {
        return message != null ? message : super.getMessage();
    }
}
