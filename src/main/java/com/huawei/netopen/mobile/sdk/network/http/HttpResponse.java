/*
 * Holds an HTTP reply: headers mapped to lists of values, body text and status code.
 */
package com.huawei.netopen.mobile.sdk.network.http;

import java.util.List;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

public class HttpResponse {

    @Getter
    @Setter
    private Map<String, List<String>> headers;

    @Getter
    @Setter
    private String httpContent;

    @Getter
    @Setter
    private int statusCode;

}
