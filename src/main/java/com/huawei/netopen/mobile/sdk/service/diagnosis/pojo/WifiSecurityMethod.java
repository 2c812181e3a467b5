/*
 * Lists Wi-Fi security method names and sorts a capabilities string into one of them by substring
 * tests. The method returns the constant's name, not the enum value.
 */
package com.huawei.netopen.mobile.sdk.service.diagnosis.pojo;

public enum WifiSecurityMethod {
    WPAWPA2_PSK_TKIP_AES, WPAWPA2_PSK_TKIP, WPAWPA2_PSK_AES, WPA2_PSK_TKIP_AES, WPA2_PSK_TKIP, WPA2_PSK_AES, WPA_PSK_TKIP_AES, WPA_PSK_TKIP, WPA_PSK_AES, WEP_128, WEP_64, OPEN;

    /**
     * Maps a Wi-Fi capabilities string to the name of the matching security method.
     */
    public static String getWifiSecurityMethod(String contentCapabilities) {
        WifiSecurityMethod wifiSecurityMethod;
        // The checks run top to bottom and the first match wins, so the combined
        // WPA2-PSK/TKIP/WPA-PSK test must stay ahead of the plain WPA2 tests. For example,
        // "[WPA-PSK-TKIP][WPA2-PSK-TKIP]" gives WPAWPA2_PSK_TKIP_AES, while "[WPA2-PSK-CCMP]"
        // falls through to WPA2_PSK_AES. A null argument throws NullPointerException here.
        if (contentCapabilities.contains("WPA2-PSK") && contentCapabilities.contains("TKIP") && contentCapabilities
                .contains("WPA-PSK")) {
            wifiSecurityMethod = WPAWPA2_PSK_TKIP_AES;
        } else if (contentCapabilities.contains("WPA2") && contentCapabilities.contains("TKIP")) {
            wifiSecurityMethod = WPA2_PSK_TKIP;
        } else if (contentCapabilities.contains("WPA2")) {
            wifiSecurityMethod = WPA2_PSK_AES;
        } else if (contentCapabilities.contains("WPA-PSK") && contentCapabilities.contains("TKIP")) {
            wifiSecurityMethod = WPA_PSK_TKIP_AES;
        } else if (contentCapabilities.contains("WPA-PSK")) {
            wifiSecurityMethod = WPA_PSK_AES;
        } else if (contentCapabilities.contains("WEP")) {
            wifiSecurityMethod = WEP_128;
        } else {
            wifiSecurityMethod = OPEN;
        }

        return wifiSecurityMethod.name();
    }
}
