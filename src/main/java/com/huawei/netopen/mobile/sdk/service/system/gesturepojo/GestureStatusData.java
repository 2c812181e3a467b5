/*
 * Gesture-login settings with Lombok accessors; minLength is 0 until it is set.
 */
package com.huawei.netopen.mobile.sdk.service.system.gesturepojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 手势登录配置：开关、手势密码、最小长度和校验凭证
 */
@Getter
@Setter
public class GestureStatusData {
    private boolean enabled;

    private String password;

    private String proof;

    private int minLength;
}
