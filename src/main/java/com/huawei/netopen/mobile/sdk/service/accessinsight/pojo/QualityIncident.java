/*
 * One quality incident, with a name, long start and end times, component, root cause, repair
 * suggestion, demarcation result and an int duration, all exposed through Lombok accessors.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class QualityIncident
{
    /**
     * 事件名称
     */
    private String name;
    
    /**
     * 事件发生时间
     */
    private long occurTime;
    
    /**
     * 事件结束时间
     */
    private long endTime;
    
    /**
     * 事件组件
     */
    private String applicationType;
    
    /**
     * 不良体验根因
     */
    private String poorQualityRootCause;
    
    /**
     * 故障修复建议
     */
    private String repairSuggestion;
    
    /**
     * 故障界定结果
     */
    private String demarcationResult;

    /**
     * 持续时间
     */
    private int duration;
}
