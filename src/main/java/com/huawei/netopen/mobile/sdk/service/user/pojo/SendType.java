/*
 * Verification code delivery channel.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

/**
 * 验证码发送类型，按常量名发送
 */
public enum SendType {
    PHONE,
    EMAIL
}
