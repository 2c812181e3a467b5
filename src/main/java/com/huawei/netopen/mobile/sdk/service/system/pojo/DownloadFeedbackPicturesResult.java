/*
 * Download result that adds the local path of the saved archive to BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.system.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

/**
 * 工单图片下载结果：本地压缩包路径
 */
@Getter
@Setter
public class DownloadFeedbackPicturesResult extends BaseResult {
    private String localPath;
}
