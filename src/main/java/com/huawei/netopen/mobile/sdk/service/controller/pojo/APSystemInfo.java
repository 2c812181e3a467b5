/*
 * Holds system details reported for an AP as plain string fields: last offline reason, last reset
 * reason and terminal, MAC, and a machine item value, filled through setters or JSON binding. Only
 * onuMachineItem carries a fastjson name, so it binds from the JSON key "MachineItem"; its getter
 * comes from Lombok @Getter rather than being written out.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.alibaba.fastjson.annotation.JSONField;

import lombok.Getter;

/**
 * systemInfo pojo
 */
public class APSystemInfo {
    private String lastOfflineReason;

    private String lastResetReason;

    private String lastResetTerminal;

    private String mac;

    @Getter
    @JSONField(name = "MachineItem")
    private String onuMachineItem;

    public String getLastOfflineReason() {
        return lastOfflineReason;
    }

    public String getLastResetReason() {
        return lastResetReason;
    }

    public String getLastResetTerminal() {
        return lastResetTerminal;
    }

    public String getMac() {
        return mac;
    }

    public void setLastOfflineReason(String lastOfflineReason) {
        this.lastOfflineReason = lastOfflineReason;
    }

    public void setLastResetReason(String lastResetReason) {
        this.lastResetReason = lastResetReason;
    }

    public void setLastResetTerminal(String lastResetTerminal) {
        this.lastResetTerminal = lastResetTerminal;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }

    public void setOnuMachineItem(String onuMachineItem) {
        this.onuMachineItem = onuMachineItem;
    }
}
