/*
 * Holds the sessionId of a password recovery flow.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 找回密码验证码的会话
 */
@Getter
@Setter
public class VerifyCodeInfo {
    private String sessionId;
}
