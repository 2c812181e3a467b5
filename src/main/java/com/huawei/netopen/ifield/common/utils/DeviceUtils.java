package com.huawei.netopen.ifield.common.utils;

import com.huawei.netopen.ifield.main.BaseApplication;

/**
 * What the app version and the current gateway allow on the home page's tool list.
 */
public final class DeviceUtils {
    private DeviceUtils() {
    }

    /**
     * The V3 tool set is listed when the common config switches the version on (version_switch=1).
     */
    public static boolean isV3Device() {
        return BaseApplication.getInstance().isVersionSwitchOn();
    }

    /**
     * A router ONT, supported besides the gateway models.
     */
    public static boolean isSupported() {
        return unnamed.DeviceUtils.isInRouterList();
    }
}
