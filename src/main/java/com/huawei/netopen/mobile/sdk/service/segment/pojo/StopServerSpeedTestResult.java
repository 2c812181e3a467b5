/*
 * Adds an error message to the shared BaseResult returned when a server speed test is stopped.
 */
package com.huawei.netopen.mobile.sdk.service.segment.pojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class StopServerSpeedTestResult extends BaseResult {

    /**
     * 错误消息提示
     */
    private String errMsg;
}
