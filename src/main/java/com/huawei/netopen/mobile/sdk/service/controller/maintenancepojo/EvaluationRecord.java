/*
 * Holds one evaluation entry (id, MAC, result text, creation time) with Lombok getters and
 * setters; WifiTestReportListResult carries a list of these.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class EvaluationRecord {
    private long id;
    private String mac;
    private String evaluationResult;
    private long createTime;
}
