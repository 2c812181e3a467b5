/*
 * Verification code request for handing admin rights to a new account.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import lombok.Getter;
import lombok.Setter;

/**
 * 转移管理员权限验证码参数
 */
@Getter
@Setter
public class VerifyCodeForTransferAdminParam {
    private String newAccount;

    private String receivePhone;

    private String receiveEmail;

    /**
     * Can be filled from AcctRole.createAcctRole, which always returns a role.
     */
    private AcctRole acctRole;

    private String language;
}
