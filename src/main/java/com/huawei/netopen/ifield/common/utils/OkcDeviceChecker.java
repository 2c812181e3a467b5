/*
 * Reports whether a list of device records holds one whose type exactly equals WA8011Y_TYPE. A
 * null or empty list returns false, and the scan stops at the first match. TextUtils.equals treats
 * a null type as no match instead of throwing.
 */
package com.huawei.netopen.ifield.common.utils;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;

import java.util.List;

public final class OkcDeviceChecker {

    /**
     * private constructor for util class.
     */
    private OkcDeviceChecker() {
    }

    public static final String WA8011Y_TYPE = "WA8011Y";

    /**
     * Checks if the device list contains a WA8011Y device.
     */
    public static boolean hasWa8011yDevice(List<OKCDevInfo> deviceList) {
        if (deviceList == null || deviceList.isEmpty()) {
            return false;
        }
        for (OKCDevInfo device : deviceList) {
            String type = device.getType();
            if (TextUtils.equals(WA8011Y_TYPE, type)) {
                return true;
            }
        }
        return false;
    }
}
