/*
 * Holds one shared HttpClient with QUIC, custom SSL settings and an interceptor chain, plus sync
 * and async helpers that turn a PetalRequest into a typed result. Interceptors are added in this
 * order: a header interceptor for client, OS and package headers (plus device and trace ids when
 * enabled), then the token interceptor, which starts with a PetalTokenGetFactory, and then
 * HttpLogInterceptor as a network interceptor. On a success, both helpers decode the body as a
 * UTF-8 String when tClass is String and otherwise parse it as JSON with GsonUtil. Any non-OK
 * response becomes a PetalException that carries the status code and either the parsed error body
 * or the status message.
 */
package com.huawei.hms.petalspeed.speedtest.inner.httpclient;

import com.huawei.hms.network.httpclient.Callback;
import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.RequestFinishedInfo;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;
import com.huawei.hms.network.httpclient.Submit;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;
import com.huawei.hms.petalspeed.speedtest.common.utils.AppContextHolder;
import com.huawei.hms.petalspeed.speedtest.common.utils.DeviceUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.GsonUtil;
import com.huawei.hms.petalspeed.speedtest.inner.HttpCallBack;
import com.huawei.hms.petalspeed.speedtest.inner.PetalErrorBody;
import com.huawei.hms.petalspeed.speedtest.inner.PetalException;
import com.huawei.hms.petalspeed.speedtest.inner.PetalRequest;
import com.huawei.hms.petalspeed.speedtest.inner.TokenGetFactory;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppVersion;
import unnamed.SslConfig;

public class HttpClientManager {

    public static final String TAG = "HttpClientManager";

    public static volatile HttpClientManager instance;

    /**
     * Static and read by the header interceptor on every request, so setEnableUDID affects later
     * requests of an already-built client.
     */
    public static boolean sEnableUDID = false;

    public final HttpClient httpClient;

    /**
     * Source of the sequence part of each trace id; it counts per manager instance.
     */
    public final AtomicInteger atomicInteger = new AtomicInteger();

    public final CheckTokenInterceptor tokenInterceptor = new CheckTokenInterceptor();

