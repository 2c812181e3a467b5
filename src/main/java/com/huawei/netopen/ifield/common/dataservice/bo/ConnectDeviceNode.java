/*
 * Holds one connection node of the home network: its mac, name, display name, type, online and
 * selected flags, and the LAN devices attached to it. The device list is created empty on first
 * access through either getter, so neither returns null. getDevices also re-sorts the list in
 * place by online status on every call.
 */
package com.huawei.netopen.ifield.common.dataservice.bo;

import android.os.Build;

import androidx.annotation.RequiresApi;

import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;

import java.util.ArrayList;
import java.util.List;

public class ConnectDeviceNode {
    private String mac;

    private String name;

    private String displayName;

    private List<LanDevice> devices;

    private String type;

    private boolean online;

    private boolean selected;

    public boolean isOnline() {
        return online;
    }

    public void setOnline(boolean online) {
        this.online = online;
    }

    public String getMac() {
        return mac;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Returns the node's own list, not a copy, so callers that add to it, as LANDeviceWrap does,
     * change this node; the in-place sort also reorders it for every holder.
     */
    public List<LanDevice> getDevices() {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        AppUtils.sortDevicesByOnlineStatus(devices);
        return devices;
    }

    @RequiresApi(api = Build.VERSION_CODES.N)
    public List<LanDevice> getSortedDevices(boolean sorted) {
        if (devices == null) {
            devices = new ArrayList<>();
        }
        if (sorted) {
            AppUtils.sortDevicesByOnlineStatus(devices);
        }
        return devices;
    }

    public String getType() {
        return type;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDevices(List<LanDevice> devices) {
        // The list is stored by reference; a null here is replaced by a new empty list on the next
        // getter call.
        this.devices = devices;
    }

    public void setType(String type) {
        this.type = type;
    }
}
