/*
 * Frequency widths stored as display strings such as "20MHz" or "Auto20/40MHz", with a lookup from
 * string back to constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum FrequencyWidth {
    AUTO_20_40MHZ("Auto20/40MHz"),
    WIDTH_20MHZ("20MHz"),
    WIDTH_40MHZ("40MHz"),
    WIDTH_80MHZ("80MHz"),
    WIDTH_160MHZ("160MHz");

    private final String value;

    FrequencyWidth(String value) {
        this.value = value;
    }

    /**
     * The match is exact and case-sensitive: "40MHz" gives WIDTH_40MHZ, but "40mhz" or "40" give
     * null, as does a null argument.
     */
    public static FrequencyWidth createFrequencyWidth(String value) {
        for (FrequencyWidth type : values()) {
            if (type.value.equals(value)) {
                return type;
            }
        }
        return null;
    }

    public String getValue() {
        return value;
    }
}
