/*
 * Starts at offset zero with limit 10 and sort "ASC" unless a setter overrides them.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询故障告警性能参数
 *
 */
@Getter
@Setter
public class QueryFaultAlarmParam
{
    private int limit = 10;
    
    private int offset;
    
    private String sort = "ASC";
}
