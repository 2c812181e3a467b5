/*
 * Feedback result that adds to BaseResult the success flags and failure reasons for the log and
 * screenshot uploads.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

/**
 * 意见反馈结果，含日志和截图上传结果
 */
@Getter
@Setter
@ToString
public class FeedbackResult extends BaseResult {
    /**
     * false by default; pair it with logFailedReason when reading.
     */
    private boolean logSuccess;

    private String logFailedReason;

    private boolean screenshotSuccess;

    private String screenshotFailedReason;
}
