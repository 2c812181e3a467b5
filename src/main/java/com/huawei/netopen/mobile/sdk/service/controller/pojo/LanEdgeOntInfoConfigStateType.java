/*
 * Ties each configuration state to a lowercase wire string, which getValue returns and
 * createLanEdgeOntInfoConfigState maps back to the constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

public enum LanEdgeOntInfoConfigStateType {
    NORMAL("normal"),
    FAILED("failed"),
    WITHOUT_CHECK("without check"),
    CONFIGURING("configuring");

    private final String value;

    LanEdgeOntInfoConfigStateType(String value) {
        this.value = value;
    }

    /**
     * Matches the string exactly and case-sensitively: "without check" gives WITHOUT_CHECK, while
     * "WITHOUT_CHECK", null or unknown text return null.
     */
    public static LanEdgeOntInfoConfigStateType createLanEdgeOntInfoConfigState(String value) {
        for (LanEdgeOntInfoConfigStateType type : values()) {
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
