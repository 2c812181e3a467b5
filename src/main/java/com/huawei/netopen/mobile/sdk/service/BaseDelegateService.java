/*
 * Shared base for services that send a Request through the RequestQueue and turn its Response into
 * a Callback result, leaving success handling to each subclass's processResult. sendRequest first
 * lets dealTransOntReq rewrite transmission requests: it renames a MAC body field and, when a
 * local token is usable, switches the request to TCP with a local-style body. It then adjusts the
 * URL or checks the body for each method before queueing. doResponse maps transport errors, empty
 * or special replies, cloud error codes and the Status field either to ActionException callbacks
 * or to processResult.
 */
package com.huawei.netopen.mobile.sdk.service;

import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.IService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

@Setter(onMethod_ = {@VisibleForTesting})
public abstract class BaseDelegateService implements IService {
    private static final String TAG = BaseDelegateService.class.getName();

    // Service number for which parseCloudResponse hands a non-zero cloud code to processResult
    // instead of reporting it.
    private static final int QUERY_OMUSER = 30001;

    // Service number for which a cloud code of 250 is passed to processResult rather than reported
    // as an error.
    private static final int OSGI_INSTALL_UPDATE_BUNDLE = 3002;

    @Getter
    @Inject
    public MobileSDKInitialCache mobileSDKInitialCache;

    @Inject
    protected RequestQueue requestQueue;

    @Inject
    protected RestUtil restUtil;

    @Inject
    protected BaseSharedPreferences baseSharedPreferences;

    @Inject
    protected LocalTokenManager localTokenManager;

    // Rebuilds the body for a local TCP send: it drops clientId, token and pluginName, fills
    // defaults only where a field is empty, and writes the body back. The port and the RPCMethod
    // and Plugin_Name defaults are set only for a KERNAL token type. Any other type is logged, but
    // the method still becomes TCP, and Token, ID and Version are still filled.
    private void transRequestToLocal(Request<?> request, String localToken) {
        try {
            request.setMethod(Request.Method.TCP);

            // remove the cloud-only fields from the body
            JSONObject bodyJsonObject = FastJsonAdapter.parseObject(request.getBody());
            bodyJsonObject.remove("clientId");
            bodyJsonObject.remove("token");
            bodyJsonObject.remove("pluginName");

            LocalTokenManager.LocalTokenType smartHomeVersion =
                    localTokenManager.getLocalInfoEntity(request.getDeviceId()).getLocalTokenType();
            if (smartHomeVersion == LocalTokenManager.LocalTokenType.KERNAL) {
                request.setPort(27998);
                if (StringUtils.isEmpty(JsonUtil.optString(bodyJsonObject, "RPCMethod"))) {
                    bodyJsonObject.put("RPCMethod", "SetPlug-inParameterValues");
                }
                if (StringUtils.isEmpty(JsonUtil.optString(bodyJsonObject, "Plugin_Name"))) {
                    bodyJsonObject.put("Plugin_Name", "com.huawei.smarthome.kernel");
                }
            } else {
                Logger.error(TAG, "mobile ONT is no longer supported");
            }
            // Each default is guarded by StringUtils.isEmpty on the current value: the local token, a
            // new Util.createID value, and "1.0".
            if (StringUtils.isEmpty(JsonUtil.optString(bodyJsonObject, "Token"))) {
                bodyJsonObject.put("Token", localToken);
            }
            if (StringUtils.isEmpty(JsonUtil.optString(bodyJsonObject, "ID"))) {
                bodyJsonObject.put("ID", Util.createID());
            }
            if (StringUtils.isEmpty(JsonUtil.optString(bodyJsonObject, "Version"))) {
                bodyJsonObject.put("Version", "1.0");
            }
            request.setBody(bodyJsonObject.toString());

        } catch (JSONException e) {
            // A parse failure leaves the method already switched to TCP but the body unchanged.
            Logger.error(TAG, "sendTransRequest is fail");
        }
    }

