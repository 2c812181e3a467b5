package com.huawei.netopen.mobile.sdk.network.response;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import javax.inject.Inject;

import lombok.Getter;
import lombok.Setter;

/**
 * Handling shared by the NCE cloud apps (consumer and maintenance): error replies, the 403 of an
 * expired token, and the switch to the backup server when the server does not answer.
 */
public class NCECommonResponseHandler {
    private static final String TAG = NCECommonResponseHandler.class.getName();

    private static final int HTTP_FORBIDDEN = 403;

    private final BaseSharedPreferences baseSharedPreferences;

    private final LocalTokenManager localTokenManager;

    private final RestUtil restUtil;

    private final ResponseHandlerUtil responseHandlerUtil;

    @Getter
    @Setter
    private boolean backUpTest;

    @Inject
    public NCECommonResponseHandler(BaseSharedPreferences baseSharedPreferences, LocalTokenManager localTokenManager,
            RestUtil restUtil, ResponseHandlerUtil responseHandlerUtil) {
        this.baseSharedPreferences = baseSharedPreferences;
        this.localTokenManager = localTokenManager;
        this.restUtil = restUtil;
        this.responseHandlerUtil = responseHandlerUtil;
    }

    /**
     * A non-2xx reply is handed to the request as an error: the code is the body's exceptionId or
     * errCode (else the HTTP status), the message the body itself.
     */
    public <T> boolean hasProcessedNCEErrorResponse(HttpRequest<T> request, HttpResponse response,
            ResponseHandler responseHandler) {
        if (CommonUtil.isHTTPSuccessCode(response.getStatusCode())) {
            return false;
        }
        String code = String.valueOf(response.getStatusCode());
        try {
            JSONObject body = FastJsonAdapter.parseObject(response.getHttpContent());
            if (body != null) {
                String info = RestUtil.getExceptionInfo(body);
                code = "-99999".equals(info) ? code : info;
            }
        } catch (JSONException e) {
            Logger.warn(TAG, "error reply is not JSON");
        }
        request.deliverError(new ActionException(code, response.getHttpContent()));
        return true;
    }

    /**
     * Resends the request to the backup server, which becomes the server in use, when one is known
     * and the request has not just been switched; true when it did.
     */
    public <T> boolean hasProcessedTimeoutError(HttpRequest<T> request, ResponseHandler responseHandler) {
        String url = request.getBaseUrl();
        if (backUpTest || !restUtil.isReplaceHostIp()) {
            return false;
        }
        String backupUrl = restUtil.replaceHostIpFromUrl(url);
        restUtil.replaceServerIp(backupUrl);
        request.setBaseUrl(backupUrl);
        responseHandlerUtil.sendNewRequest(request, responseHandler);
        return true;
    }

    public boolean is403TokenInvalidScenarios(HttpResponse response) throws JSONException {
        if (response.getStatusCode() != HTTP_FORBIDDEN) {
            return false;
        }
        JSONObject body = FastJsonAdapter.parseObject(response.getHttpContent());
        String info = body == null ? "" : RestUtil.getExceptionInfo(body);
        return "HomeGatewayService.token.invalid".equals(info) || "access_denied".equals(info);
    }

    /**
     * The app is told of an expired session only when it listens for it and the user works on the
     * cloud, not on the gateway's LAN.
     */
    public <T> boolean canSendTokenInvalidMessage(HttpRequest<T> request) {
        return NotificationUtil.isErrorMessageRegistered() && !localTokenManager.isLocalLogin();
    }
}
