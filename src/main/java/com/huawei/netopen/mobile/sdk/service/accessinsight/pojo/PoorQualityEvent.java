/*
 * Describes one poor-quality event over a time window, with its affected object, type, severity
 * and a list of PoorQualityCause entries; Lombok provides the accessors, and the setters written
 * here give fastjson the hyphenated JSON keys. The version field starts as "V2" and keeps that
 * value unless the input sets it.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PoorQualityEvent {
    /**
     * cause
     */
    private List<PoorQualityCause> causes;

    /**
     * 详细信息：如时长、占比等
     */
    private String details;

    /**
     * 结束时间，结束日期的时间戳（豪秒）
     */
    private long endTime;

    /**
     * 故障ID
     */
    private String id;

    /**
     * 影响面
     */
    private String impact;

    /**
     * 影响详情
     */
    private String impactDetails;

    /**
     * 对象ID
     */
    private String objectId;

    /**
     * 对象名称
     */
    private String objectName;

    /**
     * 对象类型
     */
    private String objectType;

    /**
     * 采集周期
     */
    private String periodType;

    /**
     * 修复建议
     */
    private List<String> repairAdvice;

    /**
     * 严重程度
     */
    private String severity;

    /**
     * 开始时间，开始日期的时间戳（豪秒）
     */
    private long startTime;

    /**
     * 子类别
     */
    private String subType;

    /**
     * 类型
     */
    private String type;

    /**
     * 版本号（V2）
     */
    private String version = "V2";

    /**
     * The causes are read from the "cause-summary" key, and each item is parsed as a
     * PoorQualityCause with that class's own key mapping.
     */
    @JSONField(name = "cause-summary")
    public void setCauses(List<PoorQualityCause> causes) {
        this.causes = causes;
    }

    /**
     * Start and end times are primitive longs, so a missing key leaves 0 rather than null.
     */
    @JSONField(name = "end-time")
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    @JSONField(name = "impact-details")
    public void setImpactDetails(String impactDetails) {
        this.impactDetails = impactDetails;
    }

    @JSONField(name = "object-id")
    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }

    @JSONField(name = "object-name")
    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    @JSONField(name = "object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JSONField(name = "period-type")
    public void setPeriodType(String periodType) {
        this.periodType = periodType;
    }

    /**
     * Unlike PoorQualityCause, where repair advice is one string, here it is a list of strings
     * under the same "repair-advice" key.
     */
    @JSONField(name = "repair-advice")
    public void setRepairAdvice(List<String> repairAdvice) {
        this.repairAdvice = repairAdvice;
    }

    @JSONField(name = "start-time")
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    @JSONField(name = "sub-type")
    public void setSubType(String subType) {
        this.subType = subType;
    }

    /**
     * The explicit name "type" equals the property name, so this mapping changes nothing.
     */
    @JSONField(name = "type")
    public void setType(String type) {
        this.type = type;
    }
}
