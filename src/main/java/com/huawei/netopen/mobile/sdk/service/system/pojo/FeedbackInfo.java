/*
 * Feedback content with Lombok accessors: description, email and two local file paths.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 意见反馈内容，日志和截图为本地压缩包路径
 */
@Getter
@Setter
public class FeedbackInfo {
    private String description;

    private String email;

    private String logFileUrl;

    private String screenshotFileUrl;
}
