/*
 * Holds the uri, HTTP method, JSON parameters, headers and timeouts that RestClient turns into a
 * queued request, with Lombok supplying getters and setters. The JSONObject constructor reads
 * these from the keys method (or type), url, data, header, readTimeout and connectTimeout. Each
 * timeout falls back to its default when it is out of range.
 */
package com.huawei.netopen.mobile.sdk.rest;

import androidx.annotation.VisibleForTesting;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;

@Getter
@Setter
public class RestRequest {

    private static final int DEFAULT_READ_TIMEOUT = 20000;

    private static final int DEFAULT_CONNECT_TIMEOUT = 5000;

    private static final int TIME_OUT_MAX_MULTIPLY_FACTOR = 2;

    @VisibleForTesting
    protected static final String TYPE = "type";

    @VisibleForTesting
    protected static final String METHOD = "method";

    private String uri;

    private HttpMethod method;

    private JSONObject parameters;

    private int readTimeout;

    private int connectTimeout;

    private Map<String, String> header;

    public RestRequest() {
    }

    public RestRequest(JSONObject requestParam) throws JSONException {
        method = HttpMethod.createHttpMethodByValue(getMethodFromJson(requestParam));
        uri = JsonUtil.optString(requestParam, "url");
        parameters = requestParam.getJSONObject("data");
        header = new HashMap<>();
        JSONArray headers = requestParam.getJSONArray("header");
        // Each header entry is a JSON object; one key from its key set becomes the header name and
        // that key's string value the header value, so any further keys in the same object are not
        // used.
        if (headers != null && headers.size() != 0) {
            for (int i = 0; i < headers.size(); i++) {
                JSONObject headerObj = headers.getJSONObject(i);
                String key = new JSONArray(new ArrayList<>(headerObj.keySet())).getString(0);
                header.put(key, JsonUtil.getString(headerObj, key));
            }
        }
        // getIntValue yields 0 for a missing key, and checkAndSetTimeout keeps only values in (0,
        // 2 × default], so reads accept 1 to 40000 and connects 1 to 10000. Example: readTimeout
        // 50000 becomes 20000, while 30000 stays.
        readTimeout = checkAndSetTimeout(requestParam.getIntValue("readTimeout"), DEFAULT_READ_TIMEOUT);
        connectTimeout = checkAndSetTimeout(requestParam.getIntValue("connectTimeout"), DEFAULT_CONNECT_TIMEOUT);
    }

    private int checkAndSetTimeout(int timeout, int defaultTimeout) {
        return timeout > 0 && timeout <= TIME_OUT_MAX_MULTIPLY_FACTOR * defaultTimeout ? timeout : defaultTimeout;
    }

    /**
     * Creates the map on first access, so callers never get null even when no constructor or
     * setter has set it.
     */
    public Map<String, String> getHeader() {
        if (header == null) {
            header = new HashMap<>();
        }
        return header;
    }

    /**
     * Reads method, and uses type instead when StringUtils.isEmpty holds for the method value.
     */
    @NonNull
    protected final String getMethodFromJson(@NonNull JSONObject requestParam) {

        String method = JsonUtil.optString(requestParam, RestRequest.METHOD);
        if (StringUtils.isEmpty(method)) {
            method = JsonUtil.optString(requestParam, RestRequest.TYPE);
        }
        return method;
    }
}
