/*
 * One possible cause of a poor-quality event, listed inside a PoorQualityEvent; Lombok supplies
 * the accessors, and the setters written here map the hyphenated keys "object-type",
 * "repair-advice" and "source-object" when fastjson parses the object. The time and count fields
 * are primitives, so a missing key leaves 0.
 */
package com.huawei.netopen.mobile.sdk.service.accessinsight.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class PoorQualityCause {
    /**
     * 自然状态：定界可能的原因
     */
    private String delimitation;

    /**
     * 存在质差时间
     */
    private long lastUpdateTime;

    /**
     * 故障定位：出现异常的实际位置
     */
    private String location;

    /**
     * 故障定位类型：故障定位的类型
     */
    private String locationType;

    /**
     * 名称：故障可能原因名称
     */
    private String name;

    /**
     * 设备类型
     */
    private String objectType;

    /**
     * 修复建议
     */
    private String repairAdvice;

    /**
     * 源设备（设备唯一标识）
     */
    private String sourceObject;

    /**
     * 异常时间计数
     */
    private int times;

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
