/*
 * Provides the shared request path for services: sendRequest first lets dealTransOntReq rewrite
 * transmission requests, then shapes the URL and body by method and hands the request to the
 * shared RequestQueue. When a response arrives, doResponse turns transport exceptions, empty
 * bodies and error codes into ActionException calls on the request's callback, and passes
 * successful JSON to the subclass's processResult. A transmission request for a device with a
 * local token can be turned into a TCP request. Its JSON body then gets the token, an ID and a
 * version, and its port depends on the token type. Subclasses may override interceptErrorMsg to
 * take error codes before they reach the callback.
 */
package com.huawei.netopen.mobile.sdk;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.RequestUrlUtil;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.SecurityUtils;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.Util;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base service process interface
 *
 */
public abstract class BaseService implements IService {
    /**
     * Service numbers whose responses go straight to processResult, skipping the result-code and
     * Status checks in doResponse.
     */
    protected static final int SERVICE_BINDSEARCH = 5001;
    protected static final int ORIGINAL_BIND_SEARCH = 5007;
    private static final String TAG = BaseService.class.getName();

    /**
     * Replaces the "MAC" key of the body with "deviceID".
     */
    private static void replaceTransmissionBody(Request<?> request, String body) {
        // Only a body that parses as a JSON object and has a MAC key is rewritten. Otherwise the
        // request body stays as it was, and a parse failure is only logged.
        try {
            if (StringUtils.isNotEmpty(body)) {
                JSONObject json = new JSONObject(body);

                if (json.has("MAC")) {
                    String deviceId = json.getString("MAC");
                    json.remove("MAC");
                    json.put("deviceID", deviceId);
                    request.setBody(json.toString());
                }
            }
        } catch (JSONException e) {
            Logger.error(TAG, "replaceTransmissonBody error");
        }
    }

    /**
     * Rewrites transmission requests so that they are sent over TCP with the local token.
     *
     * @param request original request
     */
    public void dealTransOntReq(Request<?> request) {
        // A TCP request that already has a port only gets its MAC key renamed. It keeps its body,
        // method and port, and no token handling is done.
        if (request.getPort() != 0 && request.getMethod() == Request.Method.TCP) {
            replaceTransmissionBody(request, request.getBody());
            Logger.info(TAG, "dealTransOntReq port :" + request.getPort() + " " + "method: " + request.getMethod().name());
            return;
        } else if (!StringUtils.isEmpty(request.getUrl()) &&
        (request.getUrl().contains("rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt")
                || request.getUrl().contains("rest/deviceChannel?"))) {

            // Both the transmissionOnt and the deviceChannel URL forms are rewritten, but
            // deviceChannel URLs keep their method and body as they are.
            String newUrl = RequestUrlUtil.processTransUrl(request.getUrl());
            request.setUrl(newUrl);

            if (!newUrl.contains("rest/deviceChannel?")) {

                // A TCP method is kept. Any other method becomes POST before the body is
                // rewritten.
                if (request.getMethod() != Request.Method.TCP){
                    request.setMethod(Request.Method.POST);
                }
                replaceTransmissionBody(request, request.getBody());

            }
        } else {
            return;
        }
        // From here on, a missing local token, or no local login for a non-TCP request, leaves the
        // request as rewritten above, so it is sent without the TCP conversion.
        String localToken = LocalTokenManager.getLocalToken(request.getDeviceId());
        if (StringUtils.isEmpty(localToken)) {
            Logger.info(TAG, "local token is empty for device: ");
            return;
        }
        if (!LocalTokenManager.isLocalLogin() && request.getMethod() != Request.Method.TCP) {
            Logger.info(TAG, "local login status is false");
            return;

        }
        LocalTokenManager.LocalTokenType tokenType = LocalTokenManager.getLocalTokenType(request.getDeviceId());
        // Once a token exists and the login check passes, the request is always switched to TCP,
        // even if the body fails to parse below.
        request.setMethod(Request.Method.TCP);
        Logger.info(TAG, "local login type: " + tokenType.name());
        try {
            // The fields clientId, token and pluginName are dropped. The other fields are filled
            // in only when missing or empty, so non-empty values already in the body are kept.
            JSONObject jsonObject = new JSONObject(request.getBody());
            jsonObject.remove("clientId");
            jsonObject.remove("token");
            jsonObject.remove("pluginName");
            if (tokenType == LocalTokenManager.LocalTokenType.KERNAL) {
                if (StringUtils.isEmpty(jsonObject.optString("RPCMethod"))) {
                    jsonObject.put("RPCMethod", "SetPlug-inParameterValues");
                }
                if (StringUtils.isEmpty(jsonObject.optString("Plugin_Name"))) {
                    jsonObject.put("Plugin_Name", "com.huawei.smarthome.kernel");
                }
            } else {
                // For non-kernel tokens, the Base64 Parameter field is decoded, gets the token
                // inserted, and is re-encoded. If the decoded text is not a JSON object, the
                // JSONException leaves the body as it was, while the method is already TCP.
                JSONObject parameterObj = new JSONObject(Base64Util.decodeToString(jsonObject.optString("Parameter")));
                parameterObj.put("Token", localToken);
                jsonObject.put("Parameter", Base64Util.encode(parameterObj.toString()));
                if (StringUtils.isEmpty(jsonObject.optString("Plugin_Name"))) {
                    jsonObject.put("Plugin_Name", "plugin_manage_huawei_ont");
                }
                if (StringUtils.isEmpty(jsonObject.optString("RPCMethod"))) {
                    jsonObject.put("RPCMethod", "Post1");
                }
            }
            if (StringUtils.isEmpty(jsonObject.optString("Token"))) {
                jsonObject.put("Token", localToken);
            }
            if (StringUtils.isEmpty(jsonObject.optString("ID"))) {
                jsonObject.put("ID", Util.createID());
            }
            if (StringUtils.isEmpty(jsonObject.optString("Version"))) {
                jsonObject.put("Version", "1.0");
            }
            request.setBody(jsonObject.toString());
        } catch (JSONException e) {
            Logger.error(TAG, "sendTransRequest JSONException");
        }

        // The port depends only on the token type, and it is set even when the body rewrite above
        // failed.
        if (tokenType == LocalTokenManager.LocalTokenType.KERNAL) {
            request.setPort(27998);
        }else {
            request.setPort(17998);
        }


    }



