/*
 * Lombok bean that fastjson fills from one SSD status record, mapping keys such as "Serial Number"
 * to fields. Of the six keys, only "capacity" is lowercase.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Data;

/**
 * ssdStatus
 */
@Data
public class SsdStatus {
    @JSONField(name = "Serial Number")
    private String serialnumber;
    @JSONField(name = "Healthy")
    private String healThy;
    @JSONField(name = "Temperature")
    private String temperature;
    @JSONField(name = "Vendor")
    private String vendor;
    @JSONField(name = "Use")
    private String use;
    @JSONField(name = "capacity")
    private String capacity;
}
