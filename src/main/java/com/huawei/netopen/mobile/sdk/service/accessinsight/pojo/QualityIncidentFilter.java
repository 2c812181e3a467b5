/*
 * Adds sourceObjects, limit and offset to TimeFilter; UserLabelFilter and QualityStatisticsFilter
 * extend it.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QualityIncidentFilter extends TimeFilter
{
    /**
     * 根据此字段进行服务器查询
     */
    private String sourceObjects;

    private int limit;

    private int offset;
}
