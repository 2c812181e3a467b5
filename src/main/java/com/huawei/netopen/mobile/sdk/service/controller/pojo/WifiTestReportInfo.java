/*
 * Holds one device's Wi-Fi test report: its MAC plus the evaluation result, detail and topology,
 * each as a string.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WifiTestReportInfo {
    private String mac;

    private String wifiTestEvaluationResult;

    private String wifiTestEvaluationDetail;

    private String wifiTestEvaluationTopo;
}
