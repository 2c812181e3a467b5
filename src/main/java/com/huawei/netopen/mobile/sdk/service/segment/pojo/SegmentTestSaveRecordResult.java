package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 保存分段测速记录结果
 */
public class SegmentTestSaveRecordResult extends BaseResult {
}
