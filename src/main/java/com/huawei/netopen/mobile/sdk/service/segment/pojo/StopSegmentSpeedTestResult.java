package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

/**
 * 停止分段测速结果
 */
public class StopSegmentSpeedTestResult extends BaseResult {
}
