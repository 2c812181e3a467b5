/*
 * Identifies one report by evaluation id and MAC, with @Data accessors and toString.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class WifiTestReportDetail {

    private long evaluationId;

    private String mac;
}
