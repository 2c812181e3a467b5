/*
 * Where a house layout comes from, with string values equal to the constant names.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

/**
 * 户型来源：预置户型或上传户型
 */
public enum HouseType {
    PRESET("PRESET"), UPLOAD("UPLOAD");

    private final String value;

    HouseType(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