    /**
     * Checks run in order: transport exception, then an empty or "{}" body, then the literal "911"
     * body, then JSON parsing. Each failure path calls callback.exception once, unless
     * interceptErrorMsg takes the error.
     */
    @Override
    public void doResponse(Request<?> request, Response<?> volleyResponse) {
        final String responseStr = volleyResponse.getResponseStr();

        Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::");
        final Exception exception = volleyResponse.getException();
        final Callback<?> callback = request.getCallback();
        if (null != exception) {
            // Exceptions that are not ActionException are wrapped with code "-7", the same code
            // used for JSON parse failures below.
            if (exception instanceof ActionException) {
                callback.exception((ActionException) exception);
            } else {
                callback.exception(new ActionException("-7", exception.getMessage()));
            }
            return;
        } else if (!StringUtils.isEmpty(responseStr) && !"{}".equals(responseStr)) {
            if("911".equals(responseStr)) {
                Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::"
                        + "This ONT not support SSL");
                callback.exception(
                        new ActionException("-1", "This ONT not support SSL"));
                return;
            }

            try {
                JSONObject result = new JSONObject(responseStr);

                if (SERVICE_BINDSEARCH == request.getServiceNumber() || ORIGINAL_BIND_SEARCH == request.getServiceNumber()) {
                    processResult(request, result, callback);
                } else{
                    // Non-TCP responses carry a result code read by RestUtil.getErrorCode. TCP
                    // responses skip straight to the Status check further down.
                    if (Request.Method.TCP != request.getMethod()) {
                        String resultCode = RestUtil.getErrorCode(result);

                        if ("0".equals(resultCode)) {
                            // A success without return_Parameter is handed over as is. With one,
                            // the Base64 text is decoded and the JSON replaces result, which then
                            // goes through the Status check below.
                            if (!result.has("return_Parameter")) {
                                processResult(request, result, callback);
                                return;
                            }
                            String responseString = result.optString("return_Parameter");
                            if (StringUtils.isEmpty(responseString)) {
                                Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::"
                                        + "return ParameterStr is empty");
                                callback.exception(new ActionException("-4"));
                                return;
                            }

                            String returnStr = SecurityUtils.decodeBase64(responseString);
                            result = new JSONObject(returnStr);
                        }else if ("167".equals(resultCode) && result.has("return_Parameter")){
                            String responseString = result.optString("return_Parameter");
                            if (StringUtils.isEmpty(responseString)) {
                                callback.exception(new ActionException("-4"));
                                return;
                            }

                            JSONObject resultErr = new JSONObject(Base64Util.decodeToString(responseString));

                            String errorStatus = resultErr.optString("Status");
                            String errorDesc = resultErr.optString("FailReason");

                            if (StringUtils.isEmpty(errorStatus) || "1".equals(errorStatus)) {
                                callback.exception(
                                        new ActionException("-1", errorDesc));
                                return;
                            }
                            callback.exception(new ActionException(errorStatus, errorDesc));
                            return;
                        }else {
                            // Service 4001 gets every other result code through processResult, so
                            // its subclass sees the raw result.
                            if (4001 == request.getServiceNumber()) {
                                processResult(request, result, callback);
                                return;
                            }
                            // The description comes from errDesc, falling back to errorDesc when
                            // that is empty.
                            String errDesc = result.optString("errDesc");
                            if (StringUtils.isEmpty(errDesc)) {
                                errDesc = result.optString("errorDesc");
                            }
                            if (interceptErrorMsg(resultCode, errDesc, request)) {
                                return;
                            }

                            callback.exception(new ActionException(resultCode, errDesc));
                            return;
                        }
                    }
                    // Status "0" means success. For example, Status "3" with FailReason "x" gives
                    // ActionException("3", "x"), while an empty Status or "1" maps to "-1".
                    final String status = result.optString("Status");
                    if ("0".equals(status)) {

                        processResult(request, result, callback);

                    } else {
                        String errorDesc = result.optString("FailReason");
                        if (StringUtils.isEmpty(status) || "1".equals(status)) {
                            callback.exception(
                                    new ActionException("-1", errorDesc));
                        } else {
                            callback.exception(new ActionException(status, errorDesc));
                        }
                    }
                }


            } catch (JSONException e) {
                Logger.error(TAG, "", e);
                callback.exception(new ActionException("-7", e.getMessage()));
            }
        } else {
            Logger.info(TAG, "[Response]::[" + request.getServiceNumber() + "]::"
                    + "response  is empty");
            callback.exception(new ActionException("-6"));
            return;
        }
    }

    /**
     * Receives the parsed JSON, or for wrapped success payloads the decoded inner JSON, and is
     * expected to report the outcome through the callback.
     */
    public abstract void processResult(Request<?> request, JSONObject result, Callback<?> callback);

    /**
     * dealTransOntReq must run first, because it may change the URL, method, body and port that
     * the branches below read.
     */
    public void sendRequest(Request<?> request) {

        // 拦截本地登录的请求
        dealTransOntReq(request);
        String url = request.getUrl();
        String body = request.getBody();
        Callback<?> callback = request.getCallback();
        // POST and PUT need a non-empty body, and their URL is rewritten by RestUtil.postUrl.
        if (request.getMethod() == Request.Method.POST || request.getMethod() == Request.Method.PUT) {
            if (StringUtils.isEmpty(body)) {
                callback.exception(new ActionException("-7", "no request body"));
                return;
            }
            url = RestUtil.postUrl(url);
            request.setUrl(url);
            request.setBody(body);

        } else if (request.getMethod() == Request.Method.GET || request.getMethod() == Request.Method.DELETE) {
            // GET and DELETE put the JSON body fields into the URL. If the body fails to parse,
            // the error is only logged, and the request is still queued with its old URL.
            try {
                request.setUrl(RestUtil.getUrl(url, new JSONObject(body)));

            } catch (JSONException e) {
                Logger.error(TAG, "sendRequest JSONException");
            }
        }else if (request.getMethod() == Request.Method.TCP){
            // TCP rejects only a null body, so an empty string is still queued.
            if (body == null){
                callback.exception(new ActionException("-7", "no request body"));
                return;
            }
            request.setBody(body);
        }

        // 加入到请求队列
        RequestQueue reqQueue = RequestQueue.getInstance();
        // Every send adds to the same queue instance and calls start on it.
        reqQueue.add(request);
        reqQueue.start();
    }

    /**
     * 校验错误码
     * @param code 错误码
     * @param description
     * @param request
     * @return 是否拦截错误码
     */
    protected boolean interceptErrorMsg(String code, String description, Request request){
        // The base version never intercepts. A subclass that returns true takes over the error,
        // and doResponse then makes no callback.
        return  false;
    }

}
