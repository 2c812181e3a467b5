/*
 * Mutable holder for one LAN device's addresses, vendor, type, online and blocked state, plus a
 * list of LanDevice records. The name, AP device type and AP flag can be set but have no getters
 * here.
 */
package com.huawei.netopen.ifield.common.dataservice;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.List;

public class LanDeviceInfo {
    /**
     * Stored under a field name that differs from the accessors isOnline and setOnline.
     */
    private boolean isOnline;
    private String vendor;
    private String ipAddress;
    private String macAddress;
    private String deviceType;
    /**
     * Starts as an empty list, so getLanDevices returns a list until setLanDevices replaces the
     * reference. Both the getter and the setter hand over the same list object rather than a copy.
     */
    private List<LanDevice> lanDevices = new ArrayList<>();
    private boolean blocked;

    private String name;

    private String apDeviceType;

    private boolean ap;

    public String getIpAddress() {
        return ipAddress;
    }

    public String getMacAddress() {
        return macAddress;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public List<LanDevice> getLanDevices() {
        return lanDevices;
    }

    public String getVendor() {
        return vendor;
    }

    public boolean isOnline() {
        return isOnline;
    }

    public boolean isBlocked() {
        return blocked;
    }

    public void setOnline(boolean online) {
        isOnline = online;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLanDevices(List<LanDevice> lanDevices) {
        this.lanDevices = lanDevices;
    }

    public void setVendor(String vendor) {
        this.vendor = vendor;
    }

    public void setBlocked(boolean blocked) {
        this.blocked = blocked;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setApDeviceType(String apDeviceType) {
        this.apDeviceType = apDeviceType;
    }

    public void setAp(boolean ap) {
        this.ap = ap;
    }
}
