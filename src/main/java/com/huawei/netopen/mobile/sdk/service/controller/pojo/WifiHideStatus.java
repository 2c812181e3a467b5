/*
 * Maps a two-state hide flag between enum constants and string codes, with ON as "1" and OFF as
 * "0".
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum WifiHideStatus {
    ON("1"), OFF("0");

    private String index;

    WifiHideStatus(String index) {
        this.index = index;
    }

    public final String getIndex() {
        return index;
    }

    public static WifiHideStatus createWifiHideStatus(String index) {
        // Comparing from the constant's side keeps a null index from throwing. Null, "0" and any
        // other string all return OFF.
        if (ON.getIndex().equals(index)) {
            return ON;
        }
        return OFF;
    }
}
