/*
 * Lists the two ACS modes with their codes "0" and "1", and maps either form back to a constant.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

/**
 * 设置ACS的模式
 */
public enum AcsMode {
    AUTO_WITH_DFS("0"),
    AUTO_WITHOUT_DFS("1");

    private String value;

    AcsMode(String value) {
        this.value = value;
    }

    /**
     * Accepts the code or the constant name, so "1" and "AUTO_WITHOUT_DFS" both give
     * AUTO_WITHOUT_DFS; other text gives null, and a null argument throws NullPointerException
     * from the String switch.
     */
    public static AcsMode createAcsMode(String acsMode) {
        AcsMode mode;
        switch (acsMode) {
            case "0":
            case "AUTO_WITH_DFS":
                mode = AUTO_WITH_DFS;
                break;
            case "1":
            case "AUTO_WITHOUT_DFS":
                mode = AUTO_WITHOUT_DFS;
                break;
            default:
                mode = null;
        }

        return mode;
    }

    public String getValue() {
        return value;
    }
}
