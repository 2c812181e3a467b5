package com.huawei.netopen.mobile.sdk.impl.xcservice.adapter;

import androidx.annotation.Nullable;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.mobile.sdk.network.OkHttpQueue;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.HttpJsonRequest;
import com.huawei.netopen.mobile.sdk.network.http.HttpMethod;
import com.huawei.netopen.mobile.sdk.network.http.HttpStringRequest;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.network.http.request.XCHttpJsonRequest;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Singleton;

import javax.inject.Inject;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.NonNull;

import org.apache.commons.lang3.StringUtils;

/**
 * XC请求报文适配器类
 */
@Singleton
@AllArgsConstructor(onConstructor = @__({@Inject}), access = AccessLevel.PUBLIC)
public class XCAdapter {

    private static final String TAG = XCAdapter.class.getSimpleName();

    private final List<AdapterEntity> adapterEntityList = new ArrayList<>();

    @NonNull
    private final CommonWrapper commonWrapper;

    @NonNull
    private final OkHttpQueue okHttpQueue;

    @NonNull
    private final RestUtil restUtil;

    // The builder must already carry its host and headers, because this helper fills in only path,
    // method, parameters and listener before queuing.
    private void sendXCRequest(HttpJsonRequest.HttpJsonRequestBuilder httpJsonRequestBuilder, String path,
            HttpMethod method, JSONObject parameters, Response.Listener<JSONObject> listener) {
        httpJsonRequestBuilder.path(path);
        httpJsonRequestBuilder.method(method);
        httpJsonRequestBuilder.parameters(parameters);
        httpJsonRequestBuilder.listener(listener);
        okHttpQueue.add(new XCHttpJsonRequest(httpJsonRequestBuilder));
    }

    /**
     * get method
     *
     * @param serviceNumber serviceNumber
     * @return AdapterEntity
     */
    public AdapterEntity get(int serviceNumber) {
        // Linear scan that returns the first entity with a matching service number, or null when
        // none matches.
        AdapterEntity targetAdapterEntity = null;
        for (AdapterEntity adapterEntity : adapterEntityList) {
            if (serviceNumber == adapterEntity.getServiceNumber()) {
                targetAdapterEntity = adapterEntity;
                break;
            }
        }
        return targetAdapterEntity;
    }

    /**
     * 根据AdapterEntity信息和请求参数的JSON数据，生成目标服务器的请求JSON报文
     *
     * @param adapterEntity AdapterEntity信息
     * @param srcJsonData 请求参数的JSON数据
     * @param path 请求资源路径
     * @return JSONObject 目标JSON报文
     */
    public JSONObject getDestJson(@NonNull AdapterEntity adapterEntity, @NonNull JSONObject srcJsonData, String path) {
        // The source is copied through its string form so the transfer step never changes the
        // caller's object. If the copy fails, destJson stays null: a custom transfer then receives
        // null, and field replacement is skipped.
        JSONObject destJson = null;

        try {
            destJson = FastJsonAdapter.parseObject(srcJsonData.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "copy JSONdata failed");
        }
        // A custom transfer takes precedence, and fieldMap is ignored whenever jsonBuilder is set.
        if (adapterEntity.getJsonBuilder() != null) {
            destJson = adapterEntity.getJsonBuilder().transferJson(destJson);
        } else {
            Map<String, String> fieldMap = adapterEntity.getFieldMap();
            if (fieldMap != null) {
                if (destJson != null) {
                    destJson = replaceField(destJson, fieldMap);
                }
            }
        }
        return destJson;
    }

    /**
     * 添加AdapterEntity数据，如果集合中存在该对象，替换原数据
     *
     * @param adapterEntity AdapterEntity数据
     */
    public void put(@Nullable AdapterEntity adapterEntity) {
        // A null entity is ignored. An entity with the same service number is removed first, so
        // the list holds at most one per number.
        if (adapterEntity == null) {
            return;
        }
        AdapterEntity oldAdapterEntity = get(adapterEntity.getServiceNumber());
        if (oldAdapterEntity != null) {
            adapterEntityList.remove(oldAdapterEntity);
        }
        adapterEntityList.add(adapterEntity);
    }

