/*
 * Holds the values for setting a WLAN radio (channel, transmit power, standard, frequency width,
 * enable flag and MAC) plus a radio type enum and a list of WlanRadioInfo, shaped for fastjson.
 * Most fields map to capitalised keys such as "Channel" and "Mac" through @JSONField. The radio
 * type goes out as a plain string under "RadioType", taken from the enum's value, while the enum's
 * own getter and setter are excluded from JSON output and parsing.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class SetWlanRadioInfoParam {
    private List<WlanRadioInfo> wlanRadioInfos;

    @JSONField(name = "Channel")
    private int channel;

    @JSONField(name = "TransmitPower")
    private String transmitPower;

    @JSONField(name = "Standard")
    private String standard;

    @JSONField(name = "FrequencyWidth")
    private String frequencyWidth;

    @JSONField(name = "Enable")
    private boolean enable;

    @JSONField(name = "Mac")
    private String mac;

    private SetWlanRadioType wlanRadioType;

    /**
     * Used only for output. A null enum gives an empty string, otherwise the enum's getValue(). No
     * setter or field matches this key, so parsing a "RadioType" value leaves wlanRadioType unset.
     */
    @JSONField(name = "RadioType")
    public String getRadioType() {
        return null == wlanRadioType ? "" : wlanRadioType.getValue();
    }

    /**
     * serialize = false keeps the enum from also appearing under a "wlanRadioType" key beside
     * "RadioType".
     */
    @JSONField(serialize = false)
    public SetWlanRadioType getWlanRadioType() {
        return wlanRadioType;
    }

    /**
     * deserialize = false stops fastjson from filling the enum from JSON, so it can only be set
     * from code.
     */
    @JSONField(deserialize = false)
    public void setWlanRadioType(SetWlanRadioType wlanRadioType) {
        this.wlanRadioType = wlanRadioType;
    }

    public int getChannel() {
        return channel;
    }

    public String getFrequencyWidth() {
        return frequencyWidth;
    }

    public String getMac() {
        return mac;
    }

    public String getStandard() {
        return standard;
    }

    public String getTransmitPower() {
        return transmitPower;
    }

    public List<WlanRadioInfo> getWlanRadioInfos() {
        return wlanRadioInfos;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public void setFrequencyWidth(String frequencyWidth) {
        this.frequencyWidth = frequencyWidth;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }

    public void setTransmitPower(String transmitPower) {
        this.transmitPower = transmitPower;
    }

    public void setWlanRadioInfos(List<WlanRadioInfo> wlanRadioInfos) {
        this.wlanRadioInfos = wlanRadioInfos;
    }
}
