/*
 * Collects the settings for an HTTP request. Lombok fluent accessors give each field a getter such
 * as method() and a setter such as method(value) that returns the builder for chaining. Defaults
 * are GET, both timeouts 0, and null for everything else.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.RestUtil;

import java.util.Map;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;
import lombok.experimental.Accessors;

/**
 * 请求构造类
 */
@SuppressWarnings("unused")
@Accessors(fluent = true, chain = true)
@Setter
@Getter
public class HttpRequestBuilder<T> {
    /**
     * Final, so it has a getter but no setter.
     */
    @Getter(AccessLevel.PUBLIC)
    private final RestUtil restUtil;

    private HttpMethod method = HttpMethod.GET;

    private String host;

    private Map<String, String> headers;

    private String path;

    private int connectTimeOut;

    private JSONObject parameters;

    private int readTimeout;

    private Response.Listener<T> listener;

    /**
     * 构造方法
     * @param restUtil restUtil
     */
    public HttpRequestBuilder(@NonNull RestUtil restUtil) {
        this.restUtil = restUtil;
    }

}
