/*
 * Handles replies to requests built by the bridge delegate and routes each one to that request's
 * callback. doResponse first sorts out transport errors, empty bodies and REST error codes. A
 * success then goes by request type: TRANS replies have their Base64 return_Parameter decoded and
 * Status checked in processTransResult, while COMMON replies go straight to processResult.
 * processResult shapes the payload by service number, filtering device lists, passing auth replies
 * as a string and anything else as the raw object. Each instance holds only its request type, set
 * once at creation.
 */
package com.huawei.netopen.common.webviewbridge;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Request.Method;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import org.apache.commons.lang3.StringUtils;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

public class JsBridgeDelegateService extends BaseDelegateService {
    private static final String TAG = JsBridgeDelegateService.class.getName();
    /**
     * Numbers 13000 to 13004 all yield a filtered device array; 13011 yields the reply as a JSON
     * string.
     */
    private static final int TRANSMISSION_PLUGIN_AUTH = 13011;
    private static final int GET_SMARTDEVICE_BY_SN_LIST = 13000;
    private static final int GET_SMARTDEVICE_BY_CLASS = 13001;
    private static final int GET_SMARTDEVICE_BY_CLASSES = 13002;
    private static final int GET_SMARTDEVICE_LIST = 13003;
    private static final int GET_SMARTDEVICE_BY_SN = 13004;
    private static final int SMARTDEVICE_DO_CONFIG = 13005;
    private static final int SMARTDEVICE_DO_ACTION = 13006;

    /**
     * Status that processOntPluginErr reports, like a blank status, as the generic code "-1".
     */
    private static final String ONT_FAILED = "1";

    /**
     * Keys whose presence marks a device as a hub; getDeviceJsonArray keeps such a device only
     * under the condition below.
     */
    private static final String ZIGBEE_TYPE = "zigbeeHub";
    private static final String ZWAVE_TYPE = "zwaveHub";

    /**
     * Fixed at creation; processResultOk uses it to decide whether a success is unwrapped as a
     * transmission reply.
     */
    private final JsBridgeDelegate.RequstType requestType;

    @AssistedInject
    protected JsBridgeDelegateService(@Assisted final JsBridgeDelegate.RequstType requestType) {
        this.requestType = requestType;
    }

    /**
     * The callback receives the whole response serialized to a string, not a single field, so the
     * caller reads the URL out of it.
     */
    private void callbackRedirectAuthURL(final JSONObject responseObj, Callback<String> callback) {
        callback.handle(responseObj.toString());
    }

    /**
     * Picks the error code: a blank status or one equal to errorCode gives "-1", otherwise the
     * device status is kept. Example: status "1" with errorCode "1" gives "-1", and status "5"
     * gives "5"; failReason passes through unchanged.
     */
    private void processOntPluginErr(Callback callback, String status, String failReason, String errorCode) {
        if (StringUtils.isBlank(status) || errorCode.equals(status)) {
            callback.exception(new ActionException("-1", failReason));
        } else {
            callback.exception(new ActionException(status, failReason));
        }
    }

    /**
     * Reached only after the REST code is "0".
     */
    private void processResultOk(Request<?> request, Callback callback, JSONObject responseObj) throws JSONException {
        if (JsBridgeDelegate.RequstType.TRANS == this.requestType) {
            processTransResult(request, callback, responseObj);
        } else {
            this.processResult(request, responseObj, callback);
        }
    }

    /**
     * For TCP requests the reply already is the device payload; otherwise it sits Base64-encoded
     * in return_Parameter and is decoded and parsed first. Status "0" means success, any other
     * status goes to processOntPluginErr with FailReason, and a JSONException becomes code "-7".
     */
    private void processTransResult(Request<?> request, Callback callback, JSONObject responseObj) throws JSONException {
        try {
            if (!Method.TCP.equals(request.getMethod())) {
                String parameter = JsonUtil.getParameter(responseObj, "return_Parameter");
                responseObj = FastJsonAdapter.parseObject(Base64Util.decodeToString(parameter));
            }
            Logger.info(TAG, "[request_ServiceNumber]:: + %s [return_Parameter]::", String.valueOf(request.getServiceNumber()));
            String status = JsonUtil.getParameter(responseObj, "Status");
            if ("0".equals(status)) {
                processResult(request, responseObj, callback);
            } else {
                processOntPluginErr(callback, status, JsonUtil.getParameter(responseObj, "FailReason"), ONT_FAILED);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "processTransResult failed", e);
            callback.exception(new ActionException("-7"));
        }
    }

