/*
 * Verification code request: account, account type, MAC and language.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 获取验证码参数
 */
@Getter
@Setter
public class GetVerifyCodeParam {
    private String account;

    private AccountType accountType;

    private String mac;

    private String language;
}
