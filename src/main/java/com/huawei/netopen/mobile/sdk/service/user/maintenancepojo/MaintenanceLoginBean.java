/*
 * Adds maintenance login fields to the inherited UserBean ones; Lombok generates a getter and
 * setter for each.
 */
package com.huawei.netopen.mobile.sdk.service.user.maintenancepojo;

import com.huawei.netopen.common.entity.ForwardRouteBean;
import com.huawei.netopen.common.entity.UserBean;
import com.huawei.netopen.mobile.sdk.service.user.pojo.TenantInfo;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MaintenanceLoginBean extends UserBean {

    private String backupServerIp;
    private TenantInfo tenantInfo;
    /**
     * Left null until a setter assigns it.
     */
    private List<ForwardRouteBean> frtList;
    private String domain;
    private String token;
    private String clientId;

}
