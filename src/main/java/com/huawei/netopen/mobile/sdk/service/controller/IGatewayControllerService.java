/*
 * Declares no calls of its own; it inherits only what Service supplies.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.service.Service;

public interface IGatewayControllerService extends Service {
}
