/*
 * Extends BaseResult with three strings (the result, its detail and a topo value), exposed through
 * Lombok accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WifiTestReportDetailResult extends BaseResult {
    private String result;
    private String detail;
    private String topo;
}
