package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QualityStatisticsFilter extends QualityIncidentFilter
{
    /**
     * 事件统计周期
     * 
     * <ul>
     * <li>1DAY 一天</li>
     * <li>1WEEK 一周</li>
     * <li>1MONTH 一月</li>
     * </ul>
     */
    private Period period;

    private String sort;

    /**
     * These shadow the parent's limit and offset. The accessors here override the parent's, so its
     * copies stay 0.
     */
    private int limit;

    private int offset;
}
