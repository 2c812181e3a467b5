/*
 * Runs gateway-wide controller operations. Most methods forward their arguments unchanged to one
 * of the injected delegates, always adding the shared ControllerDelegateService as the sender. The
 * Ethernet, LAN port, port property, STB and EAI operations instead build a packet here from
 * CmdWrapper's JSON head, a command type and a parameter object, then send it with
 * ControllerUtil.send. Reply parsing for those happens in the listener lambdas passed to send, and
 * their setters report a plain BaseResult success.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.IBaseControllerService;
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
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * The gateway itself: system, WAN, LED, radios and ports, sent through the controller delegate
 * service. The LAN and STB port commands are built here.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class BaseControllerService implements IBaseControllerService {
    /**
     * Handles system info, name, rename, reboot, LED, uplink, CPU, memory, time duration and WAN
     * queries.
     */
    private final GatewayManageControllerDelegate gatewayManageControllerDelegate;

    /**
     * PPPoE account get and set.
     */
    private final InternetControllerDelegate internetControllerDelegate;

    /**
     * WLAN radio info get and set.
     */
    private final WlanRadioControllerDelegate wlanRadioControllerDelegate;

    /**
     * Gateway traffic query.
     */
    private final GatewayTrafficControllerDelegate gatewayTrafficControllerDelegate;

    private final IpPingDelegate ipPingDelegate;

    /**
     * Passed as the sender to every delegate call and to ControllerUtil.send, so all commands of
     * this class share one transport.
     */
    private final ControllerDelegateService controllerDelegateService;

    private final LocalGatewayControllerDelegate localGatewayControllerDelegate;

    /**
     * ACS start, LAN edge ONT info and WLAN hardware switch.
     */
    private final GatewayExpansionControllerDelegate gatewayExpansionControllerDelegate;

    /**
     * Internet WAN info and gateway config status; the isNearWay flag is only passed through to
     * it.
     */
    private final HKCustomDelegate hkCustomDelegate;

    /**
     * Supplies the JSON head for the packets this class builds itself.
     */
    private final CmdWrapper cmdWrapper;

    @Override
    public String getName() {
        return BaseControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "Gateway controller service";
    }

    @Override
    public void getSystemInfo(String deviceId, Callback<SystemInfo> callback) {
        gatewayManageControllerDelegate.querySystemInfo(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getGatewayName(String deviceId, Callback<String> callback) {
        gatewayManageControllerDelegate.queryGatewayName(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void rename(String deviceId, String ssid, Callback<RenameResult> callback) {
        gatewayManageControllerDelegate.rename(deviceId, ssid, callback, controllerDelegateService);
    }

    @Override
    public void reboot(String deviceId, Callback<RebootResult> resultCallback) {
        gatewayManageControllerDelegate.reboot(deviceId, resultCallback, controllerDelegateService);
    }

    @Override
    public void getLedStatus(String deviceId, Callback<LedInfo> callback) {
        gatewayManageControllerDelegate.queryLedStatus(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void setLedStatus(String deviceId, LedInfo ledInfo, Callback<SetLedStatusResult> callback) {
        gatewayManageControllerDelegate.setLedStatus(deviceId, ledInfo, callback, controllerDelegateService);
    }

    @Override
    public void getUplinkInfo(String deviceId, Callback<UpLinkInfo> callback) {
        gatewayManageControllerDelegate.queryUplinkInfo(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getCpuPercent(String deviceId, Callback<CpuInfo> callback) {
        gatewayManageControllerDelegate.queryCpuPercent(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getMemoryPercent(String deviceId, Callback<MemoryInfo> callback) {
        gatewayManageControllerDelegate.queryMemoryPercent(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getGatewayTimeDuration(String deviceId, Callback<GatewayTimeDurationInfo> callback) {
        gatewayManageControllerDelegate.queryGatewayTimeDuration(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void queryAllWanBasicInfo(String deviceId, Callback<List<WanBasicInfo>> callback) {
        gatewayManageControllerDelegate.queryAllWanBasicInfo(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void queryWanDetailInfoByName(String deviceId, String networkName, Callback<WanDetailInfo> callback) {
        gatewayManageControllerDelegate.queryWanDetailInfoByName(deviceId, networkName, callback,
            controllerDelegateService);
    }

    @Override
    public void getGatewayTraffic(String deviceId, Callback<GatewayTraffic> callback) {
        gatewayTrafficControllerDelegate.queryGatewayTraffic(deviceId, callback, controllerDelegateService);
    }

    @Override
    public void getInternetWanInfo(String deviceId, String wanName, boolean isNearWay,
        Callback<InternetWanInfo> callback) {
        hkCustomDelegate.queryInternetWanInfo(deviceId, wanName, isNearWay, callback, controllerDelegateService);
    }

    @Override
    public void setInternetWanInfo(String deviceId, boolean isNearWay, InternetWanInfo wanInfo,
        Callback<SetInternetWanInfoResult> callback) {
        hkCustomDelegate.setInternetWanInfo(deviceId, isNearWay, wanInfo, callback, controllerDelegateService);
    }

    @Override
    public void setGatewayConfigStatus(String deviceId, boolean isNearWay,
        SetGatewayConfigStatusParam setGatewayConfigStatusParam, Callback<SetGatewayConfigStatusResult> callback) {
        hkCustomDelegate.setGatewayConfigStatus(deviceId, isNearWay, setGatewayConfigStatusParam, callback,
            controllerDelegateService);
    }

    @Override
    public void getPPPoEAccount(String deviceId, String wanName, Callback<PPPoEAccount> callback) {
        internetControllerDelegate.queryPPPoEAccount(deviceId, wanName, callback, controllerDelegateService);
    }

    @Override
    public void setPPPoEAccount(String deviceId, PPPoEAccount pppoeAccount, Callback<SetPPPoEAccountResult> callback) {
        internetControllerDelegate.setPPPoEAccount(deviceId, pppoeAccount, callback, controllerDelegateService);
    }

    @Override
    public void getWlanRadioInfo(String deviceId, GetWlanRadioInfoParam getWlanRadioInfoParam,
        Callback<List<WlanRadioInfo>> callback) {
        wlanRadioControllerDelegate.queryWlanRadioInfo(deviceId, getWlanRadioInfoParam, callback,
            controllerDelegateService);
    }

    @Override
    public void setWlanRadioInfo(String deviceId, SetWlanRadioInfoParam setWlanRadioInfoParam,
        Callback<SetWlanRadioInfoResult> callback) {
        wlanRadioControllerDelegate.setWlanRadioInfo(deviceId, setWlanRadioInfoParam, callback,
            controllerDelegateService);
    }

    @Override
    public void setGatewayAcsStart(String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam,
        Callback<SetGatewayAcsStartResult> callback) {
        gatewayExpansionControllerDelegate.setGatewayAcsStart(deviceId, setGatewayAcsStartParam, callback,
            controllerDelegateService);
    }

    @Override
    public void getLanEdgeOntInfo(String deviceId, List<Integer> lanPortList, Callback<List<LanEdgeOntInfo>> callback) {
        gatewayExpansionControllerDelegate.queryLanEdgeOntInfo(deviceId, lanPortList, callback,
            controllerDelegateService);
    }

    @Override
    public void getWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam,
        Callback<List<WlanHardwareSwitchInfo>> callback) {
        gatewayExpansionControllerDelegate.queryWlanHardwareSwitch(deviceId, getWlanHardwareSwitchParam, callback,
            controllerDelegateService);
    }

    @Override
    public void getGatewayLanInfo(String deviceId, Callback<List<LanInfo>> callback) {
        // Sends GET_ETHERNET_INFO_LIST with an empty parameter object and parses the reply's
        // "List" array into LanInfo entries.
        send(deviceId, "GET_ETHERNET_INFO_LIST", new JSONObject(), "getGatewayLanInfo", callback,
            response -> callback.handle(ControllerUtil.parseList(response, "List", LanInfo.class)));
    }

    @Override
    public void getApLanInfo(String deviceId, Callback<List<ApLanInfo>> callback) {
        // Same shape as the gateway LAN query, but the array is read from "PortInfoList" into
        // ApLanInfo.
        send(deviceId, "GET_LAN_PORT_INFO_LIST", new JSONObject(), "getApLanInfo", callback,
            response -> callback.handle(ControllerUtil.parseList(response, "PortInfoList", ApLanInfo.class)));
    }

    /**
     * The ports go to the gateway as names joined by ',', e.g. "LAN3,LAN4".
     */
    @Override
    public void getPortProperty(String deviceId, Callback<PortProperty> callback) {
        send(deviceId, "GET_PORT_PROPERTY", new JSONObject(), "getPortProperty", callback, response -> {
            PortProperty portProperty = new PortProperty();
            // IPTVUpPort is copied as the plain string found in the reply.
            portProperty.setIptvUpPort(JsonUtil.getParameter(response, "IPTVUpPort"));
            // An empty or null MutiServicePort gives an empty list rather than a list holding one
            // empty string; "LAN3,LAN4" gives [LAN3, LAN4], a fixed-size list from Arrays.asList.
            String mutiServicePort = JsonUtil.getParameter(response, "MutiServicePort");
            portProperty.setMutiServicePort(StringUtils.isEmpty(mutiServicePort) ? new ArrayList<String>()
                : Arrays.asList(mutiServicePort.split(",")));
            callback.handle(portProperty);
        });
    }

    @Override
    public void setPortProperty(String deviceId, PortProperty portProperty, Callback<BaseResult> callback) {
        // A null property is rejected with "-5" before any packet is built.
        if (portProperty == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject parameter = new JSONObject();
        parameter.put("IPTVUpPort", portProperty.getIptvUpPort());
        // A null port list goes out as "", the same value getPortProperty reads back as an empty
        // list.
        parameter.put("MutiServicePort", portProperty.getMutiServicePort() == null ? ""
            : StringUtils.join(portProperty.getMutiServicePort(), ","));
        // The reply body is not read; any successful reply becomes a BaseResult success.
        send(deviceId, "SET_PORT_PROPERTY", parameter, "setPortProperty", callback,
            response -> success(callback));
    }

    @Override
    public void getAllApStbPort(String deviceId, Callback<List<ApStbModel>> callback) {
        // Each entry of the reply's "List" array becomes one ApStbModel, with DestMac as the AP
        // MAC and StbPort split on ','.
        send(deviceId, "GET_AP_STB_PORT_INFO", new JSONObject(), "getAllApStbPort", callback, response -> {
            JSONArray array = JsonUtil.getArrayParameter(response, "List");
            List<ApStbModel> apStbModels = new ArrayList<>();
            for (int i = 0; i < array.size(); i++) {
                ApStbModel apStbModel = new ApStbModel();
                JSONObject item = array.getJSONObject(i);
                apStbModel.setApMac(JsonUtil.getParameter(item, "DestMac"));
                // "LAN1,LAN2" gives [LAN1, LAN2], while an empty StbPort splits into a one-element
                // list holding "".
                apStbModel.setStbPortList(Arrays.asList(JsonUtil.getParameter(item, "StbPort").split(",")));
                apStbModels.add(apStbModel);
            }
            callback.handle(apStbModels);
        });
    }

    @Override
    public void setApStbPort(String deviceId, List<ApStbModel> apStbModelList, Callback<BaseResult> callback) {
        // Only a null list is rejected; an empty list sends an empty "List" array.
        if (apStbModelList == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONArray list = new JSONArray();
        // Each model becomes a DestMac and StbPort pair with the ports joined by ',', the shape
        // getAllApStbPort parses; null ports are sent as "".
        for (ApStbModel apStbModel : apStbModelList) {
            JSONObject item = new JSONObject();
            item.put("DestMac", apStbModel.getApMac());
            List<String> stbPorts = apStbModel.getStbPortList();
            item.put("StbPort", stbPorts == null ? "" : StringUtils.join(stbPorts, ","));
            list.add(item);
        }
        JSONObject parameter = new JSONObject();
        parameter.put("List", list);
        send(deviceId, "SET_AP_STB_PORT", parameter, "setApStbPort", callback,
            response -> success(callback));
    }

    @Override
    public void getEaiInfo(String deviceId, Callback<EaiInfo> callback) {
        // The whole reply is turned back into a string and parsed into EaiInfo by fastjson's field
        // mapping.
        send(deviceId, "GET_EAI_INFO", new JSONObject(), "getEaiInfo", callback,
            response -> callback.handle(JSON.parseObject(response.toString(), EaiInfo.class)));
    }


    /**
     * Shared success report for setters whose replies carry nothing to read.
     */
    private static void success(Callback<BaseResult> callback) {
        BaseResult baseResult = new BaseResult();
        baseResult.setSuccess(true);
        callback.handle(baseResult);
    }

    /**
     * Wraps the parameter in a packet with this device's JSON head and the command type, then
     * passes it to ControllerUtil.send with the service name; T only ties the callback's type to
     * the caller, and the listener decides what gets reported.
     */
    private <T> void send(String deviceId, String cmdType, JSONObject parameter, String serviceName,
        Callback<T> callback, Response.Listener<JSONObject> listener) {
        ControllerUtil.send(controllerDelegateService, deviceId,
            ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), cmdType, parameter), serviceName, callback, listener);
    }
}
