/*
 * Request parameter that fastjson serializes, with the MAC under "Mac" and the radio type as its
 * string value under "RadioType".
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

public class GetWlanRadioInfoParam {

    @JSONField(name = "Mac")
    private String mac;
    /**
     * Defaults to ALL, so an unset radio type still serializes as ALL's value. Setting null makes
     * getRadioType emit an empty string instead.
     */
    private WlanRadioType wlanRadioType = WlanRadioType.ALL;

    public String getMac() {
        return mac;
    }

    @JSONField(name = "RadioType")
    public String getRadioType() {
        return wlanRadioType != null ? wlanRadioType.getValue() : "";
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setRadioType(WlanRadioType radioType) {
        this.wlanRadioType = radioType;
    }

    @JSONField(serialize = false)
    public WlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }
}
