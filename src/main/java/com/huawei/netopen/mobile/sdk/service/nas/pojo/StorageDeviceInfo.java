/*
 * Lombok bean that fastjson fills from a device's Mac and DeviceType keys, turning each element of
 * the Ssds array into an SsdStatus.
 */
package com.huawei.netopen.mobile.sdk.service.nas.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

import lombok.Data;

/**
 * 存储设备信息及其ssd状态
 */
@Data
public class StorageDeviceInfo {
    @JSONField(name = "Mac")
    private String mac;
    @JSONField(name = "DeviceType")
    private String deviceType;
    @JSONField(name = "Ssds")
    private List<SsdStatus> ssds;
}
