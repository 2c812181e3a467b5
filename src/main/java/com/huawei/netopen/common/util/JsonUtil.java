/*
 * Reads typed values out of fastjson objects and arrays, merges objects, flattens an object into a
 * string map and URL-encodes a map into a query string. The get methods throw JSONException for a
 * missing key, and getInt, getLong and getBoolean also throw for a null value. The opt,
 * getParameter and getJobParam methods fall back to "", a default or an empty object instead. The
 * fastjson string getters all end in the three-argument optString, so there a present key with a
 * null value reads as the default. The org.json overloads do the same for that library's objects.
 */
package com.huawei.netopen.common.util;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

/**
 * Json格式和String、Object等转换工具类
 */
public final class JsonUtil {

    private static final String TAG = JsonUtil.class.getName();

    private JsonUtil() {
        // do nothing
    }

    /**
     * Joins entries as key=value pairs separated by '&', with both sides URL-encoded, in the map's
     * own iteration order. For example, {a="1 2", b="x"} with "UTF-8" can give "a=1+2&b=x", and an
     * empty map gives "".
     */
    public static String encodeParameters(@NonNull Map<String, String> params, @NonNull String paramsEncoding) throws UnsupportedEncodingException {
        StringBuilder encodedParams = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), paramsEncoding));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(entry.getValue(), paramsEncoding));
                encodedParams.append('&');
            }
            String reEncodedParams = encodedParams.toString();
            // Drops the '&' left after the last pair. The length check keeps an empty map from
            // failing at this step.
            if (reEncodedParams.length() > 0) {
                reEncodedParams = reEncodedParams.substring(0, reEncodedParams.length() - 1);
            }
            return reEncodedParams;
        } catch (UnsupportedEncodingException uee) {
            Logger.error(TAG, "", uee);
            throw uee;
        }
    }

    /**
     * 获取Json对象中的数组参数
     *
     * @param params    父JSONObject
     * @param parameter 参数名称
     * @return JSONArray 数组对象
     */
    public static JSONArray getArrayParameter(@NonNull JSONObject params, String parameter) {
        // Starts empty, so a missing key, an empty value or the literal text "null" all return an
        // empty array.
        JSONArray array = new JSONArray();

        String tempStr = optString(params, parameter);
        try {
            if (params.containsKey(parameter) && StringUtils.isNotEmpty(tempStr) && !"null".equals(tempStr)) {
                array = params.getJSONArray(parameter);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getArrayParameter JSONException");
            array = JSON.parseArray(tempStr);
        }

        return array;
    }

    /**
     * A missing key or null value throws JSONException. Otherwise the value goes through
     * fastjson's boolean conversion, whose own errors propagate.
     */
    public static boolean getBoolean(JSONObject jsonObject, String valueName) {
        if (!jsonObject.containsKey(valueName)) {
            throw new JSONException();
        }
        Boolean getResult = jsonObject.getBoolean(valueName);
        if (getResult == null) {
            throw new JSONException();
        }
        return jsonObject.getBooleanValue(valueName);
    }

    /**
     * Same rules as getBoolean, using fastjson's int conversion. For example, {"n":null} throws
     * and {"n":7} gives 7.
     */
    public static int getInt(JSONObject jsonObject, String valueName) {
        if (!jsonObject.containsKey(valueName)) {
            throw new JSONException();
        }
        Integer getResult = jsonObject.getInteger(valueName);
        if (getResult == null) {
            throw new JSONException();
        }
        return jsonObject.getIntValue(valueName);
    }

    /**
     * 获取Json对象中的对象参数
     *
     * @param params    父JSONObject
     * @param parameter 参数名称
     * @return JSONObject 对象参数
     */
    public static JSONObject getJobParam(@NonNull JSONObject params, String parameter) {
        // The empty object is returned only when the key is absent or the conversion throws. A
        // present key returns getJSONObject's result unchanged.
        JSONObject empty = new JSONObject();

        try {
            if (params.containsKey(parameter)) {
                empty = params.getJSONObject(parameter);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getJobParam JSONException");
        }
        return empty;
    }

    /**
     * Same rules as getInt, with the value read as a long.
     */
    public static long getLong(JSONObject jsonObject, String valueName) {
        if (!jsonObject.containsKey(valueName)) {
            throw new JSONException();
        }
        Long getResult = jsonObject.getLong(valueName);
        if (getResult == null) {
            throw new JSONException();
        }
        return jsonObject.getLongValue(valueName);
    }

    /**
     * 获取String参数
     *
     * @param params    JSONObject
     * @param parameter key
     * @return String 获取的参数
     */
    public static String getParameter(JSONObject params, String parameter) {
        // Gives "" for null params, a missing key or a conversion error. A present key with a null
        // value also gives "", through getString's fallback.
        String temp = "";
        try {
            if (params == null) {
                return temp;
            }
            if (params.containsKey(parameter)) {
                temp = getString(params, parameter);
            }
        } catch (JSONException e) {
            Logger.error(TAG, "getParameter JSONException");
        }

        return temp;
    }

    /**
     * The same for an org.json object: "" for null params, a missing key or a null value.
     */
    public static String getParameter(org.json.JSONObject params, String parameter) {
        if (params == null || params.isNull(parameter)) {
            return "";
        }
        return params.optString(parameter);
    }

    /**
     * Unlike optString, a missing key throws here, but a present key with a null value still gives
     * "".
     */
    public static String getString(JSONObject jsonObject, String valueName) {
        if (!jsonObject.containsKey(valueName)) {
            throw new JSONException();
        }

        return optString(jsonObject, valueName);
    }

    /**
     * Json转Map<String, String>
     *
     * @param params params
     * @return Map<String, String>
     */
    public static Map<String, String> jsonToMap(JSONObject params) {
        // Every value goes through String.valueOf, so {"a":1,"b":null} becomes
        // {"a":"1","b":"null"}, and nested objects become their string form.
        Map<String, String> valueMap = new HashMap<>();

        if (null == params) {
            return valueMap;
        }

        for (Object key : params.keySet()) {
            String keyString = String.valueOf(key);

            String value;
            try {
                value = String.valueOf(params.get(keyString));
            } catch (ClassCastException e) {
                Logger.error(TAG, "ClassCastException ", e);
                value = "";
            }
            valueMap.put(keyString, value);
        }
        return valueMap;
    }

    /**
     * 将其他JSONObject对象的所有参数添加到指定JSONObject
     *
     * @param source JSONObject
     * @param target JSONObject
     * @return JSONObject
     */
    public static JSONObject mergeAll(@NonNull JSONObject source, @NonNull JSONObject target) {
        // Changes target in place and returns it. On duplicate keys the value from source wins.
        JSONObject outJson = target;
        for (String key : source.keySet()) {
            outJson.put(key, source.get(key));
        }

        return outJson;
    }

    /**
     * The same merge for org.json objects: target is changed and returned, source's values win.
     */
    public static org.json.JSONObject mergeAll(@NonNull org.json.JSONObject source,
        @NonNull org.json.JSONObject target) {
        for (Iterator<String> keys = source.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A key whose put throws is logged and skipped, and the loop goes on with the
            // remaining keys.
            try {
                target.put(key, source.opt(key));
            } catch (org.json.JSONException e) {
                Logger.error(TAG, "mergeAll JSONException");
            }
        }
        return target;
    }

    /**
     * 安全的获取Json数组中指定下标的参数，如果下标越界则返回“”
     *
     * @param params JSONArray
     * @param index  int
     * @return String
     */
    public static String optString(JSONArray params, int index) {
        String temp = "";
        if (params == null) {
            return temp;
        }
        // An index past the end gives "". For example, with size 3, index 3 passes the 3 > 2 test
        // and returns "".
        if (index > params.size() - 1) {
            return temp;
        }

        // A null element also becomes "".
        temp = params.getString(index);
        if (temp == null) {
            temp = "";
        }

        return temp;
    }

    /**
     * 安全的获取Json对象中的包含指定key的参数，如果不存在此key则返回“”
     *
     * @param params JSONObject
     * @param key    String
     * @return String
     */
    public static String optString(JSONObject params, String key) {
        // Delegates with "" as the default.
        return optString(params, key, "");
    }

    /**
     * 安全的获取Json对象中的包含指定key的参数，如果不存在此key则返回defaultStr
     *
     * @param params     JSONObject
     * @param key        String
     * @param defaultStr String
     * @return String
     */
    public static String optString(JSONObject params, String key, String defaultStr) {
        // Null params, a missing key or a key mapped to null all give defaultStr. Other values
        // come back through fastjson's getString, so {"a":5} gives "5".
        if (params == null) {
            return defaultStr;
        }
        String temp;
        if (!params.containsKey(key)) {
            return defaultStr;
        }

        temp = params.getString(key);
        if (temp == null) {
            temp = defaultStr;
        }

        return temp;
    }

}
