/*
 * Serves every Wi-Fi call of its interface by forwarding it to one of six delegates: main SSID
 * settings, guest Wi-Fi, AP radios, web password changes, Wi-Fi expansion features and WPS. Each
 * method passes its arguments through unchanged and adds the injected controller delegate service
 * as the last argument. This class does no checking of its own; the chosen delegate handles the
 * request and the callback. The class keeps no state beyond its injected references and returns
 * nothing itself.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.IWiFiControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWebUserPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiHideStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WebPwdAndWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;

import java.util.Map;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * The Wi-Fi of a gateway, sent through the controller delegate service.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class WiFiControllerService implements IWiFiControllerService {
    private final ApManageControllerDelegate apManageControllerDelegate;

    private final GatewayExpansionControllerDelegate expansionControllerService;

    private final HKCustomDelegate hkCustomDelegate;

    private final GuestWiFiControllerDelegate guestWiFiControllerDelegate;

    private final WiFiControllerDelegate wiFiControllerDelegate;

    private final WiFiExpansionDelegate wiFiExpansionDelegate;

    private final WpsControllerDelegate wpsControllerDelegate;

    /**
     * Passed as the final argument to every delegate call below.
     */
    private final ControllerDelegateService controllerDelegateService;

    @Override
    public String getName() {
        return WiFiControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Wi-Fi controller service";
    }

    @Override
    public void getWiFiInfoAll(String deviceId, Callback<WiFiInfoAll> callback) {
        // get methods map to the delegate's query methods. Nothing here checks deviceId, so a null
        // or empty one reaches the delegate as is.
        wiFiControllerDelegate.queryWiFiInfoAll(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getWiFiInfoAllWithoutLogin(String deviceId, Callback<WiFiInfoAll> callback) {
        // Routed to a separate delegate method from getWiFiInfoAll; any difference in how the
        // request is sent lies there.
        wiFiControllerDelegate.queryWiFiInfoAllWithoutLogin(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getWifiInfo(String deviceId, int ssidIndex, Callback<WifiInfo> callback) {
        // ssidIndex is forwarded unchanged, so its valid range is whatever the delegate and
        // gateway accept.
        wiFiControllerDelegate.queryWifiInfo(deviceId, ssidIndex, callback, controllerDelegateService);
    }

    @Override
    public void setWifiInfo(String deviceId, int ssidIndex, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback) {
        // wifiInfo may be null here; the delegate decides whether to reject it.
        wiFiControllerDelegate.setWifiInfo(deviceId, ssidIndex, wifiInfo, callback, controllerDelegateService);
    }

    @Override
    public void enableWifi(String deviceId, int ssidIndex, Callback<EnableWifiResult> callback) {
        // enableWifi and disableWifi call separate delegate methods with their own result types,
        // rather than one method with a flag.
        wiFiControllerDelegate.enableWifi(deviceId, ssidIndex, callback, controllerDelegateService);
    }

    @Override
    public void disableWifi(String deviceId, int ssidIndex, Callback<DisableWifiResult> callback) {
        wiFiControllerDelegate.disableWifi(deviceId, ssidIndex, callback, controllerDelegateService);
    }

    @Override
    public void getGuestWifiInfo(String deviceId, Callback<GuestWifiInfo> callback) {
        // Guest Wi-Fi has its own delegate, apart from the per-SSID calls above.
        guestWiFiControllerDelegate.queryGuestWifiInfo(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void setGuestWifiInfo(String deviceId, GuestWifiInfo guestWifiInfo,
        Callback<SetGuestWifiInfoResult> callback) {
        guestWiFiControllerDelegate.setGuestWifiInfo(deviceId, guestWifiInfo, callback, controllerDelegateService);
    }

    @Override
    public void getApWifiInfo(String deviceId, String apMac, Callback<Map<RadioType, RadioWifiInfo>> callback) {
        // apMac selects the AP, and the AP management delegate builds the RadioType-keyed map the
        // callback receives.
        apManageControllerDelegate.queryApWifiInfo(deviceId, apMac, callback, controllerDelegateService);
    }

    @Override
    public void setWebpwdAndWifiInfo(String deviceId, boolean isNearWay, WebPwdAndWifiInfo webPwdAndWifiInfo,
        Callback<WebPwdAndWifiInfoResult> callback) {
        // isNearWay is forwarded as given; how it changes the request is decided in
        // hkCustomDelegate, which also handles setWebUserPassword.
        hkCustomDelegate.setWebpwdAndWifiInfo(deviceId, isNearWay, webPwdAndWifiInfo, callback,
            controllerDelegateService);
    }

    @Override
    public void setWebUserPassword(String deviceId, boolean isNearWay, SetWebUserPasswordParam setWebUserPasswordParam,
        Callback<SetWebUserPasswordResult> callback) {
        hkCustomDelegate.setWebUserPassword(deviceId, isNearWay, setWebUserPasswordParam, callback,
            controllerDelegateService);
    }

    @Override
    public void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel wifiTransmitPowerLevel,
        Callback<SetWifiTransmitPowerLevelResult> callback) {
        // Power level, timer, hide status and hardware switch all go through
        // wiFiExpansionDelegate.
        wiFiExpansionDelegate.setWifiTransmitPowerLevel(deviceId, wifiTransmitPowerLevel, callback,
            controllerDelegateService);
    }

    @Override
    public void getWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback) {
        // Reading the power level uses the delegate's query method, the counterpart of the setter
        // above.
        wiFiExpansionDelegate.queryWifiTransmitPowerLevel(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getWifiWpsStatus(String deviceId, int ssidIndex, Callback<WifiWpsStateResult> callback) {
        // WPS status and enabling share the WPS delegate and take the same ssidIndex.
        wpsControllerDelegate.queryWifiWpsStatus(deviceId, ssidIndex, callback, controllerDelegateService);
    }

    @Override
    public void enableWifiWps(String deviceId, int ssidIndex, Callback<EnableWifiWpsResult> callback) {
        wpsControllerDelegate.enableWifiWps(deviceId, ssidIndex, callback, controllerDelegateService);
    }

    @Override
    public void getWifiTimer(String deviceId, Callback<WifiTimer> callback) {
        wiFiExpansionDelegate.queryWifiTimer(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void setWifiTimer(String deviceId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> callback) {
        // wifiTimer is not checked here and reaches the delegate as given.
        wiFiExpansionDelegate.setWifiTimer(deviceId, wifiTimer, callback, controllerDelegateService);
    }

    @Override
    public void setWifiHideStatus(String deviceId, WifiHideInfo wifiHideInfo,
        Callback<SetWifiHideStatusResult> callback) {
        // wifiHideInfo passes through unchecked, like the other argument objects.
        wiFiExpansionDelegate.setWifiHideStatus(deviceId, wifiHideInfo, callback, controllerDelegateService);
    }

    @Override
    public void setWifiHardwareSwitch(String deviceId, String radioType, boolean enable,
        Callback<SetWiFiRadioSwtichResult> callback) {
        // radioType is a plain String here, unlike the RadioType enum used for AP info, and is
        // forwarded without validation.
        wiFiExpansionDelegate.setWifiHardwareSwitch(deviceId, radioType, enable, callback, controllerDelegateService);
    }
}
