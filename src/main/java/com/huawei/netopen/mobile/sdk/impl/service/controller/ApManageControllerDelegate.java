/*
 * Sends access point management requests for a gateway and turns the replies into result objects
 * passed to a Callback. Each public method first checks its inputs; on failure it reports
 * ActionException "-5" through the callback and sends nothing. Otherwise it builds a JSON packet
 * from ApManageWrapper or from CommonWrapper's basic head and wraps it in a Request sent through
 * the caller's BaseDelegateService. It also sets a response listener that parses the reply, mostly
 * through ApManageHelper, and maps parse failures to "-7". Results reach the caller only through
 * the callback, since every public method is void.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ApManageHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ApManageWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.APSystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUpgradeResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.IsApNeededUpgradeParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioWifiInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RebootApResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelAutoResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WirelessAccessPoint;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * Service delegate for AP management rest interfaces
 *
 */
public class ApManageControllerDelegate {
    /**
     * Log tag used by every Logger call in this class.
     */
    private static final String TAG = ApManageControllerDelegate.class.getName();

    /**
     * Parses response JSON into result objects for the traffic, Wi-Fi and AP list queries.
     */
    @NonNull private final ApManageHelper helper;

    /**
     * Builds the request packets for every request sent to the transmission URL.
     */
    @NonNull private final ApManageWrapper wrapper;

    /**
     * Supplies the basic packet head for apUpgrade and isApNeededUpgrade, the two requests that go
     * to fixed rest/hgservice paths.
     */
    @NonNull private final CommonWrapper commonWrapper;

    @Inject
    public ApManageControllerDelegate(@NonNull ApManageHelper helper, @NonNull ApManageWrapper wrapper,
            @NonNull CommonWrapper commonWrapper) {
        this.helper = helper;
        this.wrapper = wrapper;
        this.commonWrapper = commonWrapper;
    }

    /**
     * Passes the helper's list straight to the callback. Unlike handleApWifiInfo, it does not
     * catch JSONException, so no "-7" mapping happens here.
     */
    private void handleApTrafficInfo(Callback<List<ApTrafficInfo>> callback, JSONObject dataResponse) {
        callback.handle(helper.getApTrafficInfoList(dataResponse));
    }

    /**
     * A JSONException from the helper is logged and turned into ActionException "-7". The callback
     * then receives exception instead of handle.
     */
    private void handleApWifiInfo(Callback<Map<RadioType, RadioWifiInfo>> callback, JSONObject data) {
        try {
            callback.handle(helper.getApWiFiInfo(data));
        } catch (JSONException jsonException) {
            Logger.error(TAG, "callbackApWifiInfo failed");
            callback.exception(new ActionException("-7", "callbackApWifiInfo failed"));
        }
    }

    /**
     * Same parsing as handleWirelessApList: both turn the reply into a WirelessAccessPoint list
     * through helper.getApInfoList.
     */
    private void handleSpecifiedApList(Callback<List<WirelessAccessPoint>> callback, JSONObject data) {
        callback.handle(helper.getApInfoList(data));

    }

    private void handleWirelessApList(Callback<List<WirelessAccessPoint>> callback, JSONObject data) {
        callback.handle(helper.getApInfoList(data));
    }

