/*
 * Turns a raw reply string for a sent Request into either a success delivered to the request's
 * response listener or an ActionException delivered to its callback. doResponse screens transport
 * exceptions and empty or special bodies, then processResponseStr asks getResponseJsonInfor for an
 * object that still needs a Status check. A null from that step means the listener or callback was
 * already served. TCP replies are judged by their own Status. Other replies pass through
 * parseCloudResponse, which checks the error code and, for transmission URLs, Base64-decodes the
 * inner reply. processTcpError maps non-zero Status values to exceptions or to an auth
 * notification.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.DaggerComponentRegister;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import unnamed.FailedInQuiet;
import javax.inject.Inject;
import unnamed.PreExecutionCheck;

/**
 * Base service class.
 *
 */
@lombok.NoArgsConstructor(onConstructor = @__(@Inject))
public class ControllerDelegateService extends BaseDelegateService {
    private static final String TAG = ControllerDelegateService.class.getName();

    /**
     * Returns an object only when its Status still needs checking. A TCP Status of "0" goes
     * straight to processResult. A non-zero Status becomes an immediate exception for the EPLUS
     * app type (FailCode defaults to "-1"); for other app types the object is returned for
     * processTcpError.
     */
    private JSONObject getResponseJsonInfor(Request<?> request, String response, Callback<?> callback)
        throws JSONException {
        Request.Method method = request.getMethod();
        JSONObject jsonObj = FastJsonAdapter.parseObject(response);
        if (Request.Method.TCP.equals(method)) {
            if (!JsonUtil.getParameter(jsonObj, "Status").equals("0")) {
                if (AppType.EPLUS.equals(DaggerComponentRegister.getRegisteredComponent().getConfigProvider().mobileSDKInitialCache().getAppType())) {
                    String failCode = JsonUtil.getParameter(jsonObj, "FailCode");
                    failCode = StringUtils.isNotEmpty(failCode) ? failCode : "-1";
                    callback.exception(new ActionException(failCode, JsonUtil.getParameter(jsonObj, "FailReason")));
                    return null;
                }
                return jsonObj;
            }
            processResult(request, jsonObj, callback);
            return null;
        }
        return parseCloudResponse(request, callback, jsonObj, RestUtil.getExceptionInfo(jsonObj));
    }

    /**
     * Matches on URL substrings, so any URL containing either transmission path counts as a
     * transmission request.
     */
    private boolean isNonTransmissionResponse(@NonNull Request<?> request) {
        return !request.getUrl().contains("smarthome/smartgateway/transmissionOnt") && !request.getUrl()
            .contains("ponmgmt/smartgateway/transmission");
    }

    /**
     * For error code "0", non-transmission replies go to the listener unchanged. Transmission
     * replies must carry a Base64 return_Parameter whose decoded JSON is returned; an empty
     * return_Parameter gives -4.
     */
    private JSONObject parseCloudResponse(Request<?> request, Callback<?> callback, JSONObject jsonObj,
        String errCode) throws JSONException {
        if ("0".equals(errCode)) {
            if (isNonTransmissionResponse(request)) {
                processResult(request, jsonObj, callback);
                return null;
            }
            String returnParam = JsonUtil.getParameter(jsonObj, "return_Parameter");
            if (StringUtils.isEmpty(returnParam)) {
                callback.exception(new ActionException("-4"));
                return null;
            }
            String decodeStr = Base64Util.decodeToString(returnParam);
            return FastJsonAdapter.parseObject(decodeStr != null ? decodeStr : "");
        }
        // Code "167" with a return_Parameter key always ends in an exception. An empty or "1"
        // inner Status gives -1, "-5" gives the blacklist-limit error, and any other Status is
        // passed through as the code.
        if ("167".equals(errCode) && jsonObj.containsKey("return_Parameter")) {
            String returnParam = JsonUtil.optString(jsonObj, "return_Parameter");
            if (StringUtils.isEmpty(returnParam)) {
                callback.exception(new ActionException("-4"));
                return null;
            }
            String decodeStr = Base64Util.decodeToString(returnParam);
            JSONObject returnJson = FastJsonAdapter.parseObject(decodeStr != null ? decodeStr : "");
            String status = JsonUtil.optString(returnJson, "Status");
            String failReason = JsonUtil.optString(returnJson, "FailReason");
            if (StringUtils.isEmpty(status) || "1".equals(status)) {
                callback.exception(new ActionException("-1", failReason));
                return null;
            }
            if ("-5".equals(status)) {
                Logger.error(TAG, "BLACKLIST_UPPER_LIMIT");
                callback.exception(new ActionException("-5", "BLACKLIST_UPPER_LIMIT"));
                return null;
            }
            callback.exception(new ActionException(status, failReason));
            return null;
        }
        callback.exception(new ActionException(errCode, JsonUtil.getParameter(jsonObj, "errDesc")));
        return null;
    }

