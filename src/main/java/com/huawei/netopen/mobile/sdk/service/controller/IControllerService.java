/*
 * Declares the gateway control contract that app code calls to read and change settings on a home
 * gateway and its attached access points, LAN devices and Wi-Fi radios. Every method returns void
 * and hands its outcome to a Callback whose type argument is the result type, so callers get data
 * only through the callback and never from the call itself. Nearly every method takes the target
 * device id as its first argument. A few gateway-wide calls take none: login, logout, the password
 * check and the homegateway white list calls. invoke offers a generic service and method path
 * whose result arrives as a raw JSONObject.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcknowledgeSelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddLanDeviceToBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CloudRegStatusInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteHomegatewayWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteLanDeviceFromBlackListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DhcpPoolSetting;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DisableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EnableWifiWpsResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.FactoryResetResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayHistoryTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewaySpeed;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetGuestWifiInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GuestWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.HomegatewayWhiteListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceMemoName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanPONPhysicalInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LocalNetworkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LogoutGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ModifyGatewayPasswordResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCDevInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.OKCWhiteListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEDialStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonInformation;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PonStatusInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryGatewayHistoryTrafficConditionParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RmsRegStatusInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SelfCheckResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGuestWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceMemoNameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceSpeedupStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWiFiRadioSwtichResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTimerResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWifiTransmitPowerLevelResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SpeedupStateInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StartPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.StopPPPoEDialResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpdateGatewayUpgradeInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpgradeGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.VoiceConfigInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.VoipRegStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiAdvancedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiHideInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInterfaceInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportDeleteParam;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetail;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportDetailResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTestReportInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListInfo;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.WifiTestReportListResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTimer;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiTransmitPowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiWpsStateResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Extends Service, so an implementation is also reachable wherever a Service is expected. Each
 * method's final parameter is the Callback, and its generic type fixes exactly what the caller
 * receives.
 */
public interface IControllerService extends Service {

    /**
     * The int type argument is shared with disableWifi, the WPS calls, getWifiInfo, setWifiInfo,
     * getWifiWpsStatus and getWifiHideStatus. Its meaning is not spelled out here, so pass the
     * same value across these calls for the same target.
     */
    void enableWifi(String deviceId, int type, Callback<EnableWifiResult> callback);

    void disableWifi(String deviceId, int type, Callback<DisableWifiResult> callback);

    void enableWifiWps(String deviceId, int type, Callback<EnableWifiWpsResult> callback);

    void disableWifiWps(String deviceId, int type, Callback<DisableWifiWpsResult> callback);

    /**
     * Pairs with setLedStatus. Both use the same LedInfo type, so a value read here can be edited
     * and passed back unchanged in shape.
     */
    void getLedStatus(String deviceId, Callback<LedInfo> callback);

