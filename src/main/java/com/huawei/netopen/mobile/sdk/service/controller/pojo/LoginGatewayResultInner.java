/*
 * Login outcome that, beyond the deviceId, keeps the local token string and its
 * LocalTokenManager.LocalTokenType, so the token and its kind are returned together.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.mobile.sdk.BaseResult;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginGatewayResultInner extends BaseResult {
    private String deviceId;

    private String localToken;

    private LocalTokenManager.LocalTokenType localTokenType;
}
