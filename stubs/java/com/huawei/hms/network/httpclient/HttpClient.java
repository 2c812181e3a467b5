// Stand-in for the HMS network kit HTTP client, handing the requests on to okhttp (no QUIC: plain
// HTTP/1.1 and HTTP/2).
package com.huawei.hms.network.httpclient;

import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.Call;
import okhttp3.Connection;
import okhttp3.EventListener;
import okhttp3.OkHttpClient;

public class HttpClient {
    private final OkHttpClient okHttpClient;

    private final List<Interceptor> interceptors;

    HttpClient(Builder builder) {
        this.okHttpClient = builder.okBuilder.eventListenerFactory(call -> new Metrics(call)).build();
        List<Interceptor> all = new ArrayList<>(builder.interceptors);
        // In this stub, network interceptors go into the same list after the ordinary ones and so
        // run at the same level. The Network Kit runs them as a separate stage around the network
        // exchange.
        all.addAll(builder.networkInterceptors);
        this.interceptors = Collections.unmodifiableList(all);
    }

    public Request.Builder newRequest() {
        return new Request.Builder();
    }

    public Submit<ResponseBody> newSubmit(Request request) {
        return new Submit<>(this, request);
    }

    OkHttpClient okHttpClient() {
        return okHttpClient;
    }

    List<Interceptor> interceptors() {
        return interceptors;
    }

    private static final class Metrics extends EventListener {
        private final RequestFinishedInfo info;

        Metrics(Call call) {
            this.info = call.request().tag(RequestFinishedInfo.class);
            if (info != null) {
                info.onCallStart(call.request().url().host());
            }
        }

        @Override
        public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
            if (info != null) {
                info.onConnectStart(address);
            }
        }

        @Override
        public void connectionAcquired(Call call, Connection connection) {
            if (info != null) {
                info.onConnected(connection.route().socketAddress());
            }
        }

        @Override
        public void requestHeadersStart(Call call) {
            if (info != null) {
                info.onRequestHeadersStart();
            }
        }

        @Override
        public void responseHeadersEnd(Call call, okhttp3.Response response) {
            if (info != null) {
                info.onResponseHeadersEnd();
            }
        }
    }

    public static class Builder {
        private final OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().socketFactory(new SocketTraffic());

        private final List<Interceptor> interceptors = new ArrayList<>();

        private final List<Interceptor> networkInterceptors = new ArrayList<>();

        /** Kit options (a JSON string): okhttp has no use for them. */
        public Builder options(String options) {
            return this;
        }

        /** QUIC is not available on okhttp: requests go over TCP. */
        public Builder enableQuic(boolean enable) {
            return this;
        }

        public Builder sslSocketFactory(SSLSocketFactory factory, X509TrustManager trustManager) {
            okBuilder.sslSocketFactory(factory, trustManager);
            return this;
        }

        public Builder hostnameVerifier(HostnameVerifier verifier) {
            okBuilder.hostnameVerifier(verifier);
            return this;
        }

        public Builder connectTimeout(int millis) {
            okBuilder.connectTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder readTimeout(int millis) {
            okBuilder.readTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder writeTimeout(int millis) {
            okBuilder.writeTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        public Builder callTimeout(int millis) {
            okBuilder.callTimeout(millis, TimeUnit.MILLISECONDS);
            return this;
        }

        /** Retries on connection failure when times is above 0. */
        public Builder retryTimeOnConnectionFailure(int times) {
            // Only whether times is above 0 reaches okhttp, which then chooses how often to retry.
            // The Network Kit takes times as the retry count.
            okBuilder.retryOnConnectionFailure(times > 0);
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            interceptors.add(interceptor);
            return this;
        }

        public Builder addNetworkInterceptor(Interceptor interceptor) {
            networkInterceptors.add(interceptor);
            return this;
        }

        public HttpClient build() {
            return new HttpClient(this);
        }
    }
}
