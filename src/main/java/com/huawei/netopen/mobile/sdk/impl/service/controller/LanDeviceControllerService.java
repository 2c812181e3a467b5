/*
 * Implements the LAN device controller interface by routing each call, unchanged, to one of five
 * delegates: LAN device queries and settings, blacklist edits, gateway expansion tasks, AP
 * management and OKC device lists. Every forwarded call adds the same ControllerDelegateService as
 * its final argument. The operations return nothing; results and failures reach the caller only
 * through the Callback given. This class adds no checks on the arguments before handing them on.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.ILanDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.List;
import java.util.Map;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * The attached devices and APs of a gateway, sent through the controller delegate service.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class LanDeviceControllerService implements ILanDeviceControllerService {
    private final OKCDeviceControllerDelegate okcDeviceControllerDelegate;

    /**
     * Serves the LAN device list queries, name and traffic lookups by MAC, reading and writing the
     * bandwidth limit, manufacturing info, renaming and the Wi-Fi device list.
     */
    private final LanDeviceControllerDelegate lanDeviceControllerDelegate;

    /**
     * Serves single-device blacklist add and delete, the blacklist query and the batch set method.
     */
    private final BlackListControllerDelegate blackListControllerDelegate;

    /**
     * The same instance is handed to every delegate call, so a change to it affects every
     * operation in this class.
     */
    private final ControllerDelegateService controllerDelegateService;

    /**
     * Serves offline device removal and the AP WLAN neighbor lookup.
     */
    private final GatewayExpansionControllerDelegate gatewayExpansionControllerDelegate;

    /**
     * Serves AP traffic, reboot, automatic channel setting, the wireless access point list, AP
     * system info and the specified-AP list.
     */
    private final ApManageControllerDelegate apManageControllerDelegate;

    private final CmdWrapper cmdWrapper;

    @Override
    public String getName() {
        // Returns the fully qualified class name, so the value changes if the class is renamed or
        // moved.
        return LanDeviceControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "LAN device controller service";
    }

    @Override
    public void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback) {
        lanDeviceControllerDelegate.queryLanDeviceList(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback) {
        // Takes the same arguments and callback type as queryLanDeviceList, but goes to the
        // delegate's separate Ex method.
        lanDeviceControllerDelegate.queryLanDeviceListEx(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback) {
        lanDeviceControllerDelegate.queryLanDeviceCount(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getLanDeviceName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceName>> callback) {
        // The interface name getLanDeviceName maps to the delegate's queryLanDeviceName. The
        // result arrives as a map keyed by String, not as a list.
        lanDeviceControllerDelegate.queryLanDeviceName(deviceId, macList, callback, controllerDelegateService);
    }

    @Override
    public void getDeviceTraffic(String deviceId, List<String> macList,
        Callback<Map<String, LanDeviceTraffic>> callback) {
        // Like the name lookup, traffic is requested for a list of MACs and returned as a map
        // keyed by String.
        lanDeviceControllerDelegate.queryDeviceTraffic(deviceId, macList, callback, controllerDelegateService);
    }

    @Override
    public void getLanDeviceBandWidthLimit(String deviceId, LanDevice lanDeviceId,
        Callback<LanDeviceBandWidth> callback) {
        // The device whose limit is read is passed as a whole LanDevice, not as a MAC string.
        lanDeviceControllerDelegate.queryLanDeviceBandWidthLimit(deviceId, lanDeviceId, callback,
            controllerDelegateService);
    }

    @Override
    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth,
        Callback<SetLanDeviceBandWidthLimitResult> callback) {
        lanDeviceControllerDelegate.setLanDeviceBandWidthLimit(deviceId, lanDeviceBandWidth, callback,
            controllerDelegateService);
    }

    @Override
    public void queryLanDeviceManufacturingInfoList(String deviceId, List<String> macList,
        Callback<List<DeviceTypeInfo>> callback) {
        lanDeviceControllerDelegate.queryLanDeviceManufacturingInfoList(deviceId, macList, callback,
            controllerDelegateService);
    }

    @Override
    public void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback) {
        lanDeviceControllerDelegate.renameLanDevice(deviceId, lanDevice, callback, controllerDelegateService);
    }

    @Override
    public void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback) {
        lanDeviceControllerDelegate.queryWifiDeviceList(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void addLanDeviceToBlackList(String deviceId, LanDevice device,
        Callback<AddLanDeviceToBlackListResult> callback) {
        // Adds a single device; setLanDeviceToBlackList below handles a list.
        blackListControllerDelegate.addLanDeviceToBlackList(deviceId, device, callback, controllerDelegateService);
    }

    @Override
    public void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice,
        Callback<DeleteLanDeviceFromBlackListResult> callback) {
        blackListControllerDelegate.deleteLanDeviceFromBlackList(deviceId, lanDevice, callback,
            controllerDelegateService);
    }

    @Override
    public void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback) {
        blackListControllerDelegate.queryLanDeviceBlackList(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void setLanDeviceToBlackList(String deviceId, List<LanDevice> devices, Boolean isAdd,
        Callback<AddLanDeviceToBlackListResult> callback) {
        // isAdd is a Boolean object and is passed on without unboxing, so a null reaches the
        // delegate unchanged. The callback type is the add result for both directions.
        blackListControllerDelegate.setLanDeviceToBlackList(deviceId, devices, isAdd, callback,
            controllerDelegateService);
    }

    @Override
    public void removeOfflineDevList(String deviceId, List<LanDevice> devices,
        Callback<SetAttachParentControlResult> callback) {
        // Removing offline devices goes to the gateway expansion delegate, and its result type is
        // SetAttachParentControlResult.
        gatewayExpansionControllerDelegate.removeOfflineDevList(deviceId, devices, callback, controllerDelegateService);
    }

    @Override
    public void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo,
        Callback<ApWlanNeighborInfo> callback) {
        // Neighbor info is also served by the gateway expansion delegate, not by the AP management
        // delegate.
        gatewayExpansionControllerDelegate.queryApWlanNeighborInfo(deviceId, apChannelInfo, callback,
            controllerDelegateService);
    }

    @Override
    public void getApTrafficInfo(String deviceId, String apId, Callback<List<ApTrafficInfo>> callback) {
        // The AP is named by apId here, while rebootAp below takes a MAC.
        apManageControllerDelegate.queryApTrafficInfo(deviceId, apId, callback, controllerDelegateService);
    }

    @Override
    public void rebootAp(String deviceId, String apMac, Callback<RebootApResult> callback) {
        apManageControllerDelegate.rebootAp(deviceId, apMac, callback, controllerDelegateService);
    }

    @Override
    public void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo,
        Callback<SetApChannelAutoResult> callback) {
        apManageControllerDelegate.setApChannelAuto(deviceId, apChannelInfo, callback, controllerDelegateService);
    }

    @Override
    public void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback) {
        apManageControllerDelegate.queryWirelessAccessPointList(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getAPSystemInfo(String deviceId, List<String> apSnList, Callback<List<APSystemInfo>> callback) {
        apManageControllerDelegate.queryApSystemInfo(deviceId, apSnList, callback, controllerDelegateService);
    }

    @Override
    public void getSpecifiedAPList(String deviceId, boolean isReflush, List<String> apSnList,
        Callback<List<WirelessAccessPoint>> callback) {
        // isReflush is forwarded as given; this is the only AP list method that takes it.
        apManageControllerDelegate.querySpecifiedAPList(deviceId, isReflush, apSnList, callback,
            controllerDelegateService);
    }

    @Override
    public void getSpecifiedAPList(String deviceId, List<String> apSnList,
        Callback<List<WirelessAccessPoint>> callback) {
        // The shorter overload calls the four-argument version with isReflush false, so both reach
        // the same delegate method.
        getSpecifiedAPList(deviceId, false, apSnList, callback);
    }

    @Override
    public void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback) {
        okcDeviceControllerDelegate.getOKCList(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback) {
        okcDeviceControllerDelegate.getOKCWhiteList(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteList,
        Callback<OKCWhiteListResult> callback) {
        okcDeviceControllerDelegate.addOKCWhiteList(deviceId, okcWhiteList, callback, controllerDelegateService);
    }

    @Override
    public void deleteOKCList(String deviceId, String[] delList, Callback<OKCWhiteListResult> callback) {
        // Entries to delete come as a String array, not a list. The result type is the same as for
        // addOKCWhiteList.
        okcDeviceControllerDelegate.deleteOKCList(deviceId, delList, callback, controllerDelegateService);
    }
}
