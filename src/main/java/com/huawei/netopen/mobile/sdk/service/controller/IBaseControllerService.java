/*
 * Gateway-level queries and settings, each keyed by a deviceId string. Each call returns void and
 * hands its result to a typed Callback instead. Several get and set calls share one pojo type
 * (LedInfo, InternetWanInfo, PPPoEAccount, PortProperty, lists of ApStbModel), so an object read
 * by the getter can be edited and passed back to the matching setter. A few calls also take an
 * isNearWay flag or a dedicated param object alongside the deviceId.
 */
package com.huawei.netopen.mobile.sdk.service.controller;

import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.Service;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CpuInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EaiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTimeDurationInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GatewayTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.InternetWanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.MemoryInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PPPoEAccount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayConfigStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetInternetWanInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLedStatusResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPPPoEAccountResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanRadioInfoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.UpLinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanBasicInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WanDetailInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanRadioInfo;

import java.util.List;

/**
 * Queries and settings of the gateway itself: system, WAN, LED, radios, ports.
 */
public interface IBaseControllerService extends Service {
    /**
     * The callback receives a SystemInfo; getGatewayName below yields only the name, as a plain
     * String.
     */
    void getSystemInfo(String deviceId, Callback<SystemInfo> callback);

    void getGatewayName(String deviceId, Callback<String> callback);

    /**
     * The new name travels in the parameter named ssid, and the outcome comes back as a
     * RenameResult.
     */
    void rename(String deviceId, String ssid, Callback<RenameResult> callback);

    void reboot(String deviceId, Callback<RebootResult> resultCallback);

    void getLedStatus(String deviceId, Callback<LedInfo> callback);

    /**
     * Takes the same LedInfo type that getLedStatus yields, so a read-modify-write uses one object
     * type end to end.
     */
    void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback);

    void getUplinkInfo(String deviceId, Callback<UpLinkInfo> callback);

    void getCpuPercent(String deviceId, Callback<CpuInfo> callback);

    void getMemoryPercent(String deviceId, Callback<MemoryInfo> callback);

    void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback);

    void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback);

    /**
     * Looks up a single WAN by networkName, whereas queryAllWanBasicInfo returns a list covering
     * every WAN with basic info only.
     */
    void queryWanDetailInfoByName(String deviceId, String networkName, Callback<WanDetailInfo> callback);

    void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback);

    /**
     * wanName picks the WAN to read; the isNearWay flag is the same one taken by
     * setInternetWanInfo and setGatewayConfigStatus.
     */
    void getInternetWanInfo(String deviceId, String wanName, boolean isNearWay, Callback<InternetWanInfo> callback);

    /**
     * Takes no wanName parameter, unlike getInternetWanInfo, and passes the whole InternetWanInfo
     * object back.
     */
    void setInternetWanInfo(String deviceId, boolean isNearWay, InternetWanInfo wanInfo, Callback<SetInternetWanInfoResult> callback);

    void setGatewayConfigStatus(String deviceId, boolean isNearWay, SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback<SetGatewayConfigStatusResult> callback);

    void getPPPoEAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback);

    /**
     * Takes no wanName, unlike getPPPoEAccount; the setter receives only the PPPoEAccount object.
     */
    void setPPPoEAccount(String deviceId, PPPoEAccount pppoeAccount, Callback<SetPPPoEAccountResult> callback);

    /**
     * The getter takes a GetWlanRadioInfoParam and yields a list of WlanRadioInfo, while
     * setWlanRadioInfo takes a single SetWlanRadioInfoParam.
     */
    void getWlanRadioInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam, Callback<List<WlanRadioInfo>> callback);

    void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam, Callback<SetWlanRadioInfoResult> callback);

    void setGatewayAcsStart(String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback<SetGatewayAcsStartResult> callback);

    /**
     * Ports are named by Integer index in lanPortList, and the answer is a list of LanEdgeOntInfo.
     */
    void getLanEdgeOntInfo(String deviceId, List<Integer> lanPortList, Callback<List<LanEdgeOntInfo>> callback);

    void getWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam, Callback<List<WlanHardwareSwitchInfo>> callback);

    void getGatewayLanInfo(String deviceId, Callback<List<LanInfo>> callback);

    void getPortProperty(String deviceId, Callback<PortProperty> callback);

    /**
     * Unlike most setters here, this one answers with a plain BaseResult rather than a dedicated
     * result subclass; setApStbPort does the same.
     */
    void setPortProperty(String deviceId, PortProperty portProperty, Callback<BaseResult> callback);

    void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback);

    /**
     * Takes the full list of ApStbModel entries, each pairing an AP MAC with its port list, the
     * same shape getAllApStbPort returns.
     */
    void setApStbPort(String deviceId, List<ApStbModel> apStbModelList, Callback<BaseResult> callback);

    void getApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback);

    void getEaiInfo(String deviceId, Callback<EaiInfo> callback);
}