    /**
     * Order matters: a transport ActionException wins, then an empty body (blank or "{}"), then
     * parsing. Any exception thrown while parsing or dispatching, including one from a callback's
     * handle, becomes code "-7".
     */
    @Override
    public void doResponse(final Request<?> request, final Response<?> response) {
        String responseStr = response.getResponseStr();
        Logger.info(TAG, "[Response]::[ %s ]::", String.valueOf(request.getServiceNumber()));
        Exception exception = response.getException();

        Callback callback = request.getCallback();
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
        } else if (StringUtils.isBlank(responseStr) || "{}".equals(responseStr)) {
            callback.exception(new ActionException(ErrorCode.ERROR_EMPTY_RETURN));
        } else {
            try {
                JSONObject responseObj = FastJsonAdapter.parseObject(response.getResponseStr());
                // TCP replies carry no REST error code and go straight to transmission unwrapping.
                if (Method.TCP != request.getMethod()) {
                    String code = RestUtil.getErrorCode(responseObj);
                    if ("0".equals(code)) {
                        processResultOk(request, callback, responseObj);
                    } else if ("167".equals(code) && responseObj.containsKey("return_Parameter")) {
                        String parameter = JsonUtil.optString(responseObj, "return_Parameter");
                        if (StringUtils.isBlank(parameter)) {
                            callback.exception(new ActionException(ErrorCode.ERROR_NO_RETURNPARAMETER));
                        } else {
                            JSONObject deviceError = FastJsonAdapter.parseObject(Base64Util.decodeToString(parameter));
                            processOntPluginErr(callback, JsonUtil.optString(deviceError, "Status"),
                                    JsonUtil.optString(deviceError, "FailReason"), ONT_FAILED);
                        }
                    } else {
                        // Any other code is reported as is, together with the server's errDesc.
                        String errDesc = JsonUtil.getParameter(responseObj, "errDesc");
                        callback.exception(new ActionException(code, errDesc));
                    }
                } else {
                    processTransResult(request, callback, responseObj);
                }
            } catch (Exception e) {
                callback.exception(new ActionException("-7"));
            }
        }
    }



    /**
     * Shapes the success payload by service number, so callers should expect a JSONArray for 13000
     * to 13004, a String for 13011 and a JSONObject otherwise.
     */
    @Override
    public void processResult(final Request request, final JSONObject responseObj, final Callback callback) {
        JSONArray deviceList;
        int requestNO = request.getServiceNumber();

        switch (requestNO) {
            case GET_SMARTDEVICE_BY_SN_LIST:
            case GET_SMARTDEVICE_BY_CLASS:
            case GET_SMARTDEVICE_BY_CLASSES:
            case GET_SMARTDEVICE_LIST:
            case GET_SMARTDEVICE_BY_SN:
                deviceList = getDeviceJsonArray(responseObj);
                callback.handle(deviceList);
                break;
            case TRANSMISSION_PLUGIN_AUTH:
                callbackRedirectAuthURL(responseObj, callback);
                break;
            default:
                callback.handle(responseObj);
                break;
        }
    }

    /**
     * Builds a new array rather than editing the response; entries that are null or fail to read
     * as JSON objects are skipped. Example: a device whose zigbeeHub type is "internal" is
     * dropped, one whose zwaveHub type is "external" and that has no zigbeeHub key is kept, and
     * one with neither key is kept.
     */
    public JSONArray getDeviceJsonArray(JSONObject response) {
        JSONArray deviceList = JsonUtil.getArrayParameter(response, "deviceList");
        JSONArray clonedDeviceList = new JSONArray();
        for (int i = 0, size = deviceList.size(); i < size; i++) {
            JSONObject device = null;
            try {
                device = deviceList.getJSONObject(i);
            } catch (JSONException e) {
                Logger.error(TAG, "JSONException in processResult ");
            }

            // hub devices are kept only when they are external
            if (null != device && (!device.containsKey(ZIGBEE_TYPE)
                    || "external".equals(JsonUtil.getParameter(JsonUtil.getJobParam(device, ZIGBEE_TYPE), "type")))
                    && (!device.containsKey(ZWAVE_TYPE)
                    || "external".equals(JsonUtil.getParameter(JsonUtil.getJobParam(device, ZWAVE_TYPE), "type")))) {
                clonedDeviceList.add(device);
            }
        }
        return clonedDeviceList;
    }
}
