/*
 * Input for a gateway password change, carrying the current password and its replacement.
 */
package com.huawei.netopen.mobile.sdk.service.controller.pojo;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class ModifyGatewayPasswordParam {
    private String oldPassword;

    private String newPassword;
}