    /**
     * 原始请求报文字段替换方法（map中的key转化为value）
     *
     * @param srcJsonData 原始请求报文JSON
     * @param fieldMap 需要替换的字段
     * @return JSONObject 新的请求报文
     */
    public JSONObject replaceField(@NonNull JSONObject srcJsonData, @Nullable Map<String, String> fieldMap) {
        // Source keys found in fieldMap are renamed to the mapped value, and other keys are kept.
        // Mapping entries whose key never appears in the source are added as new fields, using the
        // key as the name and the value as the value. For example, source {a:1} with map {a:"b",
        // c:"d"} gives {b:1, c:"d"}.
        if (fieldMap == null || fieldMap.isEmpty()) {
            return srcJsonData;
        }
        Map<String, String> unmatched = new HashMap<>(fieldMap);
        Iterator<String> it = srcJsonData.keySet().iterator();
        JSONObject newJson = new JSONObject();
        while (it.hasNext()) {
            String key = it.next().toString();
            Object value = srcJsonData.get(key);
            if (fieldMap.containsKey(key)) {
                String newKey = fieldMap.get(key);
                // The matched key is removed from a local copy of the map so the loop below adds
                // only unmatched entries.
                unmatched.remove(key);
                if (StringUtils.isEmpty(newKey)) {
                    continue;
                }
                newJson.put(newKey, value);
            } else {
                newJson.put(key, value);
            }
        }
        for (Map.Entry<String, String> entry : unmatched.entrySet()) {
            newJson.put(entry.getKey(), entry.getValue());
        }
        return newJson;
    }

    /**
     * 适配器发送请求
     *
     * @param adapterEntity 适配类型
     * @param request 原始请求实体
     */
    public void sendRequest(@NonNull AdapterEntity adapterEntity, @NonNull Request request) {
        JSONObject jsonObject = null;
        try {
            // A body that fails to parse is only logged, and the request is still sent with a null
            // JSON.
            if (StringUtils.isNotEmpty(request.getBody())) {
                jsonObject = FastJsonAdapter.parseObject(request.getBody());
            }
        } catch (JSONException e) {
            Logger.error(TAG, "sendRequest failed");
        }
        sendRequest(adapterEntity, request.getUrl(), jsonObject);
    }

    /**
     * 适配服务，需在使用之前放入map
     *
     * @param adapterEntity 适配列表
     * @param url 服务器URL
     * @param srcJsonData 请求数据
     */
    public void sendRequest(@NonNull AdapterEntity adapterEntity, @NonNull String url,
            @Nullable JSONObject srcJsonData) {
        transferParams(adapterEntity, srcJsonData, url);
        // The listener is taken and cleared, so each one serves a single send. A later send on the
        // same entity has no listener unless one is set again. The built body is cleared the same
        // way, so the next send builds it again.
        Response.Listener<JSONObject> cache = adapterEntity.getResponseListener();
        adapterEntity.setResponseListener(null);
        JSONObject destJson = adapterEntity.getDestJson();
        adapterEntity.setDestJson(null);
        sendXCRequest(adapterEntity.getDestPath(), adapterEntity.getDestMethod(), destJson,
                cache, adapterEntity.getHeaderMap());
    }

    /**
     * 适配器发送请求
     *
     * @param request 请求的request实体
     * @return boolean 是否被注册过
     */
    public boolean sendRequest(@NonNull Request<?> request) {
        // Returns false and sends nothing when the service number is unregistered or the entity
        // has no destination method.
        AdapterEntity adapterEntity = get(request.getServiceNumber());
        if (adapterEntity == null || adapterEntity.getDestMethod() == null) {
            return false;
        }
        JSONObject jsonObject = null;
        if (StringUtils.isNotEmpty(request.getBody())) {
            try {
                jsonObject = FastJsonAdapter.parseObject(request.getBody());
            } catch (JSONException e) {
                Logger.error(TAG, "sendRequest failed");
            }
        }
        sendRequest(adapterEntity, request.getUrl(), jsonObject);
        return true;
    }

