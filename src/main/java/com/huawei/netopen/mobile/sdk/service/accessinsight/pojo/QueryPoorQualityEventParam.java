/*
 * Request parameters for poor-quality event queries, built from either an incident filter or a
 * statistics filter; the getters annotated here give hyphenated JSON keys, while limit and offset
 * keep their plain names.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

/**
 * 查询质差事件请求参数
 */
@Getter
@Setter
public class QueryPoorQualityEventParam {
    private long startTime;
    private long endTime;
    private int limit;
    private String objectName;
    private int offset;
    private String periodType;
    private String eventType;

    public QueryPoorQualityEventParam() {
    }

    /**
     * The incident filter's source objects become objectName, and periodType and eventType stay
     * null unless set later through the setters.
     */
    public QueryPoorQualityEventParam(QualityIncidentFilter qualityFilter) {
        this.startTime = qualityFilter.getStartTime();
        this.endTime = qualityFilter.getEndTime();
        this.limit = qualityFilter.getLimit();
        this.objectName = qualityFilter.getSourceObjects();
        this.offset = qualityFilter.getOffset();
    }

    public QueryPoorQualityEventParam(QualityStatisticsFilter qualityFilter) {
        this.startTime = qualityFilter.getStartTime();
        this.endTime = qualityFilter.getEndTime();
        this.limit = qualityFilter.getLimit();
        this.objectName = qualityFilter.getSourceObjects();
        this.offset = qualityFilter.getOffset();
        // Only the statistics constructor sets a period, turned from the enum into its word form.
        this.periodType = getNorthPeriodValue(qualityFilter.getPeriod());
    }

    /**
     * Maps the period to a string: WEEK gives "weekly", MONTH gives "monthly", and null or any
     * other value gives "daily", so an unset period still sends "daily".
     */
    private String getNorthPeriodValue(Period period) {
        if (null == period) {
            return "daily";
        }
        switch (period) {
            case WEEK:
                return "weekly";
            case MONTH:
                return "monthly";
            default:
                return "daily";
        }
    }

    @JSONField(name = "start-time")
    public long getStartTime() {
        return startTime;
    }

    @JSONField(name = "end-time")
    public long getEndTime() {
        return endTime;
    }

    @JSONField(name = "object-name")
    public String getObjectName() {
        return objectName;
    }

    @JSONField(name = "period-type")
    public String getPeriodType() {
        return periodType;
    }

    @JSONField(name = "event-type")
    public String getEventType() {
        return eventType;
    }
}
