/*
 * Handles responses for consumer requests by delegating to the shared NCECommonResponseHandler,
 * passing itself so the shared logic can call back into this handler. Socket timeouts are checked
 * through the shared handler, and the result is stored in its backup-test flag. A token is judged
 * invalid only for 403 cases the shared handler recognises, and that judgment is reported through
 * a notification; cookie checks always return false and requests are not signed.
 */
package com.huawei.netopen.mobile.sdk.network.response;

import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;

import lombok.NonNull;

import javax.inject.Inject;

/**
 * ConsumerResponseHandler class
 *
 */
public class ConsumerResponseHandler implements ResponseHandler {
    private static final String TAG = ConsumerResponseHandler.class.getCanonicalName();

    @NonNull
    private final NCECommonResponseHandler nceCommonResponseHandler;

    /**
     * Instantiates a new Consumer response handler.
     *
     * @param nceCommonResponseHandler the nce common response handler
     */
    @Inject
    public ConsumerResponseHandler(@NonNull final NCECommonResponseHandler nceCommonResponseHandler) {
        this.nceCommonResponseHandler = nceCommonResponseHandler;
    }

    @Override
    public <T> boolean hasProcessedErrorResponse(final HttpRequest<T> request, final HttpResponse response) {
        // Error handling is fully delegated; this handler is passed along so the shared code can
        // use its other methods.
        return nceCommonResponseHandler.hasProcessedNCEErrorResponse(request, response, this);
    }

    @Override
    public <T> boolean hasProcessedSocketException(final HttpRequest<T> request) {
        // The timeout result is stored through setBackUpTest and then read back through
        // isBackUpTest, so the shared handler keeps the flag after this call.
        nceCommonResponseHandler.setBackUpTest(nceCommonResponseHandler.hasProcessedTimeoutError(request, this));
        return nceCommonResponseHandler.isBackUpTest();
    }

    @Override
    public <T> boolean isCookieInvalid(final HttpRequest<T> request, final HttpResponse response) {
        return false;
    }

    @Override
    public <T> boolean isJWTorTokenInvalid(final HttpRequest<T> request, final HttpResponse response) {
        try {
            // Both conditions must hold: the response is a recognised 403 token-invalid case, and
            // the shared handler allows a token-invalid message for this request. Only then is a
            // "403" notification sent and true returned.
            if (nceCommonResponseHandler.is403TokenInvalidScenarios(response) &&
                    (nceCommonResponseHandler.canSendTokenInvalidMessage(request))) {
                NotificationUtil.callbackHandleNotificationMessage("403");
                return true;
            }
        } catch (final JSONException e) {
            // A body that cannot be parsed as JSON is treated as a valid token, so the method
            // falls through and returns false.
            Logger.error(TAG, "JSONException:Failed to check isJWTorTokenInvalid");
        }
        return false;
    }

    /**
     * Consumer requests get no signing step.
     */
    @Override
    public <T> void signRequest(final HttpRequest<T> request) {
    }

}
