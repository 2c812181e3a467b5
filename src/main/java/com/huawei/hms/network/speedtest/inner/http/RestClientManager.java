/*
 * Provides a single shared REST service for the speed-test authentication POST. The service is
 * built on an HTTP client that uses the shared SSL socket factory, trust manager and hostname
 * verifier, plus a request-header interceptor. getInstance creates the manager lazily with
 * double-checked locking, and callers then get the service from getSpeedTestHttpService.
 */
package com.huawei.hms.network.speedtest.inner.http;

import com.huawei.hms.network.httpclient.HttpClient;
import com.huawei.hms.network.restclient.RestClient;
import com.huawei.hms.network.restclient.a.a.a_2;
import com.huawei.hms.network.speedtest.common.ssl.SslConfigProvider;
import com.huawei.hms.network.speedtest.common.util.ApplicationContextHolder;
import com.huawei.hms.network.speedtest.inner.R;
import com.huawei.hms.network.speedtest.inner.RequestHeaderInterceptor;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * RestClient管理类
 *
 */
public class RestClientManager {
    public static final String TAG = "RestClientManager";

    public static final String AUTHORIZATION = "Authorization";

    public static final String X_TRACE_ID = "x-trace-id";

    public static final String X_CLIENT_VERSION = "x-client-version";

    /**
     * Volatile, so a thread that sees a non-null INSTANCE also sees the fields the constructor
     * filled in.
     */
    public static volatile RestClientManager INSTANCE;

    public final SpeedTestAuthenticService speedTestHttpService;

    public final AtomicInteger atomicInteger = new AtomicInteger();

    public RestClientManager() {
        // The interceptor is handed this manager while the constructor is still running, before
        // speedTestHttpService has been assigned.
        HttpClient httpClient = new HttpClient.Builder()
            .sslSocketFactory(SslConfigProvider.getInstance().getSslSocketFactory(),
                SslConfigProvider.getInstance().getTrustManager())
            .hostnameVerifier(SslConfigProvider.getInstance().getHostnameVerifier())
            .addInterceptor(new RequestHeaderInterceptor(this))
            .build();

        // The base URL is read from a string resource through the application context, so a
        // context must be obtainable when the first getInstance call runs.
        speedTestHttpService = new RestClient.Builder()
            .baseUrl(ApplicationContextHolder.getContext().getString(R.string.base_http_address))
            .httpClient(httpClient)
            .addConverterFactory(a_2.create())
            .build()
            .create(SpeedTestAuthenticService.class);
    }

    /**
     * 单例方法
     *
     * @return RestClientManager
     */
    public static RestClientManager getInstance() {
        if (INSTANCE == null) {
            synchronized (RestClientManager.class) {
                // Checked again under the lock so that two threads that both saw null still build
                // only one manager.
                if (INSTANCE == null) {
                    INSTANCE = new RestClientManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * get SpeedTestHttpService
     *
     * @return speedTestHttpService
     */
    public SpeedTestAuthenticService getSpeedTestHttpService() {
        return speedTestHttpService;
    }

}
