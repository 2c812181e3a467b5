/*
 * A paging request for the simulation device list: offset, limit and a business flag.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询仿真设备列表参数
 */
@Getter
@Setter
public class QueryWiFiSimulationDevicesParam {
    private int offset;

    private int limit;

    private boolean business;
}
