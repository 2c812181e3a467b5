/*
 * Result of one plugin upgrade check, with Lombok accessors plus two derived plugin counts. The
 * total depends on both the market flag and the market list.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import com.huawei.netopen.mobile.sdk.service.app.pojo.AppItem;

import java.util.List;
import java.util.Map;
import java.util.Set;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * 一次插件升级检查的结论：手机插件、市场插件、网关插件是否需要（强制）升级及待下载列表
 */
@Getter
@Setter
public class UpgradeModel {
    private String deviceId;

    private boolean phoneUpdate;

    private boolean phoneForceUpgrade;

    private boolean ontPluginUpdate;

    private boolean ontForceUpdrade;

    private boolean marketPluginUpdate;

    private Set<Map<String, String>> phonePluginList;

    private List<AppItem> marketPluginList;

    public void setDeviceId(@NonNull String deviceId) {
        this.deviceId = deviceId;
    }

    public int getPhonePluginSize() {
        // A null set counts as zero, so callers need no null check.
        return phonePluginList == null ? 0 : phonePluginList.size();
    }

    /**
     * 手机插件数加上各市场应用所含插件数
     */
    public int getTotalPluginSize() {
        int total = getPhonePluginSize();
        // Market plugins are added only when marketPluginUpdate is true. For example, 2 phone
        // plugins plus apps with 3 plugins and a null list give 5, or give 2 if the flag is false.
        if (marketPluginUpdate && marketPluginList != null) {
            for (AppItem app : marketPluginList) {
                // An app whose plugin list is null adds 0 instead of throwing.
                total += app.getPluginList() == null ? 0 : app.getPluginList().size();
            }
        }
        return total;
    }
}
