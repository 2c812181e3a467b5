/*
 * Describes how one source request, found by serviceNumber, is mapped to a target call: HTTP
 * method, path, extra headers and either a field-rename map or a custom JSON transfer. It also
 * carries per-send state, the built destJson and a response listener, which XCAdapter reads and
 * then clears on each send. All fields are mutable, with no synchronization.
 */
package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求报文转换实体类
 */
public class AdapterEntity {

    /**
     * 请求号
     */
    private int serviceNumber;

    /**
     * 原始请求方法
     */
    private Request.Method srcMethod;

    /**
     * 报文中需要转换的字段
     */
    private Map<String, String> fieldMap;

    /**
     * 转换后的目标请求方法
     */
    private HttpMethod destMethod;

    /**
     * 转换后的URL
     */
    private String destPath;

    /**
     * 转换后的请求报文体
     */
    private JSONObject destJson;

    /**
     * 返回监听
     */
    private Response.Listener<JSONObject> responseListener;

    /**
     * 请求头
     */
    private Map<String, String> headerMap;

    /**
     * 报文内容转换器
     */
    private IJsonTransfer jsonBuilder;

    /**
     * 构造方法
     *
     * @param serviceNumber 请求号
     * @param srcMethod 原始请求方法
     * @param destMethod 转换后的目标请求方法
     * @param destPath 转换后的URL
     */
    public AdapterEntity(int serviceNumber, Request.Method srcMethod, HttpMethod destMethod, String destPath) {
        // Leaves fieldMap null, so the copied body passes through unchanged unless a jsonBuilder
        // is set.
        this.serviceNumber = serviceNumber;
        this.srcMethod = srcMethod;
        this.destMethod = destMethod;
        this.destPath = destPath;
    }

    /**
     * 构造方法
     *
     * @param serviceNumber 请求号
     * @param fieldMap 报文中需要转换的字段映射
     * @param srcMethod 原始请求方法
     * @param destMethod 转换后的目标请求方法
     * @param destPath 转换后的URL
     */
    public AdapterEntity(int serviceNumber, Map<String, String> fieldMap, Request.Method srcMethod,
            HttpMethod destMethod, String destPath) {
        this.serviceNumber = serviceNumber;
        // The map is stored as given, not copied. Keys are source field names and values are
        // target names; a key mapped to an empty value drops that field.
        this.fieldMap = fieldMap;
        this.srcMethod = srcMethod;
        this.destMethod = destMethod;
        this.destPath = destPath;
    }

    /**
     * 添加Header
     *
     * @param key Header的Key
     * @param value Header的Value
     */
    public void addHeader(String key, String value) {
        // The map is created on the first header, so getHeaderMap returns null until then, and the
        // send path treats null as no extra headers.
        if (headerMap == null) {
            headerMap = new HashMap<>();
        }
        headerMap.put(key, value);
    }

    /**
     * A non-null value marks a body already built; transferParams will not rebuild it until a send
     * clears it.
     */
    public JSONObject getDestJson() {
        return destJson;
    }

    public HttpMethod getDestMethod() {
        return destMethod;
    }

    public String getDestPath() {
        return destPath;
    }

    public Map<String, String> getFieldMap() {
        return fieldMap;
    }

    public Map<String, String> getHeaderMap() {
        return headerMap;
    }

    public IJsonTransfer getJsonBuilder() {
        return jsonBuilder;
    }

    public Response.Listener<JSONObject> getResponseListener() {
        return responseListener;
    }

    public int getServiceNumber() {
        return serviceNumber;
    }

    public Request.Method getSrcMethod() {
        return srcMethod;
    }

    public void setDestJson(JSONObject destJson) {
        this.destJson = destJson;
    }

    public void setDestMethod(HttpMethod destMethod) {
        this.destMethod = destMethod;
    }

    public void setDestPath(String destPath) {
        this.destPath = destPath;
    }

    public void setFieldMap(Map<String, String> fieldMap) {
        this.fieldMap = fieldMap;
    }

    /**
     * Replaces the whole map, discarding headers added earlier through addHeader.
     */
    public void setHeaderMap(Map<String, String> headerMap) {
        this.headerMap = headerMap;
    }

    /**
     * When set, this transfer takes precedence and fieldMap is ignored in getDestJson.
     */
    public void setJsonBuilder(IJsonTransfer jsonBuilder) {
        this.jsonBuilder = jsonBuilder;
    }

    /**
     * Serves only the next send, which takes the listener and resets it to null.
     */
    public void setResponseListener(Response.Listener<JSONObject> responseListener) {
        this.responseListener = responseListener;
    }

    /**
     * XCAdapter looks entities up by this number's current value, and put replaces any entry that
     * has the same number.
     */
    public void setServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
    }

    public void setSrcMethod(Request.Method srcMethod) {
        this.srcMethod = srcMethod;
    }

    /**
     * json转换接口，用于用户自行转换JSON数据
     */
    public interface IJsonTransfer {
        /**
         * 转换jsonData方法
         *
         * @param srcJson json数据
         * @return JSONObject 新的json数据
         */
        JSONObject transferJson(JSONObject srcJson);
    }
}
