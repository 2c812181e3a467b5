/*
 * Upgrade progress snapshot with Lombok accessors: the target kind, the status, counts, the item
 * name and the speed.
 */
package com.huawei.netopen.mobile.sdk.service.smarthome.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 插件升级进度
 */
@Getter
@Setter
public class PluginUpgradeProgressInfo {
    /**
     * Refers to the nested APP/GATEWAY enum, not ISmarthomeEngineService.UpgradeType.
     */
    private UpgradeType upgradeType;

    private UpgradeStatus upgradeStatus;

    private int current;

    private int total;

    private String currentName;

    /**
     * A long, so large speed values do not overflow.
     */
    private long currentSpeed;

    /**
     * 升级对象：手机端插件或网关插件
     */
    public enum UpgradeType {
        APP, GATEWAY
    }

    /**
     * 升级状态
     */
    public enum UpgradeStatus {
        PROCESSING, SUCCESSED, FAILED
    }
}
