/*
 * Sends requests to the cloud through XCAdapter as POSTs. Replies come back through a
 * Response.Listener that checks errCode before turning JSON into GatewayDevice objects. find and
 * findEx share sendGatewayDeviceRequest, which rejects empty conditions with -5, builds the packet
 * with FindWrapper.createFindPacket and picks single or list handling from the service number.
 * querySubnetListByFilter reuses that listener on the networks key, while replaceGatewaySn reads
 * the whole reply as one gateway. Results and errors reach the caller only through the Callback.
 */
package com.huawei.netopen.mobile.sdk.impl.service.gateway;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.MaintenanceUrlConstants;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.xcservice.adapter.XCAdapter;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.gateway.IFindService;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.GatewayDevice;
import com.huawei.netopen.mobile.sdk.service.gateway.pojo.SubnetInfo;
import com.huawei.netopen.mobile.sdk.wrapper.FindWrapper;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import lombok.AllArgsConstructor;
import lombok.NonNull;

/**
 * Looks up home gateways in the cloud by MAC, SN, PPPoE account or any of them, and searches the
 * gateway inventory by keyword.
 */
@AllArgsConstructor(onConstructor_ = @Inject)
public class FindService implements IFindService {
    /**
     * The service numbers are never sent with a request. They only choose single or list reporting
     * inside this class.
     */
    private static final int FIND_ONE = 6001;

    private static final int FIND_LIST = 6002;

    @NonNull
    private final FindWrapper findWrapper;

    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    @NonNull
    private final XCAdapter xcAdapter;

    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    @Override
    public void find(Map<String, String> conditions, Callback<GatewayDevice> callback) {
        // Reports at most one gateway. An empty result list becomes a device.not.exist exception
        // instead.
        sendGatewayDeviceRequest(FIND_ONE, callback, conditions);
    }

    public void findEx(Map<String, String> conditions, Callback<List<GatewayDevice>> callback) {
        // Reports the full list, which may be empty, and never raises device.not.exist.
        sendGatewayDeviceRequest(FIND_LIST, callback, conditions);
    }

    /**
     * @return true when no lookup value is given
     */
    protected boolean isConditionsEmpty(Map<String, String> conditions) {
        // Only these four keys count. A map holding only other keys, or only null or empty values,
        // is treated as empty. For example, {MAC: "", SN: "123"} returns false when it reaches SN.
        for (String key : new String[] {"MAC", "SN", "PPPOE_ACCOUNT", "COMMON"}) {
            String value = conditions.get(key);
            if (value != null && !value.isEmpty()) {
                return false;
            }
        }
        return true;
    }

    /**
     * FIND_ONE reports the first gateway found, FIND_LIST all of them.
     */
    @SuppressWarnings("rawtypes")
    protected void sendGatewayDeviceRequest(int serviceNum, Callback callback, Map<String, String> conditions) {
        // The null check must come first, because isConditionsEmpty calls get on the map. The
        // callback must not be null, since both outcomes call it.
        if (conditions == null || isConditionsEmpty(conditions)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Null or empty values are still passed on; it is enough that at least one of the four
        // keys has a non-empty value.
        JSONObject packet = FindWrapper.createFindPacket(conditions.get("MAC"), conditions.get("SN"),
                conditions.get("PPPOE_ACCOUNT"), conditions.get("COMMON"));
        // Single mode is chosen only when serviceNum equals FIND_ONE. Any other number, FIND_LIST
        // included, gets the whole list.
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.FIND_GATEWAY, HttpMethod.POST, packet,
                new Listener(callback, "gatewayList", serviceNum == FIND_ONE));
    }

    @Override
    public void querySubnetList(Callback<SubnetInfo> callback) {
        // Always fails with -8 and sends no request.
        callback.exception(new ActionException("-8"));
    }

    @Override
    public void querySubnetListByFilter(org.json.JSONObject filter, Callback<List<GatewayDevice>> callback) {
        // A null filter sends an empty JSON body. Otherwise the org.json object is turned into a
        // fastjson object through its string form.
        JSONObject body = filter == null ? new JSONObject() : FastJsonAdapter.parseObject(filter.toString());
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.QUERY_SUBNET_LIST_BY_FILTER, HttpMethod.POST, body,
                new Listener(callback, "networks", false));
    }

    @Override
    public void replaceGatewaySn(GatewayDevice gateway, String staticSn, Callback<GatewayDevice> callback) {
        // A missing gateway or an empty new SN fails with -5 before any request. The gateway's own
        // mac, sn and pppoeAccount are not checked.
        if (gateway == null || staticSn == null || staticSn.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject body = new JSONObject().fluentPut("mac", gateway.getMac()).fluentPut("sn", gateway.getSn())
                .fluentPut("pppoeAccount", gateway.getPppoeAccount()).fluentPut("newSn", staticSn);
        xcAdapter.sendXCRequest(MaintenanceUrlConstants.REPLACE_GATEWAY_SN, HttpMethod.POST, body,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject response) {
                        if (isError(response, callback)) {
                            return;
                        }
                        // The whole reply, not a nested field, is mapped onto GatewayDevice.
                        callback.handle(response.toJavaObject(GatewayDevice.class));
                    }

                    @Override
                    public void onError(ActionException exception) {
                        callback.exception(exception);
                    }
                });
    }

    /**
     * A reply with an errCode other than "0" fails the call with that code.
     */
    private static boolean isError(JSONObject response, Callback<?> callback) {
        String errCode = RestUtil.getErrorCode(response, "0");
        if ("0".equals(errCode)) {
            return false;
        }
        callback.exception(new ActionException(errCode, JsonUtil.optString(response, "errDesc")));
        // True means the callback has already received the exception, so callers must return
        // without calling it again.
        return true;
    }

    /**
     * Reads the gateway array under the given key; a single-gateway lookup reports its first entry.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    private static final class Listener implements Response.Listener<JSONObject> {
        // The raw type lets one listener serve both Callback<GatewayDevice> and
        // Callback<List<GatewayDevice>>. So single must be true exactly when the callback expects
        // one GatewayDevice, because nothing checks the value's type here.
        private final Callback callback;

        private final String key;

        private final boolean single;

        Listener(Callback callback, String key, boolean single) {
            this.callback = callback;
            this.key = key;
            this.single = single;
        }

        @Override
        public void onSuccess(JSONObject response) {
            if (isError(response, callback)) {
                return;
            }
            // The whole array under key is converted. In single mode, every entry after the first
            // is then dropped.
            List<GatewayDevice> devices = JsonUtil.getArrayParameter(response, key).toJavaList(GatewayDevice.class);
            if (!single) {
                callback.handle(devices);
            } else if (devices.isEmpty()) {
                // An empty list in single mode becomes an error, so the callback never receives
                // null from this path.
                callback.exception(new ActionException("device.not.exist"));
            } else {
                callback.handle(devices.get(0));
            }
        }

        @Override
        public void onError(ActionException exception) {
            // Transport failures reach the callback unchanged.
            callback.exception(exception);
        }
    }
}
