/*
 * Collects a URL, method, headers and a body through a fluent Builder, then copies them onto a
 * network-library Request.Builder. Builder.build turns any key/value JSON body into bodyString,
 * which replaces a string set with body(String). The PetalRequest constructor keeps the builder's
 * own headers map rather than a copy. parseToRequest chooses the final method: a non-empty body
 * always goes out as POST with a JSON content type, and an empty body with method POST gets an
 * empty request body.
 */
package com.huawei.hms.petalspeed.speedtest.inner;

import android.text.TextUtils;

import com.huawei.hms.framework.common.Logger;
import com.huawei.hms.network.base.common.MediaType;
import com.huawei.hms.network.base.common.RequestBodyProviders;
import com.huawei.hms.network.httpclient.Request;
import com.huawei.hms.petalspeed.speedtest.common.log.LogManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PetalRequest{

    public static final String TAG = "PetalRequest";

    /**
     * Content type attached only when a non-empty body is sent.
     */
    public static final MediaType TYPE = MediaType.parse("application/json;charset=utf-8");

    public final HashMap<String, String> header;

    public final String url;

    public final String body;

    public String method;

    /**
     * The header field refers to the same HashMap as builder.headers, so header calls made on the
     * builder afterwards also show up in this request.
     */
    public PetalRequest(Builder builder) {
        this.url = builder.url;
        this.header = builder.headers;
        this.body = builder.bodyString;
        this.method = builder.method;
    }

    /**
     * Headers are added first and the method set next, so the body step below can still override
     * the method. Example: method "PUT" with body "{}" is sent as POST with a JSON body; method
     * "GET" with no body is sent as GET with no body.
     */
    public Request parseToRequest(Request.Builder builder) {
        for (Map.Entry<String, String> param : header.entrySet()) {
            builder.addHeader(param.getKey(), param.getValue());
        }
        builder.method(method);
        if (!TextUtils.isEmpty(body)) {
            Logger.d(TAG, "body: " + body);
            // A non-empty body replaces whatever method the builder set.
            builder.method("POST").requestBody(RequestBodyProviders.create(TYPE, body));
        } else if ("POST".equals(method.trim())) {
            builder.requestBody(RequestBodyProviders.create(""));
        }
        return builder.url(url).build();
    }

    public static final class Builder {
        public static final String TAG = "Builder";

        public String url;

        /**
         * Used when method() is never called.
         */
        public String method = "GET";

        public final HashMap<String, String> headers = new HashMap<>();

        /**
         * Created lazily by the body(key, value) overloads; when present, build() uses it in place
         * of bodyString.
         */
        public JSONObject body;

        public String bodyString;

        /**
         * An empty or null URL is only logged; it is still stored and handed on at parse time.
         */
        public Builder url(String url) {
            if (TextUtils.isEmpty(url)) {
                LogManager.logVerbose(TAG, "add url is null");
            }
            this.url = url;
            return this;
        }

        public Builder method(String method) {
            this.method = method;
            return this;
        }

        /**
         * Stored as an ordinary header under the name token_type, so a later header("token_type",
         * x) call replaces it.
         */
        public Builder tokenType(String token) {
            headers.put("token_type", token);
            return this;
        }

        /**
         * A repeated key replaces the earlier value, because headers is a HashMap.
         */
        public Builder header(final String key, final String value) {
            headers.put(key, value);
            return this;
        }

        public Builder header(final HashMap<String, String> value) {
            headers.putAll(value);
            return this;
        }

        public Builder body(String body) {
            this.bodyString = body;
            return this;
        }

        /**
         * If JSONObject.put rejects the pair, the error is logged and that item is skipped; the
         * builder is returned either way, so chaining continues.
         */
        public Builder body(String key, final Object value) {
            try {
                if (this.body == null) {
                    this.body = new JSONObject();
                }
                this.body.put(key, value);
            } catch (JSONException e) {
                LogManager.logError(TAG, "add body item exception");
            }
            return this;
        }

        public Builder body(String key, final String value) {
            try {
                if (this.body == null) {
                    this.body = new JSONObject();
                }
                this.body.put(key, value);
            } catch (JSONException e) {
                LogManager.logError(TAG, "add body item exception");
            }
            return this;
        }

        public Builder body(String key, JSONArray value) {
            try {
                if (this.body == null) {
                    this.body = new JSONObject();
                }
                this.body.put(key, value);
            } catch (JSONException e) {
                LogManager.logError(TAG, "add body item exception");
            }
            return this;
        }

        /**
         * The JSON body wins over a raw string: body("raw") followed by body("k", 1) builds a
         * request whose body is {"k":1}.
         */
        public PetalRequest build() {
            if (this.body != null) {
                this.bodyString = this.body.toString();
            }
            return new PetalRequest(this);
        }
    }
}
