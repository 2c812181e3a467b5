/*
 * Request parameters for a KPI query; the time window comes from the inherited TimeFilter, and the
 * second constructor turns an ONT power request into a fixed query.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class KpiQueryParam extends TimeFilter {
    /**
     * 查询某个资源的性能指标时，需要指定查询对象的ID。
     */
    private String commonUuid;

    /**
     * 要查询的维度。
     */
    private List<String> dimensions;

    /**
     * 要查询指标。
     */
    private List<String> indicators;

    /**
     * 指定采集源的数据采集的周期。
     */
    private String period;

    /**
     * 资源类型。
     */
    private String resType;

    public KpiQueryParam() {
    }

    /**
     * Copies the time window and object ID, then fixes a 15-minute period, resource type ONT, the
     * receive and transmit optical power indicators, and an empty, non-null dimension list.
     */
    public KpiQueryParam(GetOntPowerDataParam param) {
        this.setStartTime(param.getStartTime());
        this.setEndTime(param.getEndTime());
        this.setCommonUuid(param.getCommonUuid());
        this.setPeriod("per15min");
        this.setResType("ONT");
        List<String> list = new ArrayList<>(2);
        list.add("ONT Rx Optical Power");
        list.add("ONT Tx Optical Power");
        this.setIndicators(list);
        this.setDimensions(new ArrayList<>());
    }
}