    /**
     * Rewrites a transmission request addressed to the ONT so that it is sent locally
     * when a local token is available.
     */
    public void dealTransOntReq(Request<?> request) {
        // A request already aimed at a port over TCP only gets the MAC renaming, skipping the URL
        // filter and the token lookup.
        if (request.getPort() != 0 && request.getMethod() == Request.Method.TCP) {
            replaceTransmissonBody(request, request.getBody());
            return;
        }
        // only transmission requests addressed to the ONT are handled
        if (StringUtils.isEmpty(request.getUrl()) ||
                ((!request.getUrl().contains("smartgateway/transmissionOnt"))
                        && (!request.getUrl().contains("ponmgmt/smartgateway/transmission")))) {
            return;
        }

        // The renaming runs before transRequestToLocal, which re-reads request.getBody(), so the
        // local body carries deviceID rather than MAC.
        replaceTransmissonBody(request, request.getBody());

        String localToken = localTokenManager.getLocalToken(request.getDeviceId());

        // Going local needs a non-empty token for the device, plus either an active local login or
        // a request that is already TCP; otherwise the request keeps its cloud form.
        if (!StringUtils.isEmpty(localToken)
                && (localTokenManager.isLocalLogin() || request.getMethod() == Request.Method.TCP)) {
            transRequestToLocal(request, localToken);
            return;
        }

        Logger.info(TAG, "local login status is false");
    }

    // Moves the MAC value under a deviceID key; for example, a body with MAC m1 and x 1 becomes
    // one with x 1 and deviceID m1. The body is rewritten only when MAC is present, and the method
    // is logged in every case, including a null body.
    private void replaceTransmissonBody(Request<?> request, String body) {
        if (body != null) {
            try {
                JSONObject bodyJsonObject = FastJsonAdapter.parseObject(body);
                if (bodyJsonObject.containsKey("MAC")) {
                    String deviceID = JsonUtil.getString(bodyJsonObject, "MAC");
                    bodyJsonObject.remove("MAC");
                    bodyJsonObject.put("deviceID", deviceID);
                    request.setBody(bodyJsonObject.toString());
                }
            } catch (JSONException e) {
                Logger.error(TAG, "replaceTransmissonBody error");
            }
        }
        Logger.info(TAG, "dealTransOntReq method: %s", request.getMethod().name());
    }

    // Receives the JSON to treat as a result. This is either a TCP reply or decoded
    // return_Parameter whose Status is "0", a cloud reply with code "0" and no return_Parameter,
    // or a reply for one of the special-cased service numbers.
    public abstract void processResult(Request<?> request, JSONObject result, Callback<?> callback);