    @Override
    @FailedInQuiet
    @PreExecutionCheck
    public void doResponse(Request<?> request, Response<?> response) {
        // An ActionException attached by the transport is passed on unchanged. Other exception
        // types fall through to the body checks.
        Exception exception = response.getException();
        Callback callback = request.getCallback();
        if (exception instanceof ActionException) {
            callback.exception((ActionException) exception);
            return;
        }
        String responseStr = response.getResponseStr();
        // An empty body or "{}" gives -6, and the literal body "911" gives an SSL-unsupported
        // error, both before any JSON parsing.
        if (StringUtils.isEmpty(responseStr) || "{}".equals(responseStr)) {
            callback.exception(new ActionException("-6"));
            return;
        }
        if ("911".equals(responseStr)) {
            callback.exception(new ActionException("911", "baseService ONT not support SSL"));
            return;
        }
        // Any exception during parsing or dispatch is logged and sent as -7 carrying its message.
        try {
            processResponseStr(responseStr, request, callback);
        } catch (Exception e) {
            Logger.error(TAG, "doResponse fail", e);
            callback.exception(new ActionException("-7", e.getMessage()));
        }
    }

    private void processResponseStr(String responseStr, Request<?> request, Callback<?> callback)
        throws JSONException {
        JSONObject jsonObj = getResponseJsonInfor(request, responseStr, callback);
        // A null here means the reply was already dispatched; a returned object counts as success
        // only when its Status is "0".
        if (jsonObj == null) {
            return;
        }
        String status = JsonUtil.getParameter(jsonObj, "Status");
        if ("0".equals(status)) {
            processResult(request, jsonObj, callback);
        } else {
            processTcpError(callback, jsonObj, status, request);
        }
    }

    @Override
    @FailedInQuiet
    @PreExecutionCheck
    public void processResult(Request<?> request, JSONObject jsonObj, Callback<?> callback) {
        // With no listener the result is only logged, and the callback is never invoked.
        if (request.getResponseListener() != null) {
            request.postMainThreadSuccess(request.getResponseListener(), jsonObj);
        } else {
            Logger.error(TAG, "No listener, failed to process result for request: %s", request.getUrl());
        }
    }

    private void processTcpError(Callback<?> callback, JSONObject jsonObj, String status, Request<?> request) {
        String failReason = JsonUtil.getParameter(jsonObj, "FailReason");
        // AUTH_FAILED with Status "1" goes to the registered notification handler as "403" instead
        // of the callback. This is skipped for service number 10001 or when no handler is
        // registered.
        if ("1".equals(status) && "AUTH_FAILED".equals(failReason) && request.getServiceNumber() != 10001
            && NotificationUtil.isErrorMessageRegistered()) {
            NotificationUtil.callbackHandleNotificationMessage("403");
            return;
        }

        if ("-160".equals(status)) {
            callback.exception(new ActionException("-160", failReason));
            return;
        }

        if ("-97".equals(status)) {
            String exceptionReason;
            try {
                // Divides FailReason by 1000, rounding up: "1500" gives (1500 + 999) / 1000 = 2,
                // and "0" gives 0. A non-numeric value gives "0".
                exceptionReason = String.valueOf((Integer.parseInt(failReason) + 999) / 1000);
            } catch (NumberFormatException e) {
                exceptionReason = "0";
                Logger.error(TAG, "checkPasswdKernel NumberFormatException", e);
            }
            callback.exception(new ActionException("-97", exceptionReason));
            return;
        }
        if ("-5".equals(status)) {
            callback.exception(new ActionException("-5", "BLACKLIST_UPPER_LIMIT"));
            return;
        }
        callback.exception(new ActionException(status, failReason));
    }
}
