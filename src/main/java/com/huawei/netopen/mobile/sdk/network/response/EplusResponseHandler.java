/*
 * Processes HTTP error responses for the EPlus app. A status of 500 or above is delivered as an
 * ActionException, and other bodies go to ResponseHandlerUtil's business-error check. Cookie and
 * JWT checks wrap the status and body in an ActionException and read the JSON "message" field. An
 * authentication failure on 401 or 403 asks the IEplusHandler from the initial cache to refresh
 * cookies in the request headers. A JWT error on 403 starts an asynchronous refresh, whose
 * RefreshJWTCallback either resends the request with a new X-HW-TOKEN or delivers an error;
 * outgoing requests are signed by EplusSigner.
 */
package com.huawei.netopen.mobile.sdk.network.response;

import com.alibaba.fastjson.JSONException;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.IEplusHandler;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;
import com.huawei.netopen.mobile.sdk.NceFanAppSDK;
import com.huawei.netopen.mobile.sdk.network.http.HttpRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpResponse;
import com.huawei.netopen.mobile.sdk.network.security.EplusSigner;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;
import javax.inject.Provider;

/**
 * EplusResponseHandler class
 *
 */
public class EplusResponseHandler implements ResponseHandler {
    private static final String TAG = EplusResponseHandler.class.getCanonicalName();

    /**
     * Any status code at or above this value is treated as a server error in
     * hasProcessedErrorResponse.
     */
    private static final int ERROR_CODE_500 = 500;

    /**
     * These message values mark a 403 as an invalid or expired JWT; they are matched with equals,
     * so any extra text in the message means no match.
     */
    private static final String JWT_NOT_CORRECT = "Access Token is not correct";

    private static final String JWT_EXPIRE = "Access Token is expried";

    private static final String MESSAGE = "message";

    /**
     * These substrings mark an authentication failure for the cookie refresh; they are matched
     * with contains, so surrounding text still matches.
     */
    private static final String SSO_AUTHENTICATION_FAILED = "SSO authentication failed.";
    private static final String AUTHENTICATION_FAILED = "Authentication failed";

    private static final String JWT_INVALID = "Get User Profile Fail";

    @NonNull
    private final ResponseHandlerUtil responseHandlerUtil;

    @NonNull
    private final RestUtil restUtil;
    private final EplusSigner eplusSigner;
    /**
     * Kept as a Provider so the SDK instance is fetched only when a JWT refresh starts, never in
     * the constructor.
     */
    private final Provider<NceFanAppSDK> nceFanAppSDKProvider;
    private final MobileSDKInitialCache mobileSDKInitialCache;


    /**
     * Instantiates a new Eplus response handler.
     *
     * @param responseHandlerUtil   the response handler util
     * @param restUtil              the rest util
     * @param eplusSigner           the eplus signer
     * @param nceFanAppSDKProvider  the nce fan app sdk provider
     * @param mobileSDKInitialCache the mobile sdk initial cache
     */
    @Inject
    public EplusResponseHandler(@NonNull final ResponseHandlerUtil responseHandlerUtil,
                                @NonNull final RestUtil restUtil, final EplusSigner eplusSigner, final Provider<NceFanAppSDK> nceFanAppSDKProvider,
                                final MobileSDKInitialCache mobileSDKInitialCache) {
        this.responseHandlerUtil = responseHandlerUtil;
        this.restUtil = restUtil;
        this.eplusSigner = eplusSigner;
        this.nceFanAppSDKProvider = nceFanAppSDKProvider;
        this.mobileSDKInitialCache = mobileSDKInitialCache;
    }

    /**
     * Returns true only when the code is 401 or 403, the message contains an
     * authentication-failure text, and the IEplusHandler reports a successful cookie refresh for
     * the request headers. A null IEplusHandler or a failed refresh gives false.
     */
    private <T> boolean isCookieInvalid(@NonNull final ActionException exception, @NonNull final HttpRequest<T> request) {
        if (("403".equals(exception.getErrorCode()) || "401".equals(exception.getErrorCode()))) {
            try {
                // The error message holds the raw response body, which is parsed as JSON to read
                // its message field; a non-JSON body throws JSONException, and the method returns
                // false.
                final String message = JsonUtil.optString(FastJsonAdapter.parseObject(exception.getErrorMessage()), MESSAGE);
                if (message.contains(SSO_AUTHENTICATION_FAILED) || message.contains(AUTHENTICATION_FAILED)) {
                    final IEplusHandler iEplusHandler = mobileSDKInitialCache.getIEplusHandler();
                    if (iEplusHandler != null && iEplusHandler.refreshCookie(request.getHeader())) {
                        Logger.debug(TAG, "cookie refreshed");
                        return true;
                    }
                }
            } catch (final JSONException jsonException) {
                Logger.error(TAG, "wrong response content format");
            }
        }
        return false;
    }

