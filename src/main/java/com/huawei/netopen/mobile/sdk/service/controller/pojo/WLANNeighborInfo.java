/*
 * Describes one neighbouring Wi-Fi network. It is built either empty for use with the setters, or
 * from a JSON object whose keys SSIDName, BSSID, NetworkType, Channel, RSSI and Standard fill the
 * fields.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;

/**
 * 描述 : 周边wifi信息
 */
public class WLANNeighborInfo {
    private String bSsid;

    private int channel;

    private String networkType;

    /**
     * Stored as read, with no unit conversion or range check.
     */
    private int rssi;

    private String ssidName;

    private String standard;

    public WLANNeighborInfo() {
    }

    /**
     * 根据在线json构造
     *
     * @param dataValueJSON          dataValueJSON
     */
    public WLANNeighborInfo(JSONObject dataValueJSON) {
        // With a null object every field keeps its default: the strings stay null, and channel and
        // rssi stay 0.
        if (null != dataValueJSON) {
            this.ssidName = JsonUtil.getParameter(dataValueJSON, "SSIDName");
            this.bSsid = JsonUtil.getParameter(dataValueJSON, "BSSID");
            this.networkType = JsonUtil.getParameter(dataValueJSON, "NetworkType");
            // fastjson's getIntValue gives 0 for an absent key, so a missing Channel or RSSI
            // cannot be told apart from a real zero.
            this.channel = dataValueJSON.getIntValue("Channel");
            this.rssi = dataValueJSON.getIntValue("RSSI");
            this.standard = JsonUtil.getParameter(dataValueJSON, "Standard");
        }
    }

    public String getBSsid() {
        return bSsid;
    }

    public int getChannel() {
        return channel;
    }

    public String getNetworkType() {
        return networkType;
    }

    public int getRssi() {
        return rssi;
    }

    public String getSsidName() {
        return ssidName;
    }

    public String getStandard() {
        return standard;
    }

    public void setBSsid(String bssid) {
        bSsid = bssid;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public void setNetworkType(String networkType) {
        this.networkType = networkType;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setSsidName(String ssid) {
        this.ssidName = ssid;
    }

    public void setStandard(String standard) {
        this.standard = standard;
    }
}
