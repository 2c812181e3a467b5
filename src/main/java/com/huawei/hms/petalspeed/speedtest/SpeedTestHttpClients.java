/*
 * Builds three HTTP clients once, when the class loads, and hands them out through a single shared
 * instance. All three use the same SSL socket factory, trust manager and hostname verifier and
 * retry once on connection failure. The ping client has short write, read and connect timeouts
 * plus a call timeout, and ServerManagerImpl.pingServer uses it to time requests. The default
 * client uses longer timeouts and no call timeout. The header client has the same settings as the
 * default client and adds a fixed set of headers to every request.
 */
package com.huawei.hms.petalspeed.speedtest;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.httpclient.Interceptor;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.network.httpclient.Response;
import com.huawei.hms.network.httpclient.ResponseBody;

import java.io.IOException;

import unnamed.SslConfig;

/**
 *  Http clients used by the speed test.
 */
public class SpeedTestHttpClients {
    public static final String TAG = "HttpClientManager";

    /**
     * Created eagerly, so getInstance needs no locking and every caller shares the same three
     * clients.
     */
    public static final SpeedTestHttpClients INSTANCE = new SpeedTestHttpClients();

    public final HttpClient pingClient;

    public final HttpClient defaultClient;

    public final HttpClient headerClient;

    public SpeedTestHttpClients() {
        // The call timeout of 2000 caps a whole ping request even when connect, write and read
        // each stay within their own limits.
        this.pingClient = new HttpClient.Builder().writeTimeout(500).connectTimeout(1001).readTimeout(500).callTimeout(2000)
            .retryTimeOnConnectionFailure(1).sslSocketFactory(SslConfig.getInstance().getSocketFactory(), SslConfig.getInstance().getTrustManager())
            .hostnameVerifier(SslConfig.getInstance().getHostnameVerifier())
            .build();

        this.defaultClient = new HttpClient.Builder().writeTimeout(5000).connectTimeout(5000).readTimeout(5000)
            .retryTimeOnConnectionFailure(1).sslSocketFactory(SslConfig.getInstance().getSocketFactory(), SslConfig.getInstance().getTrustManager())
            .hostnameVerifier(SslConfig.getInstance().getHostnameVerifier())
            .build();

        this.headerClient = new HttpClient.Builder().writeTimeout(5000).connectTimeout(5000).readTimeout(5000)
            .retryTimeOnConnectionFailure(1).sslSocketFactory(SslConfig.getInstance().getSocketFactory(), SslConfig.getInstance().getTrustManager())
            .hostnameVerifier(SslConfig.getInstance().getHostnameVerifier()).addInterceptor(new Interceptor() {
                @Override
                public Response<ResponseBody> intercept(Chain chain) throws IOException {
                    // Every request sent through this client carries these headers, including the
                    // octet-stream content type and chunked transfer encoding.
                    Request request =
                        chain.request().newBuilder().addHeader("accept", "*/*").addHeader("connection", "Keep-Alive")
                            .addHeader("Charset", "UTF-8").addHeader("User-Agent", "AndroidSpeedTest")
                            .addHeader("Content-Type", "application/octet-stream")
                            .addHeader("Transfer-Encoding", "chunked").build();

                    return chain.proceed(request);
                }
            }).build();
    }

    public static SpeedTestHttpClients getInstance() {
        return INSTANCE;
    }

    public HttpClient getDefaultClient() {
        return defaultClient;
    }

    public HttpClient getPingClient() {
        return pingClient;
    }

    public HttpClient getHeaderClient() {
        return headerClient;
    }
}
