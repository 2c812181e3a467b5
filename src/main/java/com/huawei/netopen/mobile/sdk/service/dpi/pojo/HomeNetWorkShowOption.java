/*
 * Maps each home network display option to the field name written in the string it carries.
 */
package com.huawei.netopen.mobile.sdk.service.dpi.pojo;

import lombok.Getter;

public enum HomeNetWorkShowOption {

    TIME_POINT("timePoint"), TX_BYTES("txBytes"), RX_BYTES("rxBytes"), AVER_TX_RATE("averTxRate"), AVER_RX_RATE("averRxRate"), ONLINE_TIME("onlineTime");

    @Getter
    String value;

    HomeNetWorkShowOption(String value) {
        this.value = value;
    }

    /**
     * Compares each constant's string exactly, in declaration order, so "txBytes" gives TX_BYTES;
     * an unknown string, a different case or null gives null.
     */
    HomeNetWorkShowOption getHomeNetWorkShowOptionByValue(String str) {
        for (HomeNetWorkShowOption option : HomeNetWorkShowOption.values()) {
            if (option.getValue()
                    .equals(str)) {
                return option;
            }
        }
        return null;
    }
}