    public HttpClientManager() {
        tokenInterceptor.addTokenGetFactory(new PetalTokenGetFactory());
        JSONObject jsonRoot = new JSONObject();
        try {
            // Client options are passed as a JSON string; if the put fails, this is only logged
            // and the client is built with the object as it stands.
            jsonRoot.put("smallPkt-fec", true);
        } catch (JSONException e) {
            LogManager.logFailure(TAG, "parames catch exception.", e);
        }
        httpClient = new HttpClient.Builder().options(jsonRoot.toString()).enableQuic(true).sslSocketFactory(
                SslConfig.getInstance().getSocketFactory(), SslConfig.getInstance().getTrustManager())
                .hostnameVerifier(SslConfig.getInstance().getHostnameVerifier())
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response<ResponseBody> intercept(Chain chain) throws IOException {
                        final Request request = chain.request();
                        Request.Builder newBuilder = request.newBuilder();
                        // Headers are added to a copy made by newBuilder, and that copy is what
                        // gets sent on.
                        newBuilder.addHeader("x-client-version", AppVersion.getVersionName())
                                .addHeader("x-os-type", "android")
                                .addHeader("x-pkg-name", AppContextHolder.getAppContext().getPackageName());
                        // 是否启用UDID
                        if (sEnableUDID) {
                            // One id is generated and reused for x-trace-id, net-msg-id and the
                            // metrics options, because each getTraceId call advances the counter.
                            String traceId = getTraceId();
                            newBuilder.addHeader("x-udid", DeviceUtil.getUniqueId()).addHeader("x-trace-id", traceId);
                            newBuilder.addHeader("net-msg-id", traceId);
                            // 为请求设置对应options
                            JSONObject jsonRoot = new JSONObject();
                            try {
                                JSONObject keyObject = new JSONObject();
                                keyObject.put("trace_id", traceId);
                                jsonRoot.put("metrics_data", keyObject);
                            } catch (JSONException e) {
                                LogManager.logFailure(TAG, "metrics_data parames catch exception.", e);
                            }
                            // This request's options are set to the metrics JSON holding the trace
                            // id.
                            newBuilder.options(jsonRoot.toString());
                        }
                        return chain.proceed(newBuilder.build());
                    }
                }).addInterceptor(tokenInterceptor).addNetworkInterceptor(new HttpLogInterceptor()).build();
    }

    public static HttpClientManager getInstance() {
        if (instance == null) {
            synchronized (HttpClientManager.class) {
                if (instance == null) {
                    instance = new HttpClientManager();
                }
            }
        }
        return instance;
    }

    private String getTraceId() {
        // Example: with unique id U, the third traced request gets "U-3"; incrementAndGet wraps to
        // negative after Integer.MAX_VALUE.
        return DeviceUtil.getUniqueId() + "-" + atomicInteger.incrementAndGet();
    }

    /**
     * Enables the device id and trace id headers on requests.
     *
     * @param useSEnableUDID whether to send the device id and trace id headers
     */
    public static void setEnableUDID(boolean enableUDID) {
        sEnableUDID = enableUDID;
    }

    /**
     * addTokenGetFactory
     *
     * @param tokenGetFactory tokenGetFactory
     */
    public void addTokenGetFactory(TokenGetFactory tokenGetFactory) {
        // Registers an extra factory with the same interceptor instance the client already uses.
        tokenInterceptor.addTokenGetFactory(tokenGetFactory);
    }

    /**
     * httpAsyn
     *
     * @param petalRequest request
     * @param httpCallBack httpCallBack
     * @param tClass tClass
     * @param <T> generic type
     */
    public <T> void httpAsyn(PetalRequest petalRequest, HttpCallBack<T> httpCallBack, Class<T> tClass) {

        // The network request is built from a fresh builder supplied by the client, then submitted
        // asynchronously.
        Request request = petalRequest.parseToRequest(httpClient.newRequest());
        Submit<ResponseBody> submit = httpClient.newSubmit(request);
        submit.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onFailure(Submit<ResponseBody> submit, Throwable throwable) {
                LogManager.logFailure(TAG, "httpAsyn onFail", throwable);
                if (httpCallBack != null) {
                    httpCallBack.onFail(new PetalException(throwable));
                }
            }

            @Override
            public void onResponse(Submit<ResponseBody> submit, Response<ResponseBody> response) throws IOException {
                printRequestFinishedInfo(submit.getRequestFinishedInfo());
                // With no callback or no target class, the body is closed and nothing is reported.
                if (httpCallBack == null || tClass == null) {
                    if (response.getBody() != null) {
                        response.getBody().close();
                    }
                    return;
                }
                if (response.isOK()) {
                    if (tClass.equals(String.class)) {
                        // bytes() reads the whole body into memory before it is decoded as UTF-8.
                        T data = (T) new String(response.getBody().bytes(), StandardCharsets.UTF_8);
                        httpCallBack.onSuccess(data);
                    } else {
                        ResponseBody body = response.getBody();
                        T data;
                        try {
                            data = GsonUtil.fromJsonReader(body.charStream(), tClass);
                        } finally {
                            body.close();
                        }
                        httpCallBack.onSuccess(data);
                    }
                } else {
                    LogManager.logInfo(TAG, "httpAsyn response code is: " + response.getCode());
                    PetalException petalException = null;
                    // An error body is parsed as PetalErrorBody JSON; without one, only the code
                    // and the status message are kept.
                    if (response.getErrorBody() != null) {
                        petalException =
                                new PetalException(
                                        response.getCode(),
                                        GsonUtil.fromJsonReader(
                                                response.getErrorBody().charStream(), PetalErrorBody.class));
                    } else {
                        petalException = new PetalException(response.getCode(), response.getMessage());
                    }
                    LogManager.logFailure(TAG, "httpAsyn onFail", petalException);
                    httpCallBack.onFail(petalException);
                }
            }
        });
    }

    /**
     * getAllByName does a DNS lookup on the calling thread; an unknown host is only logged.
     */
    private void printRequestFinishedInfo(RequestFinishedInfo info) {
        LogManager.logInfo(TAG, "connectIP = " + info.getMetrics().getSuccessIp());
        LogManager.logInfo(TAG, "connectIPs = " + info.getMetrics().getConnectIps());
        try {
            String ips = Arrays.toString(InetAddress.getAllByName(info.getHost()));
            LogManager.logInfo(TAG, "all Ip = " + ips);
        } catch (UnknownHostException e) {
            LogManager.logError(TAG, "UnknownHostException");
        }
    }

    /**
     * httpSyn
     *
     * @param petalRequest petalRequest
     * @param tClass tClass
     * @param <T> T
     * @return T
     * @throws IOException IOException
     */
    public <T> T httpSyn(PetalRequest petalRequest, Class<T> tClass) throws IOException {
        try {
            Request request = petalRequest.parseToRequest(httpClient.newRequest());
            final Submit<ResponseBody> submit = httpClient.newSubmit(request);
            final Response<ResponseBody> response = submit.execute();
            if (response.isOK()) {
                // The String path returns before printRequestFinishedInfo, so synchronous String
                // requests log no connection details.
                if (tClass.equals(String.class)) {
                    return (T)
                            new String(response.getBody().bytes(), StandardCharsets.UTF_8);
                } else {
                    printRequestFinishedInfo(submit.getRequestFinishedInfo());
                    ResponseBody body = response.getBody();
                    try {
                        return GsonUtil.fromJsonReader(body.charStream(), tClass);
                    } finally {
                        body.close();
                    }
                }
            } else {
                LogManager.logInfo(TAG, "httpSyn response code is :" + response.getCode());
                if (response.getErrorBody() != null) {
                    throw new PetalException(
                            response.getCode(),
                            GsonUtil.fromJsonReader(
                                    response.getErrorBody().charStream(), PetalErrorBody.class));
                } else {
                    throw new PetalException(response.getCode(), response.getMessage());
                }
            }
        } catch (IOException e) {
            LogManager.logFailure(TAG, "httpSyn exception", e);
            if (!(e instanceof PetalException)) {
                throw new PetalException(e);
            }
            throw e;
        }
    }
}
