/*
 * Wraps fastjson parsing and array lookup with fixed behaviour for empty or bad input: some
 * methods throw JSONException, while others return null or an empty result. Empty text means null
 * or "", as judged by StringUtils.isEmpty.
 */
package com.huawei.netopen.common.util;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.util.Collections;
import java.util.List;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

public final class FastJsonAdapter {
    private static final String TAG = FastJsonAdapter.class.getSimpleName();


    private FastJsonAdapter() {
    }


    /**
     * Throws JSONException when the key is absent or mapped to null; otherwise returns the array
     * from a second lookup.
     */
    public static JSONArray getJSONArray(JSONObject jsonObject, @NonNull String key) throws JSONException {
        if (jsonObject.getJSONArray(key) == null) {
            throw new JSONException();
        }
        return jsonObject.getJSONArray(key);
    }

    /**
     * Returns null both for a missing key and for a value that can't be read as an array, because
     * the conversion error is swallowed.
     */
    public static JSONArray optJSONArray(JSONObject jsonObject, @Nullable String key) {
        try {
            return jsonObject.getJSONArray(key);
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Empty text throws, while text that parses to null gives an empty array, so non-empty input
     * that parses never yields null.
     */
    public static JSONArray parseArray(String text) {

        if (StringUtils.isEmpty(text)) {
            throw new JSONException();
        }
        return JSON.parseArray(text) == null ? new JSONArray() : JSON.parseArray(text);
    }

    /**
     * Empty text and malformed text both give Collections.emptyList(), which is immutable. A parse
     * error is logged without the text.
     */
    public static <T> List<T> parseArray(String text, Class<T> clazz) {
        if (StringUtils.isEmpty(text)) {
            return Collections.emptyList();
        }

        try {
            return JSON.parseArray(text, clazz);
        } catch (JSONException e) {
            Logger.error(TAG, "parseArray error");
        }
        return Collections.emptyList();
    }

    public static JSONObject parseObject(String text) throws JSONException {

        if (StringUtils.isEmpty(text)) {
            throw new JSONException();
        }
        return JSON.parseObject(text) == null ? new JSONObject() : JSON.parseObject(text);
    }

    /**
     * Unlike the untyped parseObject above, empty or malformed text gives null here instead of an
     * exception.
     */
    public static <T> T parseObject(String text, Class<T> clazz) {
        if (StringUtils.isEmpty(text)) {
            return null;
        }
        try {
            return JSON.parseObject(text, clazz);

        } catch (JSONException e) {
            Logger.error(TAG, "parseObject error");
        }
        return null;
    }
}
