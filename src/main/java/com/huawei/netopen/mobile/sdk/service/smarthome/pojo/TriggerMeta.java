/*
 * Holds only the nested ValueType enum of trigger value kinds.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

/**
 * 智能设备触发条件元数据
 */
public class TriggerMeta {
    /**
     * 触发条件的取值类型
     */
    public enum ValueType {
        INT, FLOAT, STRING, BOOLEAN, ENUM
    }
}
