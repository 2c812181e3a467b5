package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.service.Service;

import unnamed.WifiService;

/**
 * The Wi-Fi of the gateway: SSIDs, guest Wi-Fi, WPS, timer, power, radios. The calls are those of
 * WifiService.
 */
public interface IWiFiControllerService extends Service, WifiService {
}
