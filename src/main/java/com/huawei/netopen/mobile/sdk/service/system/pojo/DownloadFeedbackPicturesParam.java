/*
 * Names the feedback ticket whose pictures are downloaded.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 工单图片下载参数
 */
@Getter
@Setter
public class DownloadFeedbackPicturesParam {
    private String feedbackId;
}
