/*
 * Calls on the devices and access points attached to one gateway, all keyed by deviceId and
 * answered through a Callback. Several calls take a macList and return results in a Map keyed by
 * String, or in a List. Blacklist membership can be changed one device at a time or in bulk. The
 * OKC white list is added to with OKCWhiteInfo objects but deleted from with a plain String array.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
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

import java.util.List;
import java.util.Map;

/**
 * The devices and APs attached to the gateway, their traffic, names, blacklist and one-key-connect.
 */
public interface ILanDeviceControllerService extends Service {
    void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * Same signature and result type as queryLanDeviceList; both deliver a List of LanDevice.
     */
    void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback);

    void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback);

    /**
     * The answer is a Map from String to LanDeviceName, built for the entries of macList.
     */
    void getLanDeviceName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceName>> callback);

    /**
     * Mirrors getLanDeviceName: it takes the same macList and returns a String-keyed Map, here of
     * LanDeviceTraffic.
     */
    void getDeviceTraffic(String deviceId, List<String> macList, Callback<Map<String, LanDeviceTraffic>> callback);

    /**
     * Though named lanDeviceId, the parameter is a whole LanDevice object, and the result is a
     * LanDeviceBandWidth.
     */
    void getLanDeviceBandWidthLimit(String deviceId, LanDevice lanDeviceId, Callback<LanDeviceBandWidth> callback);

    /**
     * Takes the LanDeviceBandWidth type that getLanDeviceBandWidthLimit yields, holding a MAC plus
     * usBandwidth and dsBandwidth ints.
     */
    void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback);

    void queryLanDeviceManufacturingInfoList(String deviceId, List<String> macList, Callback<List<DeviceTypeInfo>> callback);

    void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback);

    void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback);

    void addLanDeviceToBlackList(String deviceId, LanDevice device, Callback<AddLanDeviceToBlackListResult> callback);

    void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice, Callback<DeleteLanDeviceFromBlackListResult> callback);

    void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * Bulk form of the two calls above: isAdd chooses between adding and removing the devices.
     * Either way, the answer is typed AddLanDeviceToBlackListResult.
     */
    void setLanDeviceToBlackList(String deviceId, List<LanDevice> devices, Boolean isAdd, Callback<AddLanDeviceToBlackListResult> callback);

    void removeOfflineDevList(String deviceId, List<LanDevice> devices, Callback<SetAttachParentControlResult> callback);

    /**
     * Takes the same ApChannelInfo type as setApChannelAuto below.
     */
    void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback);

    /**
     * The AP is named by apId here, while rebootAp names it by apMac.
     */
    void getApTrafficInfo(String deviceId, String apId, Callback<List<ApTrafficInfo>> callback);

    void rebootAp(String deviceId, String apMac, Callback<RebootApResult> callback);

    void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelAutoResult> callback);

    void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback);

    void getAPSystemInfo(String deviceId, List<String> apSnList, Callback<List<APSystemInfo>> callback);

    void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback);

    void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback);

    /**
     * Adds a list of OKCWhiteInfo, the same element type getOKCWhiteList returns.
     */
    void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteList, Callback<OKCWhiteListResult> callback);

    /**
     * Entries to delete are passed as a String array, not as OKCWhiteInfo objects; the result type
     * matches addOKCWhiteList.
     */
    void deleteOKCList(String deviceId, String[] delList, Callback<OKCWhiteListResult> callback);

    /**
     * Overload with an extra isReflush flag; the other overload takes only deviceId and apSnList.
     * Both yield the same WirelessAccessPoint list type as getWirelessAccessPointList.
     */
    void getSpecifiedAPList(String deviceId, boolean isReflush, List<String> apSnList, Callback<List<WirelessAccessPoint>> callback);

    void getSpecifiedAPList(String deviceId, List<String> apSnList, Callback<List<WirelessAccessPoint>> callback);
}
