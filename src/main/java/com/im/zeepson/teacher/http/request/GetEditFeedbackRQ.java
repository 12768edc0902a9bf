/*
 * Feedback request with four string fields filled by setters, null when unset.
 */
package com.im.zeepson.teacher.http.request;

public class GetEditFeedbackRQ {
    private String type;
    private String customerId;
    private String content;
    private String title;

    public void setType(String type) {
        this.type = type;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Prints every field, with null ones shown as null inside quotes, so a log shows exactly what
     * was set.
     */
    @Override
    public String toString() {
        return "GetEditFeedbackRQ{type='" + type + "', customerId='" + customerId + "', content='" + content + "', title='" + title + "'}";
    }
}
