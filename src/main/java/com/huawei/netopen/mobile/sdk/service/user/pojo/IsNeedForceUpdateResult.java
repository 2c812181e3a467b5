/*
 * Carries a force-upgrade check result: the flag, Android app and SDK versions, download link and
 * a boolean verdict.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * For the boolean isNeedForceUpdate, Lombok drops the "is" prefix, giving isNeedForceUpdate() and
 * setNeedForceUpdate().
 */
@Getter
@Setter
public class IsNeedForceUpdateResult {
    /**
     * 强升标识
     */
    private String appForceUpgradeFlag;

    /**
     * 安卓apk版本
     */
    private String appForceUpgradeAndroidAppVersion;

    /**
     * sdk版本
     */
    private String appForceUpgradeAndroidSdkVersion;

    /**
     * 下载链接
     */
    private String apkDownloadUrl;

    /**
     * 是否需要强制升级
     */
    private boolean isNeedForceUpdate;
}
