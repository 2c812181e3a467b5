/*
 * Response handling for the maintenance app, mostly delegated to the shared
 * NCECommonResponseHandler. Requests go out unsigned and cookies are never judged invalid. Error
 * replies are passed to the shared handler, which delivers them to the request. A timeout may
 * resend the request to the backup server. A 403 token failure notifies the app.
 */
package com.huawei.netopen.mobile.sdk.network.response;

import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * Response handling of the maintenance app; its requests carry token and clientId and are not signed.
 */
public class MaintenanceResponseHandler implements ResponseHandler {
    private static final String TAG = MaintenanceResponseHandler.class.getName();

    private final NCECommonResponseHandler nceCommonResponseHandler;

    @Inject
    public MaintenanceResponseHandler(NCECommonResponseHandler nceCommonResponseHandler,
            Provider<NceFanAppSDK> nceFanAppSDKProvider, BaseSharedPreferences baseSharedPreferences) {
        this.nceCommonResponseHandler = nceCommonResponseHandler;
    }

    @Override
    public <T> void signRequest(HttpRequest<T> request) {
    }

    @Override
    public <T> boolean hasProcessedErrorResponse(HttpRequest<T> request, HttpResponse response) {
        return nceCommonResponseHandler.hasProcessedNCEErrorResponse(request, response, this);
    }

    @Override
    public <T> boolean hasProcessedSocketException(HttpRequest<T> request) {
        // A timeout that switched to the backup server sets the shared backUpTest flag. The next
        // timeout then gets false from hasProcessedTimeoutError, clears the flag and is not
        // resent. A timeout after that may switch again.
        nceCommonResponseHandler.setBackUpTest(nceCommonResponseHandler.hasProcessedTimeoutError(request, this));
        return nceCommonResponseHandler.isBackUpTest();
    }

    @Override
    public <T> boolean isCookieInvalid(HttpRequest<T> request, HttpResponse response) {
        return false;
    }

    @Override
    public <T> boolean isJWTorTokenInvalid(HttpRequest<T> request, HttpResponse response) {
        try {
            // Both must hold: the reply is a 403 whose exception info is the token-invalid or
            // access_denied value, and the app listens for the error without a local login.
            if (nceCommonResponseHandler.is403TokenInvalidScenarios(response)
                    && nceCommonResponseHandler.canSendTokenInvalidMessage(request)) {
                // The app is notified with "403", and true tells the caller the session is no
                // longer valid.
                NotificationUtil.callbackHandleNotificationMessage("403");
                return true;
            }
        } catch (JSONException e) {
            Logger.error(TAG, "JSONException:Failed to check isJWTorTokenInvalid");
        }
        return false;
    }
}
