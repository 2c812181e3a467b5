/*
 * Receives the outcome of an HTTP JSON request and turns it into the queue's own Response object.
 * It then hands that object and the original Request to QueueItemDeliverHelper. A success becomes
 * a response string. An error becomes a stored exception, a response string, or an exception whose
 * message has return_Parameter decoded, depending on its code and the app type.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.network.QueueItemDeliverHelper;
import com.huawei.netopen.mobile.sdk.network.Request;

import org.apache.commons.lang3.StringUtils;

/**
 * HTTP请求的响应监听器
 */
public class HttpResponseListener implements Response.Listener<JSONObject> {
    /**
     * Matched as a substring of the error code. SSL failures from HttpNetwork use the exception
     * message as their code.
     */
    private static final String ERROR_CODE_CERTIFICATES = "Certificates";

    private final com.huawei.netopen.mobile.sdk.network.Response networkResponse;

    private final QueueItemDeliverHelper queueItemDeliverHelper;

    private final Request request;

    private final MobileSDKInitialCache mobileSDKInitialCache;

    /**
     * 构造方法
     * @param networkResponse networkResponse
     * @param queueItemDeliverHelper queueItemDeliverHelper
     * @param request request
     * @param mobileSDKInitialCache mobileSDKInitialCache
     */
    public HttpResponseListener(com.huawei.netopen.mobile.sdk.network.Response networkResponse,
            QueueItemDeliverHelper queueItemDeliverHelper, Request request,
            MobileSDKInitialCache mobileSDKInitialCache) {
        this.networkResponse = networkResponse;
        this.queueItemDeliverHelper = queueItemDeliverHelper;
        this.request = request;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    /**
     * Replaces return_Parameter with its decoded value from Base64Util. If StringUtils.isEmpty holds for that
     * value, or the text is not valid JSON, the input is returned unchanged.
     */
    private String getResponseJson(String json) {
        try {
            JSONObject jsonObject = FastJsonAdapter.parseObject(json);
            String value = Base64Util.decodeToString(JsonUtil.optString(jsonObject, "return_Parameter"));
            if (StringUtils.isEmpty(value)) {
                return json;
            } else {
                // Only return_Parameter is replaced; all other keys keep their values when the
                // object is serialised again.
                jsonObject.put("return_Parameter", value);
                return jsonObject.toString();
            }
        } catch (JSONException e) {
            Logger.error(HttpResponseListener.class.getName(), "Return Paramter put failed");
            return json;
        }
    }

    /**
     * 响应错误时调用
     * @param exception ActionException
     */
    @Override
    public void onError(ActionException exception) {
        // Network errors ("-3") and certificate errors are kept as exceptions unchanged. Other
        // errors keep their message. For the EPLUS app type the message is passed through
        // getResponseJson and kept in an exception with the same code. For other app types it is
        // stored as the response string with no exception set.
        if ("-3".equals(exception.getErrorCode()) || exception
                .getErrorCode().contains(ERROR_CODE_CERTIFICATES)) {
            networkResponse.setException(exception);
        } else {
            if (AppType.EPLUS.equals(mobileSDKInitialCache.getAppType())) {
                networkResponse.setException(
                        new ActionException(exception.getErrorCode(),
                                getResponseJson(exception.getErrorMessage())));
            } else {
                networkResponse.setResponseStr(exception.getErrorMessage());
            }
        }
        // Each error call ends in one delivery, whichever branch set the response.
        queueItemDeliverHelper.deliveryResponse(this.request, this.networkResponse);
    }

    /**
     * 响应成功时调用
     * @param response JSONObject
     */
    @Override
    public void onSuccess(JSONObject response) {
        // The JSONObject is serialised back to text for setResponseStr.
        this.networkResponse.setResponseStr(response.toString());
        queueItemDeliverHelper.deliveryResponse(this.request, this.networkResponse);
    }

}
