/*
 * Holds the feedback ticket id whose detail is queried.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 工单详情查询参数
 */
@Getter
@Setter
public class GetFeedbackDetailParam {
    private String feedbackId;
}
