/*
 * Binds an AP's port data from JSON: fastjson fills the lists from the "EthernetInfo" and
 * "DeviceInfo" keys, and Lombok @Data supplies the accessors.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;
import lombok.Getter;

/**
 * ap支持的端口信息
 */
@Data
public class ApLanPortInfo {
    @Getter
    @JSONField(name = "EthernetInfo")
    List<EthernetInfo> ethernetInfo;

    @Getter
    @JSONField(name = "DeviceInfo")
    List<DeviceInfo> deviceInfo;
}
