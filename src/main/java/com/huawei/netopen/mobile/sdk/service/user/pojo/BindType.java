/*
 * Binding channel, by phone or by email.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 绑定类型
 */
public enum BindType {
    PHONE,
    EMAIL
}