    /**
     * 发送字符串
     *
     * @param url 请求URL
     * @param method 请求方法
     * @param parameters 请求参数
     * @param listener response回调
     */
    public void sendStringRequest(String url, HttpMethod method, JSONObject parameters,
            Response.Listener<String> listener) {
        HttpStringRequest.HttpStringRequestBuilder httpStringRequestBuilder = new HttpStringRequest.HttpStringRequestBuilder(
                restUtil);
        // Only the basic XC headers are attached to string requests.
        httpStringRequestBuilder.headers(commonWrapper.getBasicXcMap())
                .path(url)
                .method(method)
                .parameters(parameters)
                .listener(listener);
        okHttpQueue.add(new HttpStringRequest(httpStringRequestBuilder));
    }

    /**
     * 发送xc请求
     *
     * @param path 请求的url
     * @param method 请求方法
     * @param parameters 请求参数
     * @param listener response回调
     */
    public void sendXCRequest(@NonNull String path, @NonNull HttpMethod method, @Nullable JSONObject parameters,
            Response.Listener<JSONObject> listener) {
        sendXCRequest(commonWrapper.getBasicXcMap(), path, method, parameters, listener);
    }

    /**
     * 发送xc请求
     *
     * @param path 请求的url
     * @param method 请求方法
     * @param parameters 请求参数
     * @param listener response回调
     * @param addedHeader 额外添加的header数据
     */
    public void sendXCRequest(@NonNull String path, @NonNull HttpMethod method, @Nullable JSONObject parameters,
            Response.Listener<JSONObject> listener, @Nullable Map<String, String> addedHeader) {
        Map<String, String> headers = commonWrapper.getBasicXcMap();
        if (addedHeader != null) {
            headers.putAll(addedHeader);
        }
        sendXCRequest(headers, path, method, parameters, listener);
    }

    /**
     * 发送xc请求
     *
     * @param host 请求的host
     * @param url 请求的url
     * @param method 请求方法
     * @param parameters 请求参数
     * @param listener response回调
     */
    public void sendXCRequest(String host, String url, HttpMethod method, JSONObject parameters,
            Response.Listener<JSONObject> listener) {
        HttpJsonRequest.HttpJsonRequestBuilder httpJsonRequestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder(
                restUtil);
        // Host and the basic XC headers are set here. Path, method, parameters and listener are
        // filled in by the private helper.
        httpJsonRequestBuilder.host(host);
        httpJsonRequestBuilder.headers(commonWrapper.getBasicXcMap());
        sendXCRequest(httpJsonRequestBuilder, url, method, parameters, listener);
    }

    /**
     * 发送xc请求
     *
     * @param header 请求的headers
     * @param path 请求的url
     * @param method 请求方法
     * @param parameters 请求参数
     * @param responseListener response回调
     */
    public void sendXCRequest(@Nullable Map<String, String> header, @NonNull String path, @NonNull HttpMethod method,
            @Nullable JSONObject parameters, Response.Listener responseListener) {
        HttpJsonRequest.HttpJsonRequestBuilder httpJsonRequestBuilder = new HttpJsonRequest.HttpJsonRequestBuilder(
                restUtil);
        httpJsonRequestBuilder.path(path)
                .method(method)
                .parameters(parameters)
                .headers(header)
                .listener(responseListener);
        okHttpQueue.add(new XCHttpJsonRequest(httpJsonRequestBuilder));
    }

    /**
     * 参数转换方法，生成目标参数数据
     *
     * @param adapterEntity 适配数据
     * @param srcJsonData 原始请求参数JSON数据
     * @param path 请求路徑
     */
    public void transferParams(@NonNull AdapterEntity adapterEntity, @Nullable JSONObject srcJsonData, String path) {
        // An entity whose destJson is already set keeps it until it is sent. Without source data
        // nothing is built.
        if (adapterEntity.getDestJson() != null || srcJsonData == null) {
            return;
        }
        adapterEntity.setDestJson(getDestJson(adapterEntity, srcJsonData, path));
    }

}
