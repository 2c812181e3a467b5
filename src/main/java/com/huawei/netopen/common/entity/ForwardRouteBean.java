package com.huawei.netopen.common.entity;

import lombok.h;

/**
 * Holds a route address and its type as plain strings. Neither value is checked or given a
 * default.
 */
public class ForwardRouteBean {

    private String address;

    private String type;

    @h
    public String getAddress() {
        return address;
    }

    @h
    public String getType() {
        return type;
    }

    @h
    public void setAddress(String address) {
        this.address = address;
    }

    @h
    public void setType(String type) {
        this.type = type;
    }
}
