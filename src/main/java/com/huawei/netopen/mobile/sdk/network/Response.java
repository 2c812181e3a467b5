/*
 * Carries one request's outcome with its callback: an exception or response text, a service number
 * and a map of extra parameters.
 */
package com.huawei.netopen.mobile.sdk.network;

import com.huawei.netopen.mobile.sdk.Callback;

import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class Response<T> {
    @Getter
    @Setter
    private Callback<T> callback;

    @Getter
    @Setter
    private Exception exception;

    @Getter
    @Setter
    private String responseStr;

    @Getter
    @Setter
    private int serviceNumber;

    @Getter
    @Setter
    private Map<Object, Object> tourParams;
}
