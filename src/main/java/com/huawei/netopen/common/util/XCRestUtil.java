package com.huawei.netopen.common.util;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.mobile.sdk.MobileSDKInitialCache;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

/**
 * Addresses on the platform the SDK was initialised with (https://server:port/), for REST paths
 * and the message web socket. Called statically as well; the server is the one of the injected
 * cache, else the one the older SDK entry set.
 */
public class XCRestUtil {
    private static final String TAG = XCRestUtil.class.getName();

    private static final String PROTOCOL = "https";

    private static volatile MobileSDKInitialCache initialCache;

    @Inject
    public XCRestUtil(MobileSDKInitialCache mobileSDKInitialCache) {
        initialCache = mobileSDKInitialCache;
    }

    private static String basePath() {
        MobileSDKInitialCache cache = initialCache;
        if (cache != null && !StringUtils.isEmpty(cache.getServer())) {
            return PROTOCOL + "://" + cache.getServer() + ":" + cache.getPort() + "/";
        }
        MobileSDKInitalCache old = MobileSDKInitalCache.getInstance();
        return PROTOCOL + "://" + old.getXconnectServer() + ":" + old.getXconnectPort() + "/";
    }

    public static String postXconnectUrl(String path) {
        return path.startsWith(PROTOCOL) ? path : basePath() + path;
    }

    /**
     * The URL of path with params as its query.
     */
    public static String getXconnectUrl(String path, JSONObject params) {
        String url = postXconnectUrl(path);
        if (params == null || params.isEmpty()) {
            return url;
        }
        try {
            String query = JsonUtil.encodeParameters(JsonUtil.jsonToMap(params), "UTF-8");
            return url + (url.contains("?") ? (url.endsWith("?") ? "" : "&") : "?") + query;
        } catch (UnsupportedEncodingException e) {
            Logger.error(TAG, "getXconnectUrl failed");
            return url;
        }
    }

    /**
     * Where the message web socket connects (its client adds the socket.io path).
     */
    public static String getXcWebSocketPath() {
        return basePath();
    }
}
