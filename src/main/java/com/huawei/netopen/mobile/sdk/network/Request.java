/*
 * Holds one service call for whichever delivery queue takes it: Method.TCP makes it LOCAL and any
 * other method REMOTE. TCP requests also carry the port, SSL and bind-search flags that TCPQueue
 * reads. Lombok supplies the accessors, and the add methods return this so they chain after
 * construction.
 */
package com.huawei.netopen.mobile.sdk.network;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.http.Response;

import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.NonNull;
import lombok.Setter;

/**
 * A service's request: to the cloud over HTTPS (GET/POST/PUT/DELETE) or to the gateway over TLS/TCP
 * (TCP, with its port). The queue hands the response back to the service's doResponse.
 */
@Getter
@Setter
public class Request<T> implements NetworkRequest<T> {
    private IService service;

    private int serviceNumber;

    private String serviceName;

    private Method method;

    private String url;

    private String body;

    private Callback<T> callback;

    private String deviceId;

    private int port;

    /**
     * Starts as an empty map, and setHeader refuses null, so getHeader never returns null.
     */
    private Map<String, String> header = new HashMap<>();

    private Response.Listener<JSONObject> responseListener;

    private boolean bindSearchFlag;

    private boolean supportSSLFlag;

    private Map<Object, Object> tourParams;

    public Request() {
    }

    public Request(IService service, Method method, String url, JSONObject body, Callback<T> callback) {
        this.service = service;
        this.method = method;
        this.url = url;
        // The JSON is turned into a string once, here. Later changes to the JSONObject do not
        // reach the request, and a null body stays null.
        this.body = body == null ? null : body.toString();
        this.callback = callback;
    }

    public Request<T> addDeviceId(String deviceId) {
        this.deviceId = deviceId;
        return this;
    }

    public Request<T> addServiceName(String serviceName) {
        this.serviceName = serviceName;
        return this;
    }

    public Request<T> addPort(int port) {
        this.port = port;
        return this;
    }

    public Request<T> addServiceNumber(int serviceNumber) {
        this.serviceNumber = serviceNumber;
        return this;
    }

    @Override
    public RequestType getRequestType() {
        // A null method also yields REMOTE, since the comparison with TCP is then false.
        return method == Method.TCP ? RequestType.LOCAL : RequestType.REMOTE;
    }

    @Override
    public void setHeader(@NonNull Map<String, String> header) {
        this.header = header;
    }

    /**
     * Hands data to the listener on the main thread.
     */
    public void postMainThreadSuccess(Response.Listener<JSONObject> listener, JSONObject data) {
        // On the main thread the listener runs before this method returns; on any other thread the
        // call is posted, and this method returns first.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            listener.onSuccess(data);
        } else {
            new Handler(Looper.getMainLooper()).post(() -> listener.onSuccess(data));
        }
    }

    /**
     * How the request is sent.
     */
    public enum Method {
        GET,
        POST,
        PUT,
        DELETE,
        TCP
    }
}
