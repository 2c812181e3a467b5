/*
 * Holds a device's names, MAC and two option strings, and renames keys as they pass through
 * fastjson. The setters read capitalized keys such as MAC or Option55, while the getters write
 * camel-case keys such as staMac or option55. Parsing one JSON object and serializing the result
 * therefore produces different key names.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 描述 : 用户设备信息
 */
public class UserDevice {
    private String coapDeviceName;
    private String coapDeviceType;
    private String deviceName;
    private String mac;
    private String option55;
    private String option60;

    @JSONField(name = "coapDeviceName")
    public String getCoapDeviceName() {
        return coapDeviceName;
    }

    @JSONField(name = "coapDeviceType")
    public String getCoapDeviceType() {
        return coapDeviceType;
    }

    @JSONField(name = "deviceName")
    public String getDeviceName() {
        return deviceName;
    }

    /**
     * Serialized as staMac, although the setter reads MAC, so renaming either annotation changes
     * the key in one direction only.
     */
    @JSONField(name = "staMac")
    public String getMac() {
        return mac;
    }

    @JSONField(name = "option55")
    public String getOption55() {
        return option55;
    }

    @JSONField(name = "option60")
    public String getOption60() {
        return option60;
    }

    /**
     * Input keys for deserialization are declared on these setters and are separate from the
     * output keys on the getters above.
     */
    @JSONField(name = "CoapDeviceName")
    public void setCoapDeviceName(String coapDeviceName) {
        this.coapDeviceName = coapDeviceName;
    }

    @JSONField(name = "CoapDeviceType")
    public void setCoapDeviceType(String coapDeviceType) {
        this.coapDeviceType = coapDeviceType;
    }

    @JSONField(name = "DeviceName")
    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @JSONField(name = "MAC")
    public void setMac(String mac) {
        this.mac = mac;
    }

    @JSONField(name = "Option55")
    public void setOption55(String option55) {
        this.option55 = option55;
    }

    @JSONField(name = "Option60")
    public void setOption60(String option60) {
        this.option60 = option60;
    }
}
