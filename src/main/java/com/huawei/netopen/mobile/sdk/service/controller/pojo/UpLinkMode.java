package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述 : 上联方式
 */
public enum UpLinkMode {
    /**
     * adsl2+
     */
    ADSL2PLUS("1"),
    /**
     * lan
     */
    LAN("2"),
    /**
     * vdsl
     */
    VDSL("3"),
    /**
     * epon
     */
    EPON("4"),
    /**
     * gpon
     */
    GPON("5"),
    /**
     * 10gepon
     */
    TENGEPON("6"),

    /**
     * xgpon
     */
    XGPON("7"),
    /**
     * ten g pon na
     */
    TENGEPONNA("12"),
    /**
     * xgspon
     */
    XGSPON("13"),
    /**
     * xgtpon
     */
    XGTPON("14"),
    /**
     * 50gspon
     */
    FIFTYGSPON("15"),
    /**
     * 50glpon
     */
    FIFTYGLPON("16"),
    /**
     * xge
     */
    XGE("17"),

    /**
     * unknown
     */
    UNKNOWN("99");

    private String value;

    private UpLinkMode(String value) {
        this.value = value;
    }

    /**
     * Maps a code to its constant by exact, case-sensitive match, so "05", " 5" or the unlisted
     * codes 8 to 11 all give UNKNOWN. It never returns null, and UNKNOWN is also the result when
     * StringUtils.isNotEmpty(value) fails.
     */
    public static UpLinkMode createUpLinkMode(String value) {
        UpLinkMode upLinkMode = UpLinkMode.UNKNOWN;
        if (StringUtils.isNotEmpty(value)) {
            for (UpLinkMode mode : UpLinkMode.values()) {
                if (mode.getValue().equals(value)) {
                    upLinkMode = mode;
                    break;
                }
            }
        }
        return upLinkMode;
    }

    /**
     * 通过value获取对应的枚举名称
     *
     * @param upLinkType
     * @return String
     */
    public static String getNameByValue(String upLinkType) {
        // Gives the constant name, e.g. "5" gives "GPON", while "99" or "abc" give "UNKNOWN".
        UpLinkMode upLinkMode = UpLinkMode.createUpLinkMode(upLinkType);
        if (upLinkMode == null) {
            return UpLinkMode.UNKNOWN.name();
        }
        return upLinkMode.name();
    }

    public String getValue() {
        return value;
    }
}
