// Stand-in for the HMS network kit request: url, method, headers, body and the kit's per-request options.
package com.huawei.hms.network.httpclient;

import java.util.List;
import java.util.Map;

import okhttp3.Headers;

public class Request {
    private final String url;

    private final String method;

    private final Headers headers;

    private final RequestBody body;

    Request(Builder builder) {
        this.url = builder.url;
        this.method = builder.method != null ? builder.method : builder.body != null ? "POST" : "GET";
        this.headers = builder.headers.build();
        this.body = builder.body;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, List<String>> getHeaders() {
        return headers.toMultimap();
    }

    public RequestBody getBody() {
        return body;
    }

    Headers headers() {
        return headers;
    }

    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.url = url;
        builder.method = method;
        builder.headers = headers.newBuilder();
        builder.body = body;
        return builder;
    }

    public static class Builder {
        private String url;

        private String method;

        private Headers.Builder headers = new Headers.Builder();

        private RequestBody body;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.add(name, value);
            return this;
        }

        public Builder requestBody(RequestBody body) {
            this.body = body;
            return this;
        }

        /** Kit options (a JSON string): okhttp has no use for them. */
        public Builder options(String options) {
            return this;
        }

        public Request build() {
            return new Request(this);
        }
    }
}
