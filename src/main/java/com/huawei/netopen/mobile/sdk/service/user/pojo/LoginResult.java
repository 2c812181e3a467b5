/*
 * Adds login outcome fields to LoginInfo; Lombok generates accessors for each.
 */
package com.huawei.netopen.mobile.sdk.service.user.pojo;

import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class LoginResult extends LoginInfo {

    private boolean success;

    private String blackPrivilege;

    private TenantType tenantType;

    private TenantInfo tenantInfo;

    private String userId;

    /**
     * Held as a String, not a number.
     */
    private String expireDays;
}