    /**
     * 升级ap版本
     *
     * @param deviceId 网关mac
     * @param apUpgradeParam AP升级参数
     * @param callback 升级结果
     * @param service BaseDelegateService
     */
    public void apUpgrade(String deviceId, ApUpgradeParam apUpgradeParam, Callback<ApUpgradeResult> callback,
        BaseDelegateService service) {
        // Rejects with "-5" when the gateway id is empty, or when the parameter or its AP MAC is
        // missing or empty. Nothing is sent in that case.
        if (StringUtils.isEmpty(deviceId) || apUpgradeParam == null || StringUtils.isEmpty(apUpgradeParam.getApMac())) {
            callback.exception(new ActionException("-5"));
            return;
        }
        Logger.info(TAG, "apUpgrade: ");
        // The packet is the common head plus "Mac", which holds the gateway id, and "apMac".
        JSONObject apUpgradePacket = commonWrapper.getBasicHead();
        apUpgradePacket.put("Mac", deviceId);
        apUpgradePacket.put("apMac", apUpgradeParam.getApMac());

        // POSTs to the fixed upgrade path, not to the transmission URL used by the other AP
        // requests.
        Request<ApUpgradeResult> native2ApRequest = new Request<>(service, Request.Method.POST,
            "rest/hgservice/app/v1/device-management/ap-version/upgrade", apUpgradePacket, callback)
            .addServiceName("apUpgrade");

        // The response body is not read, so any reply that reaches this listener is reported with
        // success set to true.
        native2ApRequest.setResponseListener(object -> {
            ApUpgradeResult apUpgradeResult = new ApUpgradeResult();
            apUpgradeResult.setSuccess(true);
            callback.handle(apUpgradeResult);
        });
        service.sendRequest(native2ApRequest);

    }

