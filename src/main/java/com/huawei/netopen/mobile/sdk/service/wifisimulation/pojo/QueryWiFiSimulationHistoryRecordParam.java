/*
 * The offset and limit of one page of simulation history records.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 分页查询仿真历史记录参数
 */
@Getter
@Setter
public class QueryWiFiSimulationHistoryRecordParam {
    private int offset;

    private int limit;
}
