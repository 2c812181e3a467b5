package com.huawei.netopen.mobile.sdk.network.http;

import java.util.Locale;

import lombok.NonNull;

/**
 * HTTP method of a cloud request.
 */
public enum HttpMethod {
    GET,
    POST,
    PUT,
    DELETE;

    /**
     * The method named by value, in any case; null when value names none.
     */
    public static HttpMethod createHttpMethodByValue(@NonNull String value) {
        for (HttpMethod method : values()) {
            if (method.name().equals(value.trim().toUpperCase(Locale.ENGLISH))) {
                return method;
            }
        }
        return null;
    }
}
