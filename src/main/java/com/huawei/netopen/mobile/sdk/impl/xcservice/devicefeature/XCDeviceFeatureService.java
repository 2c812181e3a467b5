/*
 * Answers feature queries for a gateway by one of two routes, chosen on each call. If the token
 * manager reports a local path to the device, a QUERY_FEATURE_LIST command packet goes out through
 * ControllerUtil. Otherwise a POST goes to the cloud feature endpoint. Both routes bring back a
 * featureList array, which processResult turns into a map keyed by feature name and hands to the
 * caller's callback.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.devicefeature;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.util.ControllerUtil;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.IDeviceFeatureService;
import com.huawei.netopen.mobile.sdk.service.devicefeature.pojo.DeviceFeature;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Asks the cloud which of the named features a gateway has; after a local login on the gateway, the gateway
 * itself (its command QUERY_FEATURE_LIST, answered in the same form).
 */
public class XCDeviceFeatureService extends BaseDelegateService implements IDeviceFeatureService {
    private final CmdWrapper cmdWrapper;

    @Inject
    public XCDeviceFeatureService(CommonWrapper commonWrapper, CmdWrapper cmdWrapper) {
        this.cmdWrapper = cmdWrapper;
    }

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void getFeatureList(String deviceId, List<String> featureIds, Callback<Map<String, DeviceFeature>> callback) {
        // A null device, a null list or an empty list fails at once with code -5 before any
        // network work, and the callback gets a single exception call.
        if (deviceId == null || featureIds == null || featureIds.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The route is chosen anew on every call, so the same deviceId can go local or to the
        // cloud depending on what checkNearWay reports at that moment.
        if (localTokenManager.checkNearWay(deviceId)) {
            // The local command names the list key FeatureNames while the cloud body uses
            // featureNames; the two payloads are not interchangeable.
            JSONObject parameter = new JSONObject().fluentPut("FeatureNames", featureIds);
            // The packet is framed with the device's JSON head from cmdWrapper and sent with this
            // service, the name getFeatureList and the caller's callback.
            ControllerUtil.send(this, deviceId, ControllerUtil.packet(cmdWrapper.jsonHead(deviceId), "QUERY_FEATURE_LIST",
                parameter), "getFeatureList", callback, null);
            // Without this return, a local query would also be posted to the cloud and the
            // callback could fire twice.
            return;
        }
        // The cloud body carries deviceId and the requested names under featureNames.
        JSONObject body = new JSONObject().fluentPut("deviceId", deviceId).fluentPut("featureNames", featureIds);
        sendRequest(new Request<>(this, Request.Method.POST, MaintenanceUrlConstants.DEVICE_FEATURE, body, callback));
    }

    /**
     * The reply (the cloud's, or the gateway's inner one) lists the features the gateway reports as
     * {featureName, featureValue}.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void processResult(Request<?> request, JSONObject result, Callback<?> callback) {
        // A HashMap keeps no order from the reply, and a name that appears twice keeps the later
        // entry's value.
        Map<String, DeviceFeature> features = new HashMap<>();
        JSONArray list = JsonUtil.getArrayParameter(result, "featureList");
        for (int i = 0; i < list.size(); i++) {
            JSONObject item = list.getJSONObject(i);
            String name = JsonUtil.optString(item, "featureName");
            // For example, featureList [{featureName:"A",featureValue:"1"}] yields the map {A ->
            // DeviceFeature(A, 1)}; the name is both the key and the feature's own name.
            features.put(name, new DeviceFeature(name, JsonUtil.optString(item, "featureValue")));
        }
        ((Callback<Map<String, DeviceFeature>>) callback).handle(features);
    }
}
