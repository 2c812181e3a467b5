/*
 * Describes one fault cause with its delimitation, location, impact, severity and repair advice;
 * Lombok writes the plain accessors, while the setters written here carry the hyphenated JSON
 * keys, such as "fault-csn-list" and "source-object", that fastjson uses when parsing a cause.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class Cause {
    /**
     * 故障定界：表示出现异常的原因。
     */
    private String delimitation;

    /**
     * 详情描述。
     */
    private String details;

    /**
     * 故障告警ID列表。
     */
    private List<Long> faultCsn;

    /**
     * 影响描述。
     */
    private String impact;

    /**
     * 故障定位：表示出现异常的实际位置。
     */
    private String location;

    /**
     * 故障定位类型：表示故障定位的类型。
     */
    private String locationType;

    /**
     * 名称。
     */
    private String name;

    /**
     * 故障源网元类型。
     */
    private String objectType;

    /**
     * 修复建议。
     */
    private String repairAdvice;

    /**
     * 重要程度。
     */
    private String severity;

    /**
     * 故障源网元ID。
     */
    private String sourceObject;

    /**
     * The JSON key for the alarm ID list is "fault-csn-list", not the field name, and each ID is
     * read as a Long.
     */
    @JSONField(name = "fault-csn-list")
    public void setFaultCsn(List<Long> faultCsn) {
        this.faultCsn = faultCsn;
    }

    @JSONField(name = "location-type")
    public void setLocationType(String locationType) {
        this.locationType = locationType;
    }

    @JSONField(name = "object-type")
    public void setObjectType(String objectType) {
        this.objectType = objectType;
    }

    @JSONField(name = "repair-advice")
    public void setRepairAdvice(String repairAdvice) {
        this.repairAdvice = repairAdvice;
    }

    @JSONField(name = "source-object")
    public void setSourceObject(String sourceObject) {
        this.sourceObject = sourceObject;
    }
}
