/*
 * Turns calls from the app into requests to a home gateway and turns the gateway's replies into
 * result objects. Each public method first checks its arguments and reports any problem through
 * the callback without sending anything. It then gets a JSON packet from the helper (by command
 * name) or from the wrapper (one builder per operation). It puts that packet in a POST Request to
 * the transmission URL held in the delegate service's initial cache, tagged with the device id,
 * attaches a response listener, and sends it. Write operations report a success flag; query
 * operations parse the reply data through the helper or inline code.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.GatewayExpansionHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.GatewayExpansionWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AddPortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DHCPIpInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeleteDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeletePortMappingResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.GetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanEdgeOntInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortMappingSwitchInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RefreshTopoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetAttachParentControlResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetGatewayAcsStartResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetOrAddDHCPStaticIPResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetPortMappingSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetWlanHardwareSwitchResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SinglePortMapping;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SuspectedRubbingLanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TriggerWholeNetWifiChannelAutoSelectResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WlanHardwareSwitchInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.inject.Inject;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;

@RequiredArgsConstructor(onConstructor_ = @Inject)
public class GatewayExpansionControllerDelegate {
    /**
     * Used as the log tag by every Logger.error call in the reply parsers below.
     */
    private static final String TAG = GatewayExpansionControllerDelegate.class.getName();

    /**
     * Compared by exact text with the radio type value in setWlanHardwareSwitch; together with the
     * literal "2.4G" there, it limits the bands that call accepts.
     */
    private static final String WIFI_5G = "5G";

    /**
     * Builds packets from a command name such as "ADD_PORT_MAPPING" plus arguments, and parses
     * several reply shapes into result objects.
     */
    @NonNull
    private final GatewayExpansionHelper helper;

    /**
     * Builds packets through one method per operation, each taking plain values instead of a
     * command name.
     */
    @NonNull
    private final GatewayExpansionWrapper wrapper;

    /**
     * The listener ignores the reply body, so any reply that reaches it is reported as success
     * with a fresh AddPortMappingResult.
     */
    public void addPortMapping(String deviceId, SinglePortMapping singlePortMapping, Callback<AddPortMappingResult> callback,
                               BaseDelegateService delegateService) {
        // StringUtils.isEmpty is true for both null and "", so either kind of device id is
        // rejected with code "-5" and no request is built or sent.
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(singlePortMapping)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = helper.setPortMappingPacket("ADD_PORT_MAPPING", deviceId, singlePortMapping);
        // addDeviceId and addServiceName return the request, so the chain ends with the fully
        // tagged request assigned here.
        Request<AddPortMappingResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName("addPortMapping");
        request.setResponseListener(data -> {
            AddPortMappingResult addPortMappingResult = new AddPortMappingResult();
            addPortMappingResult.setSuccess(true);
            callback.handle(addPortMappingResult);
        });
        // The listener is set before sending so that the reply always has a handler when it
        // arrives.
        delegateService.sendRequest(request);
    }

    /**
     * Only the device id is checked; macList goes to the helper exactly as given, including null
     * or empty.
     */
    public void deleteDHCPStaticIp(String deviceId, List<String> macList,
                                   Callback<DeleteDHCPStaticIPResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // This is the same helper builder that queryDHCPStaticIPList uses; only the command name
        // differs, which selects delete here.
        JSONObject packet = helper.setDHCPStaticIPPacket("DELETE_DHCP_STATIC_IP", deviceId, macList);
        Request<DeleteDHCPStaticIPResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName("deleteDHCPStaticIp");
        request.setResponseListener(data -> {
            DeleteDHCPStaticIPResult deleteDHCPStaticIPResult = new DeleteDHCPStaticIPResult();
            deleteDHCPStaticIPResult.setSuccess(true);
            callback.handle(deleteDHCPStaticIPResult);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Only the WAN name and mapping index are read from portMappingInfo; its enable flag plays no
     * part in the delete.
     */
    public void deletePortMapping(String deviceId, PortMappingSwitchInfo portMappingInfo,
                                  Callback<DeletePortMappingResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(portMappingInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The index is sent as text, so an index of 3 goes into the packet as "3".
        JSONObject jsonObject = wrapper.deletePortMappingPacket(deviceId, portMappingInfo.getWanName(),
            String.valueOf(portMappingInfo.getPortMappingIndex()));
        Request<DeletePortMappingResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(deviceId)
            .addServiceName("deletePortMapping");
        request.setResponseListener((data -> {
            DeletePortMappingResult deletePortMappingResult = new DeletePortMappingResult();
            deletePortMappingResult.setSuccess(true);
            callback.handle(deletePortMappingResult);
        }));
        delegateService.sendRequest(request);
    }

    /**
     * The radio type must be non-null because its getValue() is called when the packet is built.
     * The AP MAC is passed on without any check.
     */
    public void queryApWlanNeighborInfo(String deviceId, ApChannelInfo apChannelInfo,
                                        Callback<ApWlanNeighborInfo> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(apChannelInfo) || Objects.isNull(apChannelInfo.getRadioType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject queryApWlanNeighborInfoPacket = wrapper.queryApWlanNeighborInfoPacket(deviceId,
            apChannelInfo.getRadioType().getValue(), apChannelInfo.getApMac());
        Request<ApWlanNeighborInfo> queryApWlanNeighborInfoRequest = new Request<>(delegateService,
            Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            queryApWlanNeighborInfoPacket, callback).addDeviceId(deviceId).addServiceName("queryApWlanNeighborInfo");
        // Parsing is delegated so that a JSONException from the helper becomes a "-7" error
        // instead of escaping the listener.
        queryApWlanNeighborInfoRequest.setResponseListener(data -> handleApWlanNeighborInfo(callback, data));
        delegateService.sendRequest(queryApWlanNeighborInfoRequest);
    }

    /**
     * The request is tagged "getDHCPStaticIPList", not the method name. This tag is the one that
     * goes out with the request.
     */
    public void queryDHCPStaticIPList(String deviceId, List<String> macList,
                                      Callback<List<DHCPIpInfo>> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = helper.setDHCPStaticIPPacket("GET_DHCP_STATIC_IP", deviceId, macList);
        Request<List<DHCPIpInfo>> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).
            addServiceName("getDHCPStaticIPList");
        request.setResponseListener(data -> {
            List<DHCPIpInfo> dhcpIpInfoList = new ArrayList<>();
            try {
                // A reply with no "List" key gives null here, and the caller then receives an
                // empty list rather than an error.
                JSONArray results = data.getJSONArray("List");
                if (null != results) {
                    for (int i = 0; i < results.size(); i++) {
                        DHCPIpInfo dhcpIpInfo = new DHCPIpInfo();
                        // Each element is read as an object and its "Mac" and "IpAddr" values are
                        // copied into a new DHCPIpInfo, in the same order the reply lists them.
                        dhcpIpInfo.setMac(JsonUtil.getParameter(results.getJSONObject(i), "Mac"));
                        dhcpIpInfo.setIpAddr(JsonUtil.getParameter(results.getJSONObject(i), "IpAddr"));
                        dhcpIpInfoList.add(dhcpIpInfo);
                    }
                }
            } catch (JSONException e) {
                // A JSONException, for example when "List" is not an array or an element is not an
                // object, is reported as "-7". The return stops the empty or partial list from
                // also being delivered.
                Logger.error(TAG, "callbackGetDHCPStaticIPList error");
                callback.exception(new ActionException("-7", "callbackGetDHCPStaticIPList error"));
                return;
            }
            callback.handle(dhcpIpInfoList);
        });
        delegateService.sendRequest(request);
    }

    /**
     * 查询LAN侧边缘ONT信息。
     *
     * @param deviceId          要操作网关设备编号
     * @param portNumberList    查询参数列表
     * @param callback          回调
     * @param delegateService   发送请求的服务
     */
    public void queryLanEdgeOntInfo(String deviceId, List<Integer> portNumberList, Callback<List<LanEdgeOntInfo>> callback, BaseDelegateService delegateService) {
        // Unlike most methods here, the rejection also carries the message text that ErrorCode
        // gives for "-5".
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5",
                ErrorCode.getErrorMessage("-5")));
            return;
        }
        // portNumberList is not checked and goes to the helper as given.
        JSONObject packet = helper.getLanEdgeOntInfo("GET_LAN_EDGE_ONT_INFO", deviceId, portNumberList);
        Request<List<LanEdgeOntInfo>> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName("queryLanEdgeOntInfo");
        request.setResponseListener(data -> {
            List<LanEdgeOntInfo> resultList = new ArrayList<>();
            try {
                JSONArray results = data.getJSONArray("List");
                // A missing or empty "List" leaves the empty ArrayList in place. Otherwise the
                // array is turned back into text and fastjson maps each element onto
                // LanEdgeOntInfo by matching field names.
                if (Objects.nonNull(results) && results.size() != 0) {
                    resultList = JSON.parseArray(results.toString(), LanEdgeOntInfo.class);
                }
            } catch (JSONException e) {
                Logger.error(TAG, "callbackQueryLanEdgeOntInfo error");
                callback.exception(new ActionException("-7", "callbackQueryLanEdgeOntInfo error"));
                return;
            }
            callback.handle(resultList);
        });
        delegateService.sendRequest(request);
    }

    /**
     * Only the device id goes into the packet; the reply is parsed by handlePortMappingInfoList.
     */
    public void queryPortMappingInfo(String deviceId, Callback<List<PortMappingInfo>> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject queryPortMappingInfoRequest = wrapper.queryPortMappingInfoPacket(deviceId);
        Request<List<PortMappingInfo>> queryPortMappingInfoSequest = new Request<>(delegateService,
            Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            queryPortMappingInfoRequest, callback).addDeviceId(deviceId).addServiceName("queryPortMappingInfo");
        queryPortMappingInfoSequest.setResponseListener(data -> handlePortMappingInfoList(callback, data));
        delegateService.sendRequest(queryPortMappingInfoSequest);
    }

    /**
     * Sends a packet built from the device id alone and hands the reply to
     * handleSuspectedRubbingLanDeviceList, which logs parse failures before reporting "-7".
     */
    public void querySuspectedRubbingLanDeviceList(String deviceId, Callback<List<SuspectedRubbingLanDevice>> callback,
                                                   BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject suspectedRubbingLanDeviceListPacket = wrapper.querySuspectedRubbingLanDeviceListPacket(deviceId);
        Request<List<SuspectedRubbingLanDevice>> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), suspectedRubbingLanDeviceListPacket,
            callback).addDeviceId(deviceId).addServiceName("querySuspectedRubbingLanDeviceList");
        request.setResponseListener(data -> handleSuspectedRubbingLanDeviceList(callback, data));
        delegateService.sendRequest(request);
    }

    /**
     * 查询WLAN硬件开关。
     *
     * @param deviceId            要操作网关设备编号
     * @param getWlanHardwareSwitchParam 查询空口硬件开关的参数
     * @param callback            回调
     * @param delegateService     发送请求的服务
     */
    public void queryWlanHardwareSwitch(String deviceId, GetWlanHardwareSwitchParam getWlanHardwareSwitchParam,
                                        Callback<List<WlanHardwareSwitchInfo>> callback, BaseDelegateService delegateService) {
        // Any non-null radio type is accepted here, unlike setWlanHardwareSwitch, which also
        // limits the band value.
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(getWlanHardwareSwitchParam) || Objects.isNull(getWlanHardwareSwitchParam.getRadioType())) {
            callback.exception(new ActionException("-5", "-5",
                ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject packet = helper.getWlanHardwareSwitchPacket("GET_WLAN_HARDWARE_SWITCH", deviceId, getWlanHardwareSwitchParam);
        Request<List<WlanHardwareSwitchInfo>> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback)
            .addDeviceId(deviceId).addServiceName("queryWlanHardwareSwitch");
        request.setResponseListener(data -> handleWlanHardwareSwitchInfoList(callback, data));
        delegateService.sendRequest(request);
    }

    /**
     * The delegate service is the ControllerDelegateService type, and the request carries only the
     * device id tag. apMacList is passed to the wrapper unchecked.
     */
    public void queryWlanNeighborInfoList(String deviceId, List<String> apMacList,
                                          Callback<List<ApWlanNeighborInfo>> callback, ControllerDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject queryWlanNeighborInfoListPacket = wrapper.queryWlanNeighborInfoListPacket(deviceId, apMacList);
        Request<List<ApWlanNeighborInfo>> queryWlanNeighborInfoListSequest = new Request<>(delegateService,
            Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(), queryWlanNeighborInfoListPacket,
            callback).addDeviceId(deviceId);
        queryWlanNeighborInfoListSequest.setResponseListener(data -> handleWlanNeighborInfoList(callback, data));
        delegateService.sendRequest(queryWlanNeighborInfoListSequest);
    }

    public void refreshTopo(String deviceId, Callback<RefreshTopoResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Only the device id is needed. The listener reports success for any reply without reading
        // it.
        JSONObject refreshTopoPacket = wrapper.refreshTopoPacket(deviceId);
        Request<RefreshTopoResult> refreshTopoSequest = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), refreshTopoPacket, callback).addDeviceId(deviceId)
            .addServiceName("refreshTopo");
        refreshTopoSequest.setResponseListener(data -> {
            RefreshTopoResult refreshTopoResult = new RefreshTopoResult();
            refreshTopoResult.setSuccess(true);
            callback.handle(refreshTopoResult);
        });
        delegateService.sendRequest(refreshTopoSequest);
    }

    /**
     * 移除离线设备
     *
     * @param deviceId        要操作网关设备编号
     * @param offlineDevList  离线设备列表
     * @param callback        回调
     * @param delegateService 发送请求的服务
     */

    public void removeOfflineDevList(String deviceId, List<LanDevice> offlineDevList, Callback<SetAttachParentControlResult> callback,
                                     BaseDelegateService delegateService) {
        // The device id and the list are checked together by CommonUtil.isParamsEmpty, and any
        // failure gives code "-5".
        if (CommonUtil.isParamsEmpty(deviceId, offlineDevList)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The helper takes the device list before the device id, which is the reverse of the other
        // helper builders.
        JSONObject packet = helper.setRemoveOfflineDevList("REMOVE_OFFLINE_DEVICE", offlineDevList, deviceId);
        Request<SetAttachParentControlResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId).
            addServiceName("removeOfflineDevList");
        // The usage is recorded once the request is built and before it is sent, so it is recorded
        // even if the gateway later fails.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("REMOVE_OFFLINE_DEVICE");
        // The reply is reported as a SetAttachParentControlResult with success set, and the reply
        // body is not read.
        request.setResponseListener(data -> {
            SetAttachParentControlResult removeDeviceResult = new SetAttachParentControlResult();
            removeDeviceResult.setSuccess(true);
            callback.handle(removeDeviceResult);
        });
        delegateService.sendRequest(request);
    }

    /**
     * 启动网关信道自动选择
     *
     * @param deviceId           要操作网关设备编号
     * @param setGatewayAcsStartParam 网关信道信息参数
     * @param controllerDelegateService  发送请求的服务
     * @param callback           回调
     */
    public void setGatewayAcsStart(
        String deviceId, SetGatewayAcsStartParam setGatewayAcsStartParam, Callback<SetGatewayAcsStartResult> callback,
        BaseDelegateService controllerDelegateService) {
        // The radio type must be non-null because only its getValue() text goes into the packet.
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(setGatewayAcsStartParam)
            || Objects.isNull(setGatewayAcsStartParam.getRadioType())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final JSONObject packet =
            wrapper.setGatewayAcsStartPacket(deviceId, setGatewayAcsStartParam.getRadioType().getValue());
        final Request<SetGatewayAcsStartResult> request = new Request<>(controllerDelegateService,
            Request.Method.POST, controllerDelegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet,
            callback).addDeviceId(deviceId).addServiceName("setGatewayAcsStart");
        // The usage key "SET_ONT_ACS_START" differs from the service name "setGatewayAcsStart"
        // that tags the request.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ONT_ACS_START");
        request.setResponseListener(data -> {
            SetGatewayAcsStartResult setGatewayAcsStartResult = new SetGatewayAcsStartResult();
            setGatewayAcsStartResult.setSuccess(true);
            callback.handle(setGatewayAcsStartResult);
        });
        controllerDelegateService.sendRequest(request);
    }

    public void setOrAddDHCPStaticIp(String deviceId, DHCPIpInfo dhcpIpInfo,
                                     Callback<SetOrAddDHCPStaticIPResult> callback, BaseDelegateService delegateService) {
        // Only the presence of dhcpIpInfo is checked; its MAC and IP address go to the wrapper as
        // they are, even if null.
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(dhcpIpInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        final JSONObject packet = wrapper.setOrAddDHCPStaticIpPacket(deviceId, dhcpIpInfo.getMac(), dhcpIpInfo.getIpAddr());
        final Request<SetOrAddDHCPStaticIPResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName("setOrAddDHCPStaticIp");
        request.setResponseListener(data -> {
            SetOrAddDHCPStaticIPResult setOrAddDHCPStaticIPResult = new SetOrAddDHCPStaticIPResult();
            setOrAddDHCPStaticIPResult.setSuccess(true);
            callback.handle(setOrAddDHCPStaticIPResult);
        });
        delegateService.sendRequest(request);
    }

    public void setPortMappingSwitch(String deviceId, PortMappingSwitchInfo portMappingSwitchInfo,
                                     Callback<SetPortMappingSwitchResult> callback, BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId) || Objects.isNull(portMappingSwitchInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // The boolean is sent as text, "1" for enabled and "0" for disabled.
        String enableString = portMappingSwitchInfo.isEnable() ? "1" : "0";
        // WAN name and index identify the mapping, as in deletePortMapping; the index becomes
        // text, so 3 is sent as "3".
        JSONObject jsonObject = wrapper.setPortMappingSwitchPacket(deviceId, portMappingSwitchInfo.getWanName(),
            String.valueOf(portMappingSwitchInfo.getPortMappingIndex()), enableString);

        Request<SetPortMappingSwitchResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), jsonObject, callback).addDeviceId(deviceId)
            .addServiceName("setPortMappingSwitch");
        request.setResponseListener(data -> {
            SetPortMappingSwitchResult setPortMappingSwitchResult = new SetPortMappingSwitchResult();
            setPortMappingSwitchResult.setSuccess(true);
            callback.handle(setPortMappingSwitchResult);
        });
        delegateService.sendRequest(request);
    }

    /**
     * 设置WLAN硬件开关，仅支持5G和2.4G频段。
     *
     * @param deviceId            要操作网关设备编号
     * @param setWlanHardwareSwitchParam 设定空口硬件开关的参数
     * @param callback            回调
     * @param delegateService     发送请求的服务
     */

    public void setWlanHardwareSwitch(String deviceId, SetWlanHardwareSwitchParam setWlanHardwareSwitchParam,
                                      Callback<SetWlanHardwareSwitchResult> callback, BaseDelegateService delegateService) {
        // The parameter is tested before getRadioType() is called on it, so a null parameter is
        // rejected instead of throwing.
        if (Objects.isNull(setWlanHardwareSwitchParam) || Objects.isNull(setWlanHardwareSwitchParam.getRadioType()) || StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5",
                ErrorCode.getErrorMessage("-5")));
            return;
        }
        // TextUtils.equals compares exact text, so only the values "5G" and "2.4G" pass. Any other
        // band value, or a different spelling, is rejected with "-5" before a packet is built.
        if (!TextUtils.equals(setWlanHardwareSwitchParam.getRadioType().getValue(), WIFI_5G) && !TextUtils.equals(setWlanHardwareSwitchParam.getRadioType().getValue(), "2.4G")) {
            callback.exception(new ActionException("-5", "-5",
                ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject packet = helper.setWlanHardwareSwitchPacket("SET_WLAN_HARDWARE_SWITCH", deviceId, setWlanHardwareSwitchParam);
        Request<SetWlanHardwareSwitchResult> request = new Request<>(delegateService, Request.Method.POST,
            delegateService.getMobileSDKInitialCache().getTransmissionUrl(), packet, callback).addDeviceId(deviceId)
            .addServiceName("setWlanHardwareSwitch");
        // Recorded only after both checks pass, so rejected calls are never counted.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_WLAN_HARDWARE_SWITCH");
        request.setResponseListener(data -> {
            SetWlanHardwareSwitchResult setWlanHardwareSwitchResult = new SetWlanHardwareSwitchResult();
            setWlanHardwareSwitchResult.setSuccess(true);
            callback.handle(setWlanHardwareSwitchResult);
        });
        delegateService.sendRequest(request);
    }

    public void triggerWholeNetWifiChannelAutoSelect(String deviceId, Callback<TriggerWholeNetWifiChannelAutoSelectResult> callback,
                                                     BaseDelegateService delegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // Only the device id goes into the packet, and any reply is reported as success.
        JSONObject triggerWholeNetWifiChannelAutoSelectPacket = wrapper.triggerWholeNetWifiChannelAutoSelectPacket(deviceId);
        Request<TriggerWholeNetWifiChannelAutoSelectResult> triggerWholeNetWifiChannelAutoSelectSequest
            = new Request<>(delegateService, Request.Method.POST, delegateService.getMobileSDKInitialCache().getTransmissionUrl(),
            triggerWholeNetWifiChannelAutoSelectPacket, callback).addDeviceId(deviceId).addServiceName("triggerWholeNetWifiChannelAutoSelect");
        triggerWholeNetWifiChannelAutoSelectSequest.setResponseListener(data -> {
            TriggerWholeNetWifiChannelAutoSelectResult triggerWholeNetWifiChannelAutoSelectResult = new TriggerWholeNetWifiChannelAutoSelectResult();
            triggerWholeNetWifiChannelAutoSelectResult.setSuccess(true);
            callback.handle(triggerWholeNetWifiChannelAutoSelectResult);
        });
        delegateService.sendRequest(triggerWholeNetWifiChannelAutoSelectSequest);
    }

    /**
     * Only JSONException is caught, including one thrown from the callback's own handle. Other
     * runtime exceptions from the helper or the callback propagate out of the listener.
     */
    private void handleApWlanNeighborInfo(Callback<ApWlanNeighborInfo> callback, JSONObject data) {
        try {
            callback.handle(helper.getApWlanNeighborInfo(data));
        } catch (JSONException e) {
            callback.exception(new ActionException("-7", "queryApWlanNeighborInfo error"));
        }
    }

    /**
     * The helper parses the whole reply into a list. A JSONException turns into "-7" without any
     * log entry.
     */
    private void handleWlanHardwareSwitchInfoList(Callback<List<WlanHardwareSwitchInfo>> callback, JSONObject data) {
        try {
            callback.handle(helper.getWlanHardwareSwitchInfoList(data));
        } catch (JSONException e) {
            callback.exception(new ActionException("-7", "queryWlanHardwareSwitch error"));
        }
    }

    /**
     * Parses the multi-AP neighbor reply used by queryWlanNeighborInfoList. Failures are reported
     * as "-7" without a log entry.
     */
    private void handleWlanNeighborInfoList(Callback<List<ApWlanNeighborInfo>> callback, JSONObject data) {
        try {
            callback.handle(helper.getWlanNeighborInfoList(data));
        } catch (JSONException e) {
            callback.exception(new ActionException("-7", "queryWlanNeighborInfoList error"));
        }
    }

    /**
     * Unlike the handlers above, this one also writes an error log before reporting "-7".
     */
    private void handlePortMappingInfoList(Callback<List<PortMappingInfo>> callback, JSONObject data) {
        try {
            callback.handle(helper.getPortMappingInfoList(data));
        } catch (JSONException e) {
            Logger.error(TAG, "callbackGetPortMappingInfo error");
            callback.exception(new ActionException("-7", "callbackGetPortMappingInfo error"));
        }
    }

    /**
     * Logs and then reports "-7" when the helper cannot parse the suspected device list.
     */
    private void handleSuspectedRubbingLanDeviceList(Callback<List<SuspectedRubbingLanDevice>> callback, JSONObject data) {
        try {
            callback.handle(helper.getSuspectedRubbingLanDeviceList(data));
        } catch (JSONException e) {
            Logger.error(TAG, "querySuspectedRubbingLanDeviceList is fail");
            callback.exception(new ActionException("-7", "querySuspectedRubbingLanDeviceList is fail"));
        }
    }
}