    void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback);

    /**
     * Returns one aggregate WiFiInfoAll object. getWifiInfo instead reads a single entry chosen by
     * its int type.
     */
    void getWiFiInfoAll(String deviceId, Callback<WiFiInfoAll> callback);

    /**
     * Shares its signature and result type with getValidApStbPort. The two differ only in which
     * set of ApStbModel entries the implementation returns. setApStbPort accepts the same element
     * type.
     */
    void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback);

    void getValidApStbPort(String deviceId, Callback<List<ApStbModel>> callback);

    void getVoiceConfigInfo(String deviceId, Callback<VoiceConfigInfo> callback);

    void getWifiInfo(String deviceId, int type, Callback<WifiInfo> callback);

    /**
     * Takes the same WifiInfo type that getWifiInfo delivers, so a read, edit and write round trip
     * keeps the data shape intact.
     */
    void setWifiInfo(String deviceId, int type, WifiInfo wifiInfo, Callback<SetWifiInfoResult> callback);

    void getWifiWpsStatus(String deviceId, int type, Callback<WifiWpsStateResult> callback);

    /**
     * The new value is a plain String named ssid, not a WifiInfo, so only that one field travels
     * in this request.
     */
    void rename(String deviceId, String ssid, Callback<RenameResult> callback);

    /**
     * Uses the same WifiTimer type that getWifiTimer returns, which allows a read, edit and write
     * cycle.
     */
    void setWifiTimer(String deviceId, WifiTimer wifiTimer, Callback<SetWifiTimerResult> callback);

    void getWifiTimer(String deviceId, Callback<WifiTimer> callback);

    void getWifiTransmitPowerLevel(String deviceId, Callback<WifiTransmitPowerLevel> callback);

    void setWifiTransmitPowerLevel(String deviceId, WifiTransmitPowerLevel powerLevel, Callback<SetWifiTransmitPowerLevelResult> callback);

    /**
     * Identifies the radio by a String radioType plus an enable flag. setWlanHardwareSwitch does a
     * similar job through a parameter object, and getWLANNeighbor identifies radios by the
     * RadioType type instead.
     */
    void setWifiHardwareSwitch(String deviceId, String radioType, boolean enable, Callback<SetWiFiRadioSwtichResult> callback);

    /**
     * Carries both an isQuery flag and the InternetWanInfo to apply. getInternetWanInfo takes the
     * same flag, so callers choose the value per call.
     */
    void setInternetWanInfo(String deviceId, boolean isQuery, InternetWanInfo wanInfo, Callback<SetInternetWanInfoResult> callback);

    void getInternetWanInfo(String deviceId, boolean isQuery, Callback<InternetWanInfo> callback);

    /**
     * Overloaded by the next method, which adds a GetGuestWifiInfoParam. This form sends no extra
     * parameter object, and both forms deliver GuestWifiInfo.
     */
    void getGuestWifiInfo(String deviceId, Callback<GuestWifiInfo> callback);

    void getGuestWifiInfo(String deviceId, GetGuestWifiInfoParam getGuestWifiInfoParam, Callback<GuestWifiInfo> callback);

    /**
     * Takes a GuestWifiInfo, the same type both getGuestWifiInfo overloads return.
     */
    void setGuestWifiInfo(String deviceId, GuestWifiInfo guestWifiInfo, Callback<SetGuestWifiInfoResult> callback);

    /**
     * The list query and result types come from the maintenancepojo package, while deleteReport
     * and saveReport use pojo types. The four report calls therefore mix the two packages.
     */
    void getReportList(String deviceId, WifiTestReportListInfo wifiTestReportList, Callback<WifiTestReportListResult> callback);

    void getReportDetail(String deviceId, WifiTestReportDetail wifiTestReportDetail, Callback<WifiTestReportDetailResult> callback);

    /**
     * Reports only a BaseResult, not a dedicated result type. saveReport, setApStbPort,
     * setPortProperty and setOntPasswdAuth share the same plain acknowledgement.
     */
    void deleteReport(String deviceId, WifiTestReportDeleteParam wifiTestReportDeleteParam, Callback<BaseResult> callback);

    void saveReport(String deviceId, WifiTestReportInfo testReportInfo, Callback<BaseResult> callback);

    void getWifiInterfaceInfo(String deviceId, Callback<WifiInterfaceInfo> callback);

    void getDhcpPoolSetting(String deviceId, Callback<DhcpPoolSetting> callback);

    /**
     * Sets the account from a PPPoEAccount object. The dial calls below identify the connection by
     * a String connectionName, and getPPPoEAccount looks the account up by wanName.
     */
    void setPPPoEAccount(String deviceId, PPPoEAccount pppoeAccount, Callback<SetPPPoEAccountResult> callback);

    /**
     * startPPPoEDial, stopPPPoEDial and getPPPoEDialStatus share the same deviceId and
     * connectionName pair. Use the same name in all three to act on and observe one connection.
     */
    void startPPPoEDial(String deviceId, String connectionName, Callback<StartPPPoEDialResult> callback);

    void stopPPPoEDial(String deviceId, String connectionName, Callback<StopPPPoEDialResult> callback);

    void getPPPoEDialStatus(String deviceId, String connectionName, Callback<PPPoEDialStatus> callback);

    void triggerWholeNetWifiChannelAutoSelect(String deviceId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback);

    /**
     * Selects the radio with a RadioType value and delivers a list of neighbor entries. The list
     * may hold any number of entries, including none.
     */
    void getWLANNeighbor(String deviceId, RadioType radioType, Callback<List<WLANNeighborInfo>> callback);

    /**
     * Takes no deviceId. Everything needed travels in LoginGatewayParam, and the outcome arrives
     * as a LoginGatewayResult.
     */
    void loginGateway(LoginGatewayParam loginGatewayParam, Callback<LoginGatewayResult> callback);

    /**
     * Delivers the same LoginGatewayResult type as loginGateway, but is keyed by deviceId rather
     * than by a login parameter object.
     */
    void isLocalLogin(String deviceId, Callback<LoginGatewayResult> callback);

    /**
     * Takes only a callback, with no device or session argument, so the target is not chosen by
     * the caller.
     */
    void logoutGateway(Callback<LogoutGatewayResult> callback);

    void refreshTopo(String deviceId, Callback<RefreshTopoResult> callback);

    void getWirelessAccessPointList(String deviceId, Callback<List<WirelessAccessPoint>> callback);

    /**
     * Names its callback resultCallback rather than callback; the behaviour is the same as any
     * other Callback parameter.
     */
    void reboot(String deviceId, Callback<RebootResult> resultCallback);

    void factoryReset(String deviceId, Callback<FactoryResetResult> callback);

    /**
     * Delivers a bare String. getGatewayMemoName also delivers a String, and its value is written
     * back with setGatewayMemoName.
     */
    void getGatewayName(String deviceId, Callback<String> callback);

    void getGatewayMemoName(String deviceId, Callback<String> callback);

    void setGatewayMemoName(String deviceId, String memoName, Callback<SetGatewayMemoNameResult> callback);

    void queryLanDeviceList(String deviceId, Callback<List<LanDevice>> callback);

    void queryLanDeviceCount(String deviceId, Callback<LanDeviceCount> callback);

    /**
     * Delivers a Map with String keys. Because map keys are unique, a macList with duplicate
     * entries can give at most one LanDeviceName per distinct key. getLanDeviceMemoName and
     * getDeviceTraffic follow the same list in, map out pattern.
     */
    void getLanDeviceName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceName>> callback);

    /**
     * Takes a list of strings and delivers a Map of LanDeviceMemo values. Writing goes through
     * setLanDeviceMemoName, which takes a single LanDeviceMemoName instead of a map.
     */
    void getLanDeviceMemoName(String deviceId, List<String> macList, Callback<Map<String, LanDeviceMemo>> callback);

    void setLanDeviceMemoName(String deviceId, LanDeviceMemoName lanDeviceMemoName, Callback<SetLanDeviceMemoNameResult> callback);

    /**
     * Follows the same macList to map shape as getLanDeviceName. Each LanDeviceTraffic value sits
     * under a String key, so duplicate inputs collapse to one entry.
     */
    void getDeviceTraffic(String deviceId, List<String> macList, Callback<Map<String, LanDeviceTraffic>> callback);

    void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback);

    void getGatewayLanInfo(String deviceId, Callback<List<LanInfo>> callback);

    /**
     * Adds a boolean isReflush to the overload below. Both forms filter by an apSnList and deliver
     * the same list of WirelessAccessPoint.
     */
    void getSpecifiedAPList(String deviceId, boolean isReflush, List<String> apSnList, Callback<List<WirelessAccessPoint>> callback);

    /**
     * Omits the isReflush flag of the overload above. How the implementation treats that missing
     * flag is not fixed by this interface.
     */
    void getSpecifiedAPList(String deviceId, List<String> apSnList, Callback<List<WirelessAccessPoint>> callback);

    /**
     * Takes an apSnList like getSpecifiedAPList but delivers APSystemInfo entries. Callers should
     * not assume the result keeps the input order, since the list carries no key.
     */
    void getAPSystemInfo(String deviceId, List<String> apSnList, Callback<List<APSystemInfo>> callback);

    void getGatewaySpeed(String deviceId, Callback<GatewaySpeed> callback);

    /**
     * Identifies the device by a whole LanDevice object rather than a MAC string.
     * setLanDeviceSpeedupState takes that LanDevice plus the SpeedupStateInfo to apply.
     */
    void getLanDeviceSpeedupState(String deviceId, LanDevice lanDevice, Callback<SpeedupStateInfo> callback);

    void getMemoryPercent(String deviceId, Callback<MemoryInfo> callback);

    void getCpuPercent(String deviceId, Callback<CpuInfo> callback);

    void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback);

    void getGatewayHistoryTraffic(String deviceId, QueryGatewayHistoryTrafficConditionParam param, Callback<GatewayHistoryTrafficInfo> callback);

    void queryWifiDeviceList(String deviceId, Callback<List<WifiDevice>> callback);

    /**
     * Identifies the access point by a String apId. getApWifiInfo uses apId too, while rebootAp
     * takes apSn and the list queries take apSnList.
     */
    void getApTrafficInfo(String deviceId, String apId, Callback<List<ApTrafficInfo>> callback);

    /**
     * Delivers a Map keyed by RadioType. Map semantics give at most one RadioWifiInfo per radio
     * type, and the map may hold fewer entries than the RadioType type defines.
     */
    void getApWifiInfo(String deviceId, String apId, Callback<Map<RadioType, RadioWifiInfo>> callback);

    void getApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback);

    /**
     * queryGatewayUpgradeInfo, updateGatewayUpgradeInfo and upgradeGateway all take only the
     * deviceId, so the upgrade calls pass no version or image argument.
     */
    void queryGatewayUpgradeInfo(String deviceId, Callback<GatewayUpgradeInfo> callback);

    void updateGatewayUpgradeInfo(String deviceId, Callback<UpdateGatewayUpgradeInfoResult> callback);

    void upgradeGateway(String deviceId, Callback<UpgradeGatewayResult> callback);

    void getUplinkInfo(String deviceId, Callback<UpLinkInfo> callback);

    /**
     * The parameter named lanDeviceId is a full LanDevice object, not an id string. Pass the
     * LanDevice as queryLanDeviceList delivers it.
     */
    void setLanDeviceSpeedupState(String deviceId, LanDevice lanDeviceId, SpeedupStateInfo speedupStateInfo, Callback<SetLanDeviceSpeedupStateResult> callback);

    /**
     * Reads a LanDeviceBandWidth for the given LanDevice. setLanDeviceBandWidthLimit takes only a
     * LanDeviceBandWidth, so that object alone must identify the device on write.
     */
    void getLanDeviceBandWidthLimit(String deviceId, LanDevice lanDeviceId, Callback<LanDeviceBandWidth> callback);

    void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback);

    /**
     * Takes a macList like getLanDeviceName but delivers a List rather than a Map. Duplicate
     * inputs are therefore not merged by the result type.
     */
    void queryLanDeviceManufacturingInfoList(String deviceId, List<String> macList, Callback<List<DeviceTypeInfo>> callback);

    /**
     * getApWlanNeighborInfo, setApChannel and setApChannelAuto all take an ApChannelInfo. One
     * object can describe the target for a read, a manual channel set or an automatic selection.
     */
    void getApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo, Callback<ApWlanNeighborInfo> callback);

    void setApChannel(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelResult> callback);

    void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelAutoResult> callback);

    void querySuspectedRubbingLanDeviceList(String deviceId, Callback<List<SuspectedRubbingLanDevice>> callback);

    /**
     * isAdd is a boxed Boolean, so the signature accepts null as well as true and false.
     * addLanDeviceToBlackList covers one device and delivers the same
     * AddLanDeviceToBlackListResult.
     */
    void setLanDeviceToBlackList(String deviceId, List<LanDevice> devices, Boolean isAdd, Callback<AddLanDeviceToBlackListResult> callback);

    /**
     * Delivers LanDevice entries, the same type that setLanDeviceToBlackList and
     * deleteLanDeviceFromBlackList accept. Listed entries can be passed straight back to remove
     * them.
     */
    void getLanDeviceBlackList(String deviceId, Callback<List<LanDevice>> callback);

    void removeOfflineDevList(String deviceId, List<LanDevice> devices, Callback<SetAttachParentControlResult> callback);

    void setApStbPort(String deviceId, List<ApStbModel> apStbModelList, Callback<BaseResult> callback);

    void setPortProperty(String deviceId, PortProperty portProperty, Callback<BaseResult> callback);

    void getPortProperty(String deviceId, Callback<PortProperty> callback);

    void getSelfCheckResult(String deviceId, Callback<SelfCheckResult> callback);

    void acknowledgeSelfCheckResult(String deviceId, AcknowledgeSelfCheckParam selfCheckParam, Callback<AcknowledgeSelfCheckResult> callback);

    void setGatewayAcsStart(String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback<SetGatewayAcsStartResult> callback);

    /**
     * Removes one LanDevice at a time. setLanDeviceToBlackList takes a list together with an add
     * flag.
     */
    void deleteLanDeviceFromBlackList(String deviceId, LanDevice lanDevice, Callback<DeleteLanDeviceFromBlackListResult> callback);

    void renameLanDevice(String deviceId, LanDevice lanDevice, Callback<RenameLanDeviceResult> callback);

    /**
     * Keyed by deviceId, unlike checkGatewayPassword below, which carries everything in its
     * parameter object and takes no deviceId.
     */
    void modifyGatewayPassword(String deviceId, ModifyGatewayPasswordParam modifyGatewayPasswordParam, Callback<ModifyGatewayPasswordResult> callback);

    void checkGatewayPassword(CheckGatewayPasswordParam checkGatewayPasswordParam, Callback<CheckGatewayPasswordResult> callback);

    void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback);

    /**
     * Identifies the access point with a String apSn. apUpgrade instead carries its target inside
     * ApUpgradeParam.
     */
    void rebootAp(String deviceId, String apSn, Callback<RebootApResult> callback);

    /**
     * Takes no deviceId. The two delete variants below remove entries by gatewaySn or by
     * gatewayMac, each given as a plain String.
     */
    void addHomegatewayWhiteList(HomegatewayWhiteListInfo homegatewayWhiteListInfo, Callback<AddHomegatewayWhiteListResult> callback);

    void deleteHomegatewayWhiteListBySn(String gatewaySn, Callback<DeleteHomegatewayWhiteListResult> callback);

    void deleteHomegatewayWhiteListByMac(String gatewayMac, Callback<DeleteHomegatewayWhiteListResult> callback);

    /**
     * Delivers WanBasicInfo entries. queryWanDetailInfoByName then looks up one entry by a String
     * networkName, so callers usually list first and then ask for detail.
     */
    void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback);

    void queryWanDetailInfoByName(String deviceId, String networkName, Callback<WanDetailInfo> callback);

    /**
     * Set and get for radio info both use dedicated parameter objects. The getter delivers a list
     * of WlanRadioInfo, possibly one per radio.
     */
    void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback);

    void getWlanRadioInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<List<WlanRadioInfo>> callback);

    /**
     * Uses SetWlanHardwareSwitchParam and SetWlanHardwareSwitchResult. setWifiHardwareSwitch does
     * similar work with a String radioType and a boolean.
     */
    void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam, Callback<SetWlanHardwareSwitchResult> callback);

    void getWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam, Callback<List<WlanHardwareSwitchInfo>> callback);

    /**
     * Same signature and result type as queryLanDeviceList. Only the implementation separates the
     * two.
     */
    void queryLanDeviceListEx(String deviceId, Callback<List<LanDevice>> callback);

    /**
     * 通用接口
     *
     * @param deviceId  设备id
     * @param service   服务名称
     * @param method    方法
     * @param input     参数
     * @param jsonCallback jsonCallback
     */
    void invoke(String deviceId, String service, String method, Object input, Callback<JSONObject> jsonCallback);

    /**
     * getOKCList delivers OKCDevInfo entries, while the white list calls work on OKCWhiteInfo. The
     * set, delete and add calls all report an OKCWhiteListResult.
     */
    void getOKCList(String deviceId, Callback<List<OKCDevInfo>> callback);

    void getOKCWhiteList(String deviceId, Callback<List<OKCWhiteInfo>> callback);

    /**
     * setOKCWhiteList and addOKCWhiteList take identical arguments. Whether a call replaces or
     * extends the list depends only on which method is called.
     */
    void setOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteList, Callback<OKCWhiteListResult> callback);

    /**
     * Takes the entries to delete as a String array, unlike the List parameters used by the other
     * OKC calls.
     */
    void deleteOKCList(String deviceId, String[] delList, Callback<OKCWhiteListResult> callback);

    void addOKCWhiteList(String deviceId, List<OKCWhiteInfo> okcWhiteList, Callback<OKCWhiteListResult> callback);

    /**
     * getCloudRegStatus, getVoipRegStatus and getRmsRegStatus each take only the deviceId and
     * deliver their own status type.
     */
    void getCloudRegStatus(String deviceId, Callback<CloudRegStatusInfo> callback);

    void getVoipRegStatus(String deviceId, Callback<VoipRegStatus> callback);

    void getRmsRegStatus(String deviceId, Callback<RmsRegStatusInfo> callback);

    void getSystemInfo(String deviceId, Callback<SystemInfo> callback);

    /**
     * Looks up the account by a String wanName. setPPPoEAccount takes only the PPPoEAccount, with
     * no separate name argument.
     */
    void getPPPoEAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback);

    void addLanDeviceToBlackList(String deviceId, LanDevice device, Callback<AddLanDeviceToBlackListResult> callback);

    void judgeLocalNetwork(String deviceId, Callback<LocalNetworkInfo> callback);

    void getPonStatus(String deviceId, Callback<PonStatusInfo> callback);

    /**
     * Takes a WifiAdvancedInfo and delivers the same type, so the input object acts as the query
     * for the read.
     */
    void getWifiAdvInfo(String deviceId, WifiAdvancedInfo wifiAdvancedInfo, Callback<WifiAdvancedInfo> callback);

    /**
     * Uses the same int type selector as enableWifi and getWifiInfo.
     */
    void getWifiHideStatus(String deviceId, int type, Callback<WifiHideInfo> callback);

    /**
     * Takes its value as a String named aesCipher and reports only a BaseResult, with no data
     * returned.
     */
    void setOntPasswdAuth(String deviceId, String aesCipher, Callback<BaseResult> callback);

    /**
     * getLanEdgeOntInfo and getLanPONPhysicalInfo both select ports with a List of Integer. The
     * result lists carry no key back to the requested ports.
     */
    void getLanEdgeOntInfo(String deviceId, List<Integer> lanPortList, Callback<List<LanEdgeOntInfo>> callback);

    void getLanPONPhysicalInfo(String deviceId, List<Integer> lanPortList, Callback<List<LanPONPhysicalInfo>> callback);

    /**
     * Takes only the deviceId. getPonStatus delivers a separate PonStatusInfo type.
     */
    void getPonInformation(String deviceId, Callback<PonInformation> callback);
}
