/*
 * Pairs each platform type with a fixed string returned by getValue, such as DEVELOP with "dev".
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

public enum ESightPlatformType {

    DEVELOP("dev"),

    SOLUTION("solution"),

    TEST("test"),

    INTERNET("internet"),

    PUBLIC("public"),

    CLOUD("cloud"),

    ALPHA("alpha");

    String value;

    ESightPlatformType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
