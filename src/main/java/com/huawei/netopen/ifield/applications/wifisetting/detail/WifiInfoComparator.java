/*
 * Compares a saved WifiInfo with an edited one field by field, treating null and empty text alike.
 * hasChanges covers all ten fields. hasSignificantChanges covers six of them: enable, SSID,
 * password, broadcast, encryption and max users. VLAN and max users are normalised first, so their
 * default values do not count as changes.
 */
package com.huawei.netopen.ifield.applications.wifisetting.detail;

import android.text.TextUtils;

import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

class WifiInfoComparator {
    private final WifiInfo oldInfo;
    private final WifiInfo newInfo;

    WifiInfoComparator(WifiInfo oldInfo, WifiInfo newInfo) {
        this.oldInfo = oldInfo;
        this.newInfo = newInfo;
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }

    private static boolean sameText(String left, String right) {
        // Null and empty compare equal: null against "" gives true, and "a" against null gives
        // false.
        return TextUtils.equals(nullToEmpty(left), nullToEmpty(right));
    }

    /**
     * 是否启用
     */
    boolean enableChanged() {
        return oldInfo.isEnable() != newInfo.isEnable();
    }

    /**
     * WiFi名称
     */
    boolean ssidChanged() {
        return !sameText(oldInfo.getSsid(), newInfo.getSsid());
    }

    /**
     * WiFi密码
     */
    boolean passwordChanged() {
        return !sameText(oldInfo.getPassword(), newInfo.getPassword());
    }

    /**
     * 是否广播
     */
    boolean ssidAdvertisementChanged() {
        return oldInfo.isSsidAdvertisementEnabled() != newInfo.isSsidAdvertisementEnabled();
    }

    /**
     * 模式
     */
    boolean standardChanged() {
        return !sameText(oldInfo.getStandard(), newInfo.getStandard());
    }

    /**
     * 频宽
     */
    boolean frequencyWidthChanged() {
        return !sameText(oldInfo.getFrequencyWidth(), newInfo.getFrequencyWidth());
    }

    /**
     * 限速
     */
    boolean downSpeedChanged() {
        return oldInfo.getDownSpeed() != newInfo.getDownSpeed();
    }

    /**
     * 虚拟局域网
     */
    boolean vlanIdChanged() {
        String vlan1 = oldInfo.getVlanId();
        // A VLAN of "0" counts the same as no VLAN, so "0" against null or "" is not a change.
        if ("0".equals(vlan1)) {
            vlan1 = "";
        }
        String vlan2 = newInfo.getVlanId();
        if ("0".equals(vlan2)) {
            vlan2 = "";
        }
        return !sameText(vlan1, vlan2);
    }

    /**
     * 安全模式
     */
    boolean encryptChanged() {
        return oldInfo.getEncrypt() != newInfo.getEncrypt();
    }

    /**
     * 最大用户数
     */
    boolean maxUsersChanged() {
        String maxUsers1 = oldInfo.getMaxUsers();
        // An empty or "0" max-users value is read as 64, so "0" against "64" is unchanged while
        // "0" against "32" is a change.
        if (TextUtils.isEmpty(maxUsers1) || "0".equals(maxUsers1)) {
            maxUsers1 = String.valueOf(64);
        }
        String maxUsers2 = newInfo.getMaxUsers();
        if (TextUtils.isEmpty(maxUsers2) || "0".equals(maxUsers2)) {
            maxUsers2 = String.valueOf(64);
        }
        return !sameText(maxUsers1, maxUsers2);
    }

    boolean hasChanges() {
        // Stops at the first field that differs.
        return enableChanged() ||
                ssidChanged() ||
                passwordChanged() ||
                ssidAdvertisementChanged() ||
                frequencyWidthChanged() ||
                vlanIdChanged() ||
                encryptChanged() ||
                maxUsersChanged() ||
                downSpeedChanged() ||
                standardChanged();
    }

    /**
     * 保存前需提示用户确认的修改
     */
    boolean hasSignificantChanges() {
        return enableChanged() ||
                ssidChanged() ||
                passwordChanged() ||
                ssidAdvertisementChanged() ||
                encryptChanged() ||
                maxUsersChanged();
    }
}
