/*
 * Does the work of one HttpRequest inside run(). It signs the request, sends it through a
 * connection from HwHttpUrlConnectionFactory, and passes the parsed reply or an error to the
 * request's deliver methods. ResponseHandler is asked first, and a token problem, an error body or
 * a socket error that it reports as handled ends the run with nothing delivered from here. Up to
 * TRY_TIMES attempts are made. An invalid cookie, an SSL error or another IOException leads to a
 * retry, while timeouts and connect failures end the run at once.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.network.response.ResponseHandler;

import java.io.IOException;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.net.ssl.SSLException;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * http请求网络解析类
 */
public class HttpNetwork<T> implements Runnable {
    /**
     * Counts total attempts, not extra retries: with 2, a request is sent at most twice.
     */
    protected static final int TRY_TIMES = 2;

    private static final String TAG = HttpNetwork.class.getName();
    @Getter(AccessLevel.PROTECTED)
    private final ExecutorService fixedExecutorService = Executors
            .newFixedThreadPool(1, Executors.defaultThreadFactory());

    @NonNull
    @Getter(AccessLevel.PROTECTED)
    private final HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory;

    @NonNull
    @Getter(AccessLevel.PROTECTED)
    private final RestUtil restUtil;

    @Getter(AccessLevel.PROTECTED)
    private final ResponseHandler responseHandler;

    /**
     * Settable so the same runner can be given another request. run() reads it once and uses that
     * copy throughout.
     */
    @Getter
    @Setter
    private HttpRequest<T> req;

    /**
     * 构造方法
     * @param restUtil RestUtil
     * @param hwHttpUrlConnectionFactory HwHttpUrlConnectionFactory
     * @param req HttpRequest
     * @param responseHandler ResponseHandler
     */
    public HttpNetwork(@NonNull RestUtil restUtil,
            @NonNull HwHttpUrlConnectionFactory hwHttpUrlConnectionFactory, HttpRequest<T> req,
            ResponseHandler responseHandler) {
        this.restUtil = restUtil;
        this.hwHttpUrlConnectionFactory = hwHttpUrlConnectionFactory;
        this.req = req;
        this.responseHandler = responseHandler;
    }

    @NonNull
    private HttpResponse getHttpResponse(HttpRequest<T> request) throws IOException {
        return this.hwHttpUrlConnectionFactory.create(request).execute();
    }

    /**
     * Called with the attempt number. On attempt 1 of 2 it only logs and run() retries; on attempt
     * 2 it delivers a "-3" network error.
     */
    private void processIOError(HttpRequest<T> request, int tryTime, Throwable e) {
        Logger.error(TAG, "deal request via httpnetwork to server, trytime = %s",
                String.valueOf(tryTime));
        if (tryTime >= TRY_TIMES) {
            request.deliverNetworkError(
                    new ActionException("-3", e));
        }
    }

    /**
     * The error code here is the exception's message, which HttpResponseListener.onError checks
     * for the text Certificates. As with IO errors, it is delivered only on the last attempt.
     */
    private void processSSLError(HttpRequest<T> request, int tryTime, SSLException sslException) {
        Logger.error(TAG, "SSL verify failed:", sslException);
        if (tryTime >= TRY_TIMES) {
            request.deliverError(new ActionException(sslException.getMessage(), sslException));
        }
    }

    /**
     * Not retried, and nothing is delivered if ResponseHandler says it already handled the socket
     * error. Only for the EPLUS app type does a SocketTimeoutException become "-2". A
     * ConnectException there, and both kinds for other apps, give "-3".
     */
    private void processTimeOutException(HttpRequest<T> request, Throwable e) {
        if (responseHandler.hasProcessedSocketException(request)) {
            return;
        }
        Logger.error(TAG, "HTTP SocketTimeoutException");

        boolean isEplus = AppType.EPLUS.equals(getRestUtil().getMobileSDKInitialCache()
                .getAppType());
        ActionException actionException =
                isEplus ? (e instanceof SocketTimeoutException ? new ActionException(
                        "-2", e) : new ActionException(
                        "-3", e))
                        : new ActionException("-3", e);
        request.deliverNetworkError(actionException);
    }

    @Override
    public void run() {
        HttpRequest<T> request = this.req;
        if (request == null) {
            Logger.error(TAG, "request is null");
            return;
        }
        // Signing happens once, before the loop, so retries reuse the request as signed here
        // without signing it again.
        responseHandler.signRequest(request);
        boolean again;
        int i = 0;
        do {
            i++;
            again = false;
            try {
                HttpResponse httpResponse = getHttpResponse(request);
                if (!CommonUtil.isHTTPSuccessCode(httpResponse.getStatusCode())) {
                    if (responseHandler.isJWTorTokenInvalid(request, httpResponse)) {
                        return;
                    }
                    // An invalid cookie asks for one more try. On the last attempt the response
                    // goes on to the error handling below.
                    if (responseHandler.isCookieInvalid(request, httpResponse) && i < TRY_TIMES) {
                        again = true;
                        continue;
                    }
                }
                // Reached for success codes too, and for an invalid cookie on the last attempt.
                if (responseHandler.hasProcessedErrorResponse(request, httpResponse)) {
                    return;
                }
                Response<T> response = request.parseResponse(httpResponse);
                if (response.getError() != null) {
                    request.deliverError(response.getError());
                } else {
                    request.deliverResponse(response.getResult());
                }
            } catch (SSLException sslException) {
                processSSLError(request, i, sslException);
                again = true;
            } catch (SocketTimeoutException | ConnectException e) {
                processTimeOutException(request, e);
                return;
            } catch (IOException e) {
                processIOError(request, i, e);
                again = true;
            }
        } while (TRY_TIMES > i && again);
    }
}