    // dealTransOntReq runs first because it may turn the request into TCP and change its body, and
    // the method checks below read those rewritten values.
    public void sendRequest(@NonNull Request<?> request) {
        dealTransOntReq(request);
        String requestUrl = request.getUrl();
        String requestBody = request.getBody();
        Callback<?> callback = request.getCallback();
        if (request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT) {
            if (requestBody == null) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            }
            requestUrl = restUtil.postUrl(requestUrl);
            request.setUrl(requestUrl);
            request.setBody(requestBody);
        } else if (request.getMethod() == Request.Method.GET) {
            try {
                // For GET, the body is parsed into a JSON object that restUtil.getUrl combines
                // with the URL; a parse error is only logged, and the request is queued with its
                // URL unchanged.
                request.setUrl(restUtil.getUrl(requestUrl, FastJsonAdapter.parseObject(requestBody)));
            } catch (JSONException e) {
                Logger.error(TAG, "sendRequest is fail");
            }
        } else if (request.getMethod() == Request.Method.TCP) {
            if (requestBody == null) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            }
            request.setBody(requestBody);
        }
        // Methods other than POST, PUT, GET and TCP are queued unchanged, and start follows each
        // add here.
        requestQueue.add(request);

        requestQueue.start();
    }

    @Override
    public void doResponse(Request<?> request, Response<?> response) {
        String responseStr = response.getResponseStr();
        Exception ex = response.getException();
        Callback<?> callback = request.getCallback();
        if (ex != null) {
            // 处理异常
            processExceptionCallback(ex, callback);
            return;
        }
        // An empty reply or a bare {} maps to "-6", and the literal 911 maps to "-1" with an SSL
        // message, before any JSON parsing.
        if (StringUtils.isEmpty(responseStr) || "{}".equals(responseStr)) {
            callback.exception(new ActionException("-6"));
            return;
        } else if ("911".equals(responseStr)) {
            callback.exception(new ActionException("-1", "This ONT not support SSL"));
            return;
        }
        try {
            JSONObject object = FastJsonAdapter.parseObject(responseStr);
            // TCP replies are checked directly for Status; cloud replies first go through
            // parseCloudResponse, which may finish the callback itself and return null.
            if (Request.Method.TCP != request.getMethod()) {
                object = parseCloudResponse(request, callback, object);
            }
            if (object == null) {
                return;
            }
            String status = JsonUtil.optString(object, "Status");
            String failReason;
            if ("0".equals(status)) {
                processResult(request, object, callback);
            } else {
                // Example: Status "7" with FailReason "busy" yields ActionException("7", "busy").
                failReason = JsonUtil.optString(object, "FailReason");
                JsonUtil.optString(object, "FailCode");
                // When StringUtils.isNotEmpty fails for the status or it equals "1", "-1" is reported
                // instead.
                if (!StringUtils.isNotEmpty(status) || status.equals("1")) {
                    status = "-1";
                }
                callback.exception(new ActionException(status, failReason));
            }
        } catch (Exception e) {
            // Catches parse errors and anything thrown by processResult alike, reporting both as
            // "-7" with the exception message.
            Logger.error(TAG, "", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    // Checks the error code that RestUtil.getErrorCode reads from the cloud envelope. It returns
    // null once it has already called the callback or processResult. Only code "0" with a
    // non-empty return_Parameter returns a value: the Base64-decoded, parsed inner object, which
    // doResponse then checks for Status.
    private JSONObject parseCloudResponse(Request<?> request, Callback<?> callback, JSONObject result)
            throws JSONException {
        String status = RestUtil.getErrorCode(result);
        if ("0".equals(status)) {
            if (result.containsKey("return_Parameter")) {
                String returnParam = JsonUtil.optString(result, "return_Parameter");
                // An empty return_Parameter is reported as "-4" in both the "0" and "167"
                // branches.
                if (StringUtils.isEmpty(returnParam)) {
                    callback.exception(new ActionException("-4"));
                    return null;
                } else {
                    result = FastJsonAdapter.parseObject(Base64Util.decodeToString(returnParam));
                }
            } else {
                processResult(request, result, callback);
                return null;
            }
        } else if ("167".equals(status) && result.containsKey("return_Parameter")) {
            // return_Parameter carries a Base64-encoded result body
            String returnParam = JsonUtil.optString(result, "return_Parameter");
            if (StringUtils.isEmpty(returnParam)) {
                callback.exception(new ActionException("-4"));
            } else {
                result = FastJsonAdapter.parseObject(Base64Util.decodeToString(returnParam));
                String failReason;
                status = JsonUtil.optString(result, "Status");
                failReason = JsonUtil.optString(result, "FailReason");
                // Example: inner Status "3" gives ActionException("3", FailReason), while "1" or
                // an empty Status gives "-1"; a 167 reply never reaches processResult.
                if (!StringUtils.isEmpty(status) && !"1".equals(status)) {
                    callback.exception(new ActionException(status, failReason));
                } else {
                    callback.exception(new ActionException("-1", failReason));
                }
            }
            return null;
        } else if (request.getServiceNumber() == QUERY_OMUSER) {
            // This is reached only when the code is neither "0" nor 167 with return_Parameter, so
            // for this service every other code goes to processResult.
            processResult(request, result, callback);
            return null;
        } else if ("250".equals(status) && OSGI_INSTALL_UPDATE_BUNDLE == request.getServiceNumber()) {
            processResult(request, result, callback);
            return null;
        } else {
            callback.exception(new ActionException(status, JsonUtil.optString(result, "errDesc")));
            return null;
        }

        return result;
    }

    // ActionExceptions pass through unchanged so their code survives; any other exception becomes
    // "-7" with its message.
    private void processExceptionCallback(Exception ex, Callback<?> callback) {
        if (ex instanceof ActionException) {
            callback.exception((ActionException) ex);
        } else {
            callback.exception(new ActionException("-7", ex.getMessage()));
        }
    }
}
