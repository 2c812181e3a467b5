package com.huawei.netopen.common.entity;

import lombok.Generated;

/**
 * Holds a route address and its type as plain strings. Neither value is checked or given a
 * default.
 */
public class ForwardRouteBean {

    private String address;

    private String type;

    @Generated
    public String getAddress() {
        return address;
    }

    @Generated
    public String getType() {
        return type;
    }

    @Generated
    public void setAddress(String address) {
        this.address = address;
    }

    @Generated
    public void setType(String type) {
        this.type = type;
    }
}
