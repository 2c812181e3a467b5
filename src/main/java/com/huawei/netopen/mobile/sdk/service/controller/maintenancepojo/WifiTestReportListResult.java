/*
 * Extends BaseResult with a list of EvaluationRecord entries plus an integer total.
 */
package com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo;

import com.huawei.netopen.mobile.sdk.BaseResult;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class WifiTestReportListResult extends BaseResult {

    private List<EvaluationRecord> recordList;

    private int total;
}
