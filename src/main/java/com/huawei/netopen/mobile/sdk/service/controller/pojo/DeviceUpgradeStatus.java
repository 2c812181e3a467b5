/*
 * Holds one device's upgrade state: its identity fields, current and latest versions, and a nested
 * status record. Lombok generates the getters and setters.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Data;
import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class DeviceUpgradeStatus {
    private String mac;
    private String devAlias;
    private boolean isPrimaryGateway;
    private String productType;
    private String currentVersion;
    private String latestVersion;
    private UpgradeStatus status;

    @Data
    public static class UpgradeStatus{
        private String upgradeStatus;
        private String upgradeProgress;
        private String failErrorCode;
    }
}