    /**
     * Only 403 qualifies here; unlike the cookie check, a 401 never triggers a JWT refresh.
     */
    private <T> boolean isJWTInvalid(@NonNull final ActionException exception, @NonNull final HttpRequest<T> request) {
        if (("403".equals(exception.getErrorCode()))) {
            try {
                final String message = JsonUtil.optString(FastJsonAdapter.parseObject(exception.getErrorMessage()), MESSAGE);
                if (JWT_NOT_CORRECT.equals(message) || JWT_EXPIRE.equals(message) || JWT_INVALID.equals(message)) {
                    // True is returned as soon as the refresh starts, so the request's final
                    // outcome, a retry or an error, is left to RefreshJWTCallback.
                    nceFanAppSDKProvider.get().refreshAPIGatewayJWT(new RefreshJWTCallback<>(request));
                    Logger.info(TAG, "Start refresh jwt");
                    return true;
                }
            } catch (final JSONException jsonException) {
                Logger.error(TAG, "wrong response content format");
            }
        }
        return false;
    }


    @Override
    public <T> boolean hasProcessedErrorResponse(@NonNull final HttpRequest<T> request, @NonNull final HttpResponse response) {

        // For example, status 503 becomes an ActionException with code "503" and the body as its
        // message, and that error is delivered to the request; returning true marks the error as
        // handled.
        if (response.getStatusCode() >= ERROR_CODE_500) {
            request.deliverError(new ActionException(String.valueOf(response.getStatusCode()), response.getHttpContent()));
            return true;
        }

        final String httpContent = response.getHttpContent();
        // A null or empty body below 500 is not processed; otherwise ResponseHandlerUtil decides
        // whether the body is a business error.
        return StringUtils.isNotEmpty(httpContent) && this.responseHandlerUtil.isBusinessErrorResponse(request, httpContent);
    }

    @Override
    public <T> boolean hasProcessedSocketException(final HttpRequest<T> request) {
        // Socket exceptions are never handled by this handler.
        return false;
    }

    @Override
    public <T> boolean isCookieInvalid(@NonNull final HttpRequest<T> request, @NonNull final HttpResponse response) {
        // The status and body are wrapped in an ActionException so the private check can read them
        // as error code and message.
        return isCookieInvalid(new ActionException(String.valueOf(response.getStatusCode()), response.getHttpContent()), request);
    }

    @Override
    public <T> boolean isJWTorTokenInvalid(@NonNull final HttpRequest<T> request, @NonNull final HttpResponse response) {
        return isJWTInvalid(new ActionException(String.valueOf(response.getStatusCode()), response.getHttpContent()), request);
    }

    @Override
    public <T> void signRequest(final HttpRequest<T> request) {
        this.eplusSigner.signRequest(request);
    }

    /**
     * The type Refresh jwt callback.
     *
     * @param <T> the type parameter
     */
    protected class RefreshJWTCallback<T> implements Callback<Boolean> {

        /**
         * The original failed request, which this callback retries or fails.
         */
        private final HttpRequest<T> request;

        /**
         * Instantiates a new Refresh jwt callback.
         *
         * @param request the request
         */
        RefreshJWTCallback(final HttpRequest<T> request) {
            this.request = request;
        }

        @Override
        public void exception(final ActionException exception) {
            // A refresh that throws delivers its own exception to the waiting request.
            request.deliverError(exception);
            Logger.error(TAG, "RefreshJWTCallback failed %s", exception.toString());
        }

        @Override
        public void handle(final Boolean refreshed) {
            // On success, the new JWT from RestUtil replaces X-HW-TOKEN in the original request's
            // headers. The request is then resent through ResponseHandlerUtil, with the outer
            // handler passed in.
            if (refreshed) {
                request.getHeader().put("X-HW-TOKEN", restUtil.getJWT());
                responseHandlerUtil.sendNewRequest(request, EplusResponseHandler.this);
                Logger.info(TAG, "jwt refreshed");
            } else {
                // A false result ends the request with a generic refresh-failed error.
                request.deliverError(new ActionException("RefreshJWTCallback failed"));
            }
        }
    }
}
