/*
 * Reads and writes an integer IPv6 switch keyed by tenantId rather than deviceId. The read yields
 * an Integer and the write answers with a plain BaseResult.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;

/**
 * IPv6 switch of the gateways of a tenant.
 */
public interface IMaintenanceControllerService extends Service {
    void queryIPv6SwitchStatus(String tenantId, Callback<Integer> callback);

    void setIPv6SwitchStatus(String tenantId, int ipv6Switch, Callback<BaseResult> callback);
}
