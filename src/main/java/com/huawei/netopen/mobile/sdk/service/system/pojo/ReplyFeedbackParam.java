/*
 * Carries the input for replying to a feedback item: the feedback's identifier and the reply text,
 * as plain strings with no checks.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

public class ReplyFeedbackParam {
    private String feedbackId;

    private String processContent;

    public String getFeedbackId() {
        return this.feedbackId;
    }

    public String getProcessContent() {
        return this.processContent;
    }

    public void setFeedbackId(String feedbackId) {
        this.feedbackId = feedbackId;
    }

    public void setProcessContent(String processContent) {
        this.processContent = processContent;
    }
}
