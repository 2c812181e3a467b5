/*
 * Collects conditions as key/value pairs and joins them into one string of key::value pairs
 * separated by semicolons, in the order the keys were first put.
 */
package com.huawei.netopen.mobile.sdk.service.wifisimulation.pojo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * QueryString查询条件，形如 "name::WIFI路由器"，多个条件以 ";" 分隔
 */
public class QueryStringParam {
    /**
     * A LinkedHashMap keeps the put order, and putting a key again replaces its value but keeps
     * its first place.
     */
    private final Map<String, String> conditions = new LinkedHashMap<>();

    public QueryStringParam put(String key, String value) {
        conditions.put(key, value);
        return this;
    }

    public String toQueryString() {
        StringBuilder builder = new StringBuilder();
        for (Map.Entry<String, String> entry : conditions.entrySet()) {
            // The separator goes only between pairs, so {a=1, b=2} gives "a::1;b::2"; with no
            // conditions the result is an empty string.
            if (builder.length() > 0) {
                builder.append(';');
            }
            builder.append(entry.getKey()).append("::").append(entry.getValue());
        }
        return builder.toString();
    }
}