    /**
     * check if ap need upgrade
     *
     * @param deviceId 网关mac
     * @param isApNeededUpgradeParam 方法入参
     * @param callback 网关AP升级信息，无升级时为空
     * @param service BaseDelegateService
     */
    public void isApNeededUpgrade(String deviceId, IsApNeededUpgradeParam isApNeededUpgradeParam,
        Callback<List<ApUpgradeInfo>> callback, BaseDelegateService service) {
        // A null or empty MAC list is also rejected, so every request sent names at least one AP.
        if (StringUtils.isEmpty(deviceId) || isApNeededUpgradeParam == null
            || isApNeededUpgradeParam.getApMacList() == null || isApNeededUpgradeParam.getApMacList().isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject apVersionPacket = commonWrapper.getBasicHead();
        apVersionPacket.put("Mac",deviceId);

        // Each MAC becomes its own object. For example, the list ["A","B"] produces apInfo
        // [{"mac":"A"},{"mac":"B"}].
        JSONArray apMacArray = new JSONArray();
        for (String apMac : isApNeededUpgradeParam.getApMacList()) {
            JSONObject mac = new JSONObject();
            mac.put("mac", apMac);
            apMacArray.add(mac);
        }
        apVersionPacket.put("apInfo", apMacArray);
        Request<List<ApUpgradeInfo>> native2ApRequest = new Request<>(service, Request.Method.GET,
            "rest/hgservice/app/v1/device-management/ap-version/query", apVersionPacket, callback)
            .addServiceName("isApNeededUpgrade");

        native2ApRequest.setResponseListener(object -> {
            List<ApUpgradeInfo> result = new ArrayList<>();
            // "upgradeInfo" is read as a string and parsed again as a JSON array. When
            // StringUtils.isNotEmpty does not hold for it, the caller gets an empty list rather than an
            // error, matching "empty when no upgrade".
            String upgrateInfo = JsonUtil.getParameter(object, "upgradeInfo");
            if (StringUtils.isNotEmpty(upgrateInfo)) {
                try {
                    // One ApUpgradeInfo is built per array element, in array order.
                    JSONArray upgrades = JSON.parseArray(upgrateInfo);
                    for (int i = 0; i < upgrades.size(); i++) {
                        result.add(new ApUpgradeInfo(upgrades.getJSONObject(i)));
                    }
                } catch (JSONException e) {
                    Logger.error(TAG, "callbackApVersion is fail");
                    callback.exception(new ActionException("-7", "callbackApVersion is fail"));
                    // Returning here stops handle from also being called, so the callback receives
                    // exactly one outcome.
                    return;
                }
            }
            callback.handle(result);
        });
        service.sendRequest(native2ApRequest);
    }

    public void queryApSystemInfo(String deviceId, List<String> apMacList, Callback<List<APSystemInfo>> callback, BaseDelegateService service) {
        // Requires a non-empty gateway id and at least one AP MAC; otherwise it reports "-5" and
        // sends no request.
        if (StringUtils.isEmpty(deviceId) || apMacList == null || apMacList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The wrapper builds the packet for the command "QUERY_AP_SYSTEM_INFO" from the gateway id
        // and the MAC list.
        JSONObject queryApSystemInfoRequestPacket = wrapper.getApSystemPacket("QUERY_AP_SYSTEM_INFO", deviceId, apMacList);

        // Sent to the transmission URL from the service's MobileSDKInitialCache and tagged with
        // the device id.
        Request<List<APSystemInfo>> request = new Request<>(service, Request.Method.POST, service.getMobileSDKInitialCache().getTransmissionUrl(),
                queryApSystemInfoRequestPacket, callback)
                .addDeviceId(deviceId).addServiceName("queryApSystemInfo");

        request.setResponseListener((JSONObject data) ->  {
            JSONArray apSystemInfoList;
            // A JSONException while reading "List", or a missing "List", is mapped to -7.
            try {
                apSystemInfoList = data.getJSONArray("List");
            } catch (JSONException e) {
                callback.exception(new ActionException("-7"));
                return;
            }
            if (apSystemInfoList == null) {
                callback.exception(new ActionException("-7"));
                return;
            }
            // The "List" array is serialized back to text and parsed into APSystemInfo objects,
            // which fastjson fills by matching field names.
            callback.handle(JSON.parseArray(apSystemInfoList.toString(), APSystemInfo.class));
        });
        service.sendRequest(request);
    }

    public void queryApTrafficInfo(String deviceId, String mac, Callback<List<ApTrafficInfo>> callback,
        BaseDelegateService service) {
        // mac is checked only for null, not with StringUtils.isEmpty as deviceId is. The error carries
        // "-5" as its code and ErrorCode's message for it.
        if (StringUtils.isEmpty(deviceId) || mac == null) {
            callback.exception(
                    new ActionException("-5", "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }

        // The packet carries the gateway id and the AP MAC as given, and an empty MAC string
        // passes the check above.
        JSONObject queryApTrafficInfoRequestPacket = wrapper.queryApTrafficInfoPacket(deviceId, mac);
        Request<List<ApTrafficInfo>> request = new Request<>(service, Request.Method.POST,
            service.getMobileSDKInitialCache().getTransmissionUrl(), queryApTrafficInfoRequestPacket, callback)
            .addDeviceId(deviceId).addServiceName("queryApTrafficInfo");
        // Attaches deviceId and apMac to the request as tour parameters, alongside the packet.
        // What Request does with them is not decided in this class.
        Map<Object, Object> tourParams = new HashMap<>();
        tourParams.put("deviceId", deviceId);
        tourParams.put("apMac", mac);
        request.setTourParams(tourParams);
        request.setResponseListener((JSONObject data) -> handleApTrafficInfo(callback, data));
        service.sendRequest(request);
    }

    public void queryApWifiInfo(String deviceId, String apMac,
        Callback<Map<RadioType, RadioWifiInfo>> callback, BaseDelegateService service) {
        // Unlike queryApTrafficInfo, both ids here must be non-empty, not just non-null.
        if (StringUtils.isEmpty(deviceId) || StringUtils.isEmpty(apMac)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject objectParam = wrapper.queryApWifiInfoPacket(deviceId, apMac);

        Request<Map<RadioType, RadioWifiInfo>> request = new Request<>(service, Request.Method.POST,
            service.getMobileSDKInitialCache().getTransmissionUrl(), objectParam, callback)
            .addDeviceId(deviceId).addServiceName("queryApWifiInfo");
        // Parse failures in the reply surface as "-7" through handleApWifiInfo.
        request.setResponseListener((JSONObject data) -> handleApWifiInfo(callback, data));
        service.sendRequest(request);

    }

    public void querySpecifiedAPList(String deviceId, boolean allSlaveAp, List<String> apMacList,
        Callback<List<WirelessAccessPoint>> callback, BaseDelegateService service) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // A null list, an empty list or a single MAC is accepted. Two or more MACs, such as
        // ["A","B"], give "-5" with a message.
        if (apMacList != null && apMacList.size() > 1) {
            callback.exception(new ActionException("-5", "apMacList.size should not more than 1"));
            return;
        }
        // allSlaveAp and the possibly null MAC list are passed to the packet builder unchanged.
        JSONObject specifiedAPListRequestPacket = wrapper.getSpecifiedAPList(deviceId, apMacList, allSlaveAp);

        Request<List<WirelessAccessPoint>> request = new Request<>(service, Request.Method.POST,
            service.getMobileSDKInitialCache().getTransmissionUrl(), specifiedAPListRequestPacket, callback)
            .addDeviceId(deviceId).addServiceName("querySpecifiedAPList");

        request.setResponseListener((JSONObject data) -> handleSpecifiedApList(callback, data));

        service.sendRequest(request);
    }

    public void queryWirelessAccessPointList(@NonNull String deviceId,
        @NonNull Callback<List<WirelessAccessPoint>> callback, @NonNull BaseDelegateService service) {
        // Lombok @NonNull already throws on a null deviceId. This check catches the empty string
        // and reports it as "-5" instead.
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject wirelessAccessPointListRequestPacket = wrapper.queryWirelessAccessPointListPacket(deviceId);
        Request<List<WirelessAccessPoint>> request = new Request<>(service, Request.Method.POST,
            service.getMobileSDKInitialCache().getTransmissionUrl(), wirelessAccessPointListRequestPacket, callback)
            .addDeviceId(deviceId).addServiceName("queryWirelessAccessPointList");

        request.setResponseListener((JSONObject data) -> handleWirelessApList(callback, data));

        service.sendRequest(request);
    }

    public void rebootAp(String deviceId, String apMac, Callback<RebootApResult> callback,
        BaseDelegateService service) {
        // As in queryApTrafficInfo, apMac is checked only for null, and the error carries
        // ErrorCode's message for "-5".
        if (StringUtils.isEmpty(deviceId) || apMac == null) {
            callback.exception(
                    new ActionException("-5", "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }
        JSONObject rebootApRequestPacket = wrapper.rebootApPacket(deviceId, apMac);
        Request<RebootApResult> request = new Request<>(service, Request.Method.POST,
                service.getMobileSDKInitialCache().getTransmissionUrl(), rebootApRequestPacket, callback)
                .addDeviceId(deviceId).addServiceName("rebootAp");
        // Records "SET_EXTAP_REBOOT" each time validation passes, before the request is sent,
        // whatever the reply turns out to be.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_EXTAP_REBOOT");
        // Any reply that reaches this listener counts as success, and the body is not read.
        request.setResponseListener(object -> {
            RebootApResult rebootApResult = new RebootApResult();
            rebootApResult.setSuccess(true);
            callback.handle(rebootApResult);
        });

        service.sendRequest(request);
    }

    /**
     * set ap channel auto
     */
    public void setApChannelAuto(String deviceId, ApChannelInfo apChannelInfo,
        Callback<SetApChannelAutoResult> callback, BaseDelegateService service) {
        // A missing radio type or mode is rejected here, since its getValue() is needed to build the
        // packet.
        if (StringUtils.isEmpty(deviceId) || apChannelInfo == null || apChannelInfo.getRadioType() == null
            || apChannelInfo.getMode() == null) {
            callback.exception(
                    new ActionException("-5", "-5",
                            ErrorCode.getErrorMessage("-5")));
            return;
        }
        // apMac is passed without a check. The radio type and mode go into the packet as their
        // getValue() results.
        JSONObject setApChannelAutoPacket =
            wrapper.setApChannelAutoPacket(deviceId, apChannelInfo.getApMac(), apChannelInfo.getRadioType().getValue(),
                apChannelInfo.getMode().getValue());
        Request<SetApChannelAutoResult> request = new Request<>(service, Request.Method.POST,
            service.getMobileSDKInitialCache().getTransmissionUrl(), setApChannelAutoPacket, callback)
            .addDeviceId(deviceId).addServiceName("setApChannelAuto");

        // As in rebootAp, success is set without reading the response.
        request.setResponseListener(object -> {
            SetApChannelAutoResult setApChannelAutoResult = new SetApChannelAutoResult();
            setApChannelAutoResult.setSuccess(true);
            callback.handle(setApChannelAutoResult);
        });

        service.sendRequest(request);
    }
}
