/*
 * Controls the APs behind a gateway. Each call validates its argument where needed, asks
 * ApManageWrapper for the command packet, and sends it through the shared
 * ControllerDelegateService with ControllerUtil.send. The service name it uses equals the method
 * name. The caller's callback goes to send together with a success listener. That listener either
 * reports a plain success flag for setters or converts the reply with the helper for queries.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.ApDeviceControllerServiceHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.ApManageWrapper;
import com.huawei.netopen.mobile.sdk.service.controller.IApDeviceControllerService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLedInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApUplinkInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.QueryApChannelInfoParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetApChannelResult;

import java.util.List;

import lombok.AllArgsConstructor;

import javax.inject.Inject;

/**
 * One AP of the gateway: its channel, LED, uplink and features.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class ApDeviceControllerService implements IApDeviceControllerService {
    private final ApDeviceControllerServiceHelper helper;

    private final ControllerDelegateService controllerDelegateService;

    private final ApManageWrapper apManageWrapper;

    private final MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;

    @Override
    public String getName() {
        return ApDeviceControllerService.class.getName();
    }

    @Override
    public String getDescription() {
        return "AP device controller service";
    }

    @Override
    public void setApChannel(String deviceId, ApChannelInfo apChannelInfo, Callback<SetApChannelResult> callback) {
        // getValue() on a null radio type would throw NullPointerException, so a missing parameter
        // or radio type is rejected up front with "-5"; the MAC and channel are passed on
        // unchecked.
        if (apChannelInfo == null || apChannelInfo.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = apManageWrapper.setApChannelPacket(deviceId, apChannelInfo.getApMac(),
            apChannelInfo.getRadioType().getValue(), apChannelInfo.getChannel());
        // Any successful reply counts as success; its content is not read.
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "setApChannel", callback, response -> {
            SetApChannelResult result = new SetApChannelResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }

    @Override
    public void queryApChannel(String deviceId, QueryApChannelInfoParam queryApChannelInfoParam,
        Callback<List<ApChannelInfo>> callback) {
        // Same "-5" guard as setApChannel, since the radio type's value goes into the packet.
        if (queryApChannelInfoParam == null || queryApChannelInfoParam.getRadioType() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = apManageWrapper.queryApChannelPacket(deviceId, queryApChannelInfoParam.getApMac(),
            queryApChannelInfoParam.getRadioType().getValue());
        // The helper maps the reply into a list of ApChannelInfo entries.
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "queryApChannel", callback,
            response -> callback.handle(helper.getApChannelInfoList(response)));
    }

    @Override
    public void getApLedStatus(String deviceId, List<String> apMacList, Callback<List<ApLedInfo>> callback) {
        // The MAC list goes to the wrapper as given, with no check here.
        JSONObject packet = apManageWrapper.getApLedStatusPacket(deviceId, apMacList);
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "getApLedStatus", callback,
            response -> callback.handle(helper.getApLedInfoList(response)));
    }

    @Override
    public void setApLedStatus(String deviceId, ApLedInfo apLedInfo, Callback<BaseResult> callback) {
        // The LED status is required because its value is the setting carried by the packet; a
        // missing one yields "-5".
        if (apLedInfo == null || apLedInfo.getLedStatus() == null) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject packet = apManageWrapper.setApLedStatusPacket(deviceId, apLedInfo.getApMac(),
            apLedInfo.getLedStatus().getValue());
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "setApLedStatus", callback, response -> {
            BaseResult result = new BaseResult();
            result.setSuccess(true);
            callback.handle(result);
        });
    }

    @Override
    public void queryApUplinkInfo(String deviceId, List<String> apMacList, Callback<List<ApUplinkInfo>> callback) {
        // Uplink query for the listed MACs; the helper turns the reply into ApUplinkInfo entries.
        JSONObject packet = apManageWrapper.queryApUplinkInfoPacket(deviceId, apMacList);
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "queryApUplinkInfo", callback,
            response -> callback.handle(helper.getApUplinkInfoList(response)));
    }

    @Override
    public void queryAPFeatureList(String deviceId, String apMac, Callback<JSONObject> callback) {
        JSONObject packet = apManageWrapper.queryApFeatureListPacket(deviceId, apMac);
        // The reply reaches the caller unconverted, as the raw JSONObject.
        ControllerUtil.send(controllerDelegateService, deviceId, packet, "queryAPFeatureList", callback, callback::handle);
    }
}
