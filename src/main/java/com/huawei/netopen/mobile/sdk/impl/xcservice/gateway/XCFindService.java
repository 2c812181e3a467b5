/*
 * Looks up gateway devices through a REST POST. find and findEx both pass their work to
 * sendGatewayDeviceRequest and differ only in the service number, 6001 or 6002. That method checks
 * initialisation and the conditions map, then builds a request whose token and clientId headers
 * come from shared preferences. Its body is made by FindWrapper from the MAC, SN, PPPOE_ACCOUNT
 * and COMMON entries, and the request is added to the shared RequestQueue before the queue is
 * started.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.gateway;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.gateway.FindService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.wrapper.FindWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class XCFindService extends FindService {
    /**
     * This instance keeps one map and reuses it for every request; token and clientId are
     * overwritten from shared preferences on each call.
     */
    private Map<String, String> headers = new HashMap<>();
    @Override
    public void find(Map<String, String> conditions, Callback<GatewayDevice> callback) {
        sendGatewayDeviceRequest(6001, callback, conditions);
    }

    @Override
    public void findEx(Map<String, String> conditions, Callback<List<GatewayDevice>> callback) {
        sendGatewayDeviceRequest(6002, callback, conditions);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    @Override
    protected void sendGatewayDeviceRequest(int serviceNum, Callback callback, Map<String, String> conditions) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // A null or empty map fails with ActionException "-5"; the inherited isConditionsEmpty
        // check below ends with the same code.
        if (conditions == null || conditions.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        if (isConditionsEmpty(conditions)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        
        Request<GatewayDevice> request = new Request<>();
        headers.put("token", BaseSharedPreferences.getString(RestUtil.Params.getCouldAccessTokenKey()));
        headers.put("clientId", BaseSharedPreferences.getString(RestUtil.Params.getCouldClientIdKey()));
        request.setHeader(headers);
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(this);
        request.setServiceNumber(serviceNum);

        // Keys missing from the map come back as null and are passed to createFindPacket
        // unchanged.
        String data = conditions.get("MAC");
        String sn = conditions.get("SN");
        JSONObject packet = FindWrapper.createFindPacket(data, sn, conditions.get("PPPOE_ACCOUNT"), conditions.get("COMMON"));

        request.setUrl(RestUtil.postUrl("rest/maintainapp/1.0/smarthome/smartgateway/basic/info"));
        request.setBody(packet.toString());
        // The request is queued directly on the singleton RequestQueue instead of going through
        // sendRequest, and the queue is then started.
        RequestQueue queue = RequestQueue.getInstance();
        queue.add(request);
        queue.start();
        Logger.info("XCFindService", "[Request]::" + request.getUrl());
    }
}
