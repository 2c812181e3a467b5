/*
 * Sends gateway port, LAN and set-top-box port queries and settings to one REST transmission path,
 * and restores a saved local gateway login. The query and set methods first check that SDK init
 * was called ("-9") and that the device id is present ("-5"). They then build a command body with
 * CmdWrapper and wrap it in a GET Request with service number 7152. A listener turns the JSON
 * reply into result objects, and sendRequest sends the request. Network errors go straight to the
 * caller's callback. isLocalLogin instead checks a stored local token's age, confirms it with
 * getCpuPercent, and saves or rolls back session values in shared preferences.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.entity.LocalInfoEntity;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.LocalTokenManager;
import com.huawei.netopen.common.util.NotificationUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.http.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApLanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApStbModel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPasswordParam;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.CheckGatewayPwdResultInnner;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LoginGatewayResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PortProperty;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Controller Service
 *
 */
public class ControllerService extends BaseControllerService {

    /**
     * Shared by getAllApStbPort and getValidApStbPort, which differ only in the command name
     * passed as method. Each entry of the reply's "List" array becomes one ApStbModel: "DestMac"
     * goes to apMac, and "StbPort" is split on commas, so "1,3" gives ["1", "3"]. A missing or
     * empty "StbPort" gives a one-element list holding "", because splitting "" returns [""].
     */
    private void requestApStbPorts(String deviceId, String method, final Callback<List<ApStbModel>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The query command takes only the command name and device id.
        JSONObject reqBody = CmdWrapper.getGetCommond(method, deviceId);
        Request<JSONObject> request = new Request<>(this, 7152, Request.Method.GET,
                "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?",
                reqBody, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray arrayList = response.optJSONArray("List");
                List<ApStbModel> apStbModelList = new ArrayList<ApStbModel>();
                // The null check in the loop condition makes a reply without "List" produce an
                // empty list rather than an exception.
                for (int i = 0; arrayList != null && i < arrayList.length(); i++) {
                    ApStbModel apStbModel = new ApStbModel();
                    // getJSONObject throws when an element is not an object. The callback then
                    // gets "-7" and never handle, and entries parsed before it are dropped.
                    try {
                        apStbModel.setApMac(arrayList.getJSONObject(i).optString("DestMac"));
                        apStbModel.setStbPortList(Arrays.asList(arrayList.getJSONObject(i).optString("StbPort").split(",")));
                    } catch (JSONException e) {
                        callback.exception(new ActionException("-7"));
                        return;
                    }
                    apStbModelList.add(apStbModel);
                }

                // Reached only when every entry parsed, with entries in reply order.
                callback.handle(apStbModelList);


            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }


    /**
     * Always fails with "-8" at once, without sending any request or reading the parameter.
     */
    @Override
    protected void checkPasswdByGateWay(CheckGatewayPasswordParam checkGatewayPasswordParam, Callback<CheckGatewayPwdResultInnner> callback) {
        callback.exception(new ActionException(("-8")));
        return;
    }


    @Override
    public void getAllApStbPort(String deviceId, final Callback<List<ApStbModel>> callback) {
        // Asks for all configured AP set-top-box ports.
        requestApStbPorts(deviceId, "GET_AP_STB_PORT_INFO", callback);
    }


    @Override
    public void getApLanInfo(String deviceId, final Callback<List<ApLanInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject reqBody = CmdWrapper.getGetCommond("GET_LAN_PORT_INFO_LIST", deviceId);
        Request<JSONObject> request = new Request<>(this, 7152, Request.Method.GET,
                "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?",
                reqBody, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {

                // Starts empty so that a missing or zero-length "PortInfoList" still reports an
                // empty list instead of null.
                List<ApLanInfo> apLanInfoList = new ArrayList<>();
                JSONArray array;
                array = response.optJSONArray("PortInfoList");
                if (array != null && array.length() != 0) {
                    String apLanInfoListStr = array.toString();
                    // fastjson rebuilds the array text as ApLanInfo beans, matching JSON keys to
                    // bean properties.
                    apLanInfoList = com.alibaba.fastjson.JSONObject.parseArray(apLanInfoListStr, ApLanInfo.class);
                }
                callback.handle(apLanInfoList);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }

    @Override
    public void getGatewayLanInfo(String deviceId, final Callback<List<LanInfo>> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject reqBody = CmdWrapper.getGetCommond("GET_ETHERNET_INFO_LIST", deviceId);
        Request<JSONObject> request = new Request<JSONObject>(this, 7152, Request.Method.GET,
                "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?",
                reqBody, callback, deviceId);

        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // Same pattern as getApLanInfo, but it reads the "List" key and returns early on
                // empty.
                List<LanInfo> lanInfos = new ArrayList<>();
                JSONArray array;
                array = response.optJSONArray("List");

                if (array == null || array.length() == 0) {
                    callback.handle(lanInfos);
                    return;
                } else {
                    // Parses the array text into LanInfo beans with fastjson.
                    lanInfos = com.alibaba.fastjson.JSONObject.parseArray(array.toString(), LanInfo.class);
                }
                callback.handle(lanInfos);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }

    @Override
    public void getPortProperty(String deviceId, final Callback<PortProperty> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject reqBody = CmdWrapper.getGetCommond("GET_PORT_PROPERTY", deviceId);
        Request<JSONObject> request = new Request<>(this, 7152, Request.Method.GET,
                "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?",
                reqBody, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                String iptvUpPort;
                List<String> mutiServicePort;
                // Both fields are always set on the result, even when the reply lacks them.
                PortProperty portProperty = new PortProperty();
                iptvUpPort = response.optString("IPTVUpPort");
                // "1,2" gives ["1", "2"], and an empty or missing "MutiServicePort" gives an empty
                // list. "IPTVUpPort" becomes "" when absent.
                String mutiServicePortStr = response.optString("MutiServicePort");
                mutiServicePort = mutiServicePortStr.isEmpty() ? new ArrayList<String>()
                    : Arrays.asList(mutiServicePortStr.split(","));
                portProperty.setIptvUpPort(iptvUpPort);
                portProperty.setMutiServicePort(mutiServicePort);
                callback.handle(portProperty);

            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });

        sendRequest(request);
    }

    @Override
    public void getValidApStbPort(String deviceId, final Callback<List<ApStbModel>> callback) {
        // Same parsing as getAllApStbPort, but it sends the status command instead of the info
        // command.
        requestApStbPorts(deviceId, "GET_AP_STB_PORT_STATUS", callback);
    }


    @Override
    public void isLocalLogin(final String deviceId, final Callback<LoginGatewayResult> callback) {

        // Unlike the other methods, this one does not check SDK init. It works only from the
        // history entry stored for deviceId.
        final LocalInfoEntity localInfo = LocalTokenManager.getHistoryLocalInfoEntity(deviceId);
        final String localToken = localInfo.getLocalToken();
        // An empty device id or an empty stored token reports "-10" without sending anything.
        if (CommonUtil.isParamsEmpty(deviceId, localToken)) {
            callback.exception(new ActionException("-10"));
            return;
        }
        // 判断本地登录是否过期
        if (System.currentTimeMillis() - localInfo.getTimeStamp() > 5 * 24 * 60 * 60 * 1000) {
            // 5 * 24 * 60 * 60 * 1000 is 432,000,000 ms, which fits in an int. A token saved
            // longer ago than that is removed and the call fails with "-10".
            LocalTokenManager.removeLocalToken(deviceId);
            callback.exception(new ActionException("-10"));
            return;
        }
        // The registered error-message handler, if there is one, is removed before the probe
        // request below is sent.
        if (NotificationUtil.isErrorMessageRegistered()) {
            NotificationUtil.unregisterErrorMessageHandle();
        }
        // The local info, the login flag and "local_token" are written before the probe. The
        // exception branch below undoes the token and the flag.
        LocalTokenManager.saveLocalInfo(deviceId);
        LocalTokenManager.setLocalLoginStatus(true);
        BaseSharedPreferences.setString("local_token", localToken);
        // getCpuPercent serves only as a probe. Its value is ignored, and success or failure alone
        // decides the login result.
        getCpuPercent(deviceId, new Callback<String>() {
            @Override
            public void handle(String s) {
                // Refreshes the stored login time and records the device id under "mac".
                LocalTokenManager.refreshLocalLoginTime(deviceId);
                BaseSharedPreferences.setString("mac", deviceId);
                // A null stored account is saved as "". The password is saved as read.
                String localUsername = localInfo.getLocalAccount() == null ? "" : localInfo.getLocalAccount();
                BaseSharedPreferences.setString("LOCAL_USER_NAME", localUsername);
                BaseSharedPreferences.setString("LOCAL_USER_PWD", localInfo.getLocalPwd());
                LoginGatewayResult loginGatewayResult = new LoginGatewayResult();
                loginGatewayResult.setSuccess(true);
                loginGatewayResult.setDeviceId(deviceId);
                callback.handle(loginGatewayResult);
            }

            @Override
            public void exception(ActionException e) {
                // Rolls back the token, the "local_token" preference and the login flag, then
                // passes the probe's error to the caller.
                LocalTokenManager.removeLocalToken(deviceId);
                BaseSharedPreferences.remove("local_token");
                LocalTokenManager.setLocalLoginStatus(false);
                callback.exception(e);
            }
        });
    }

    @Override
    public void setApStbPort(String deviceId, List<ApStbModel> apStbModelList, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Only deviceId is checked. apStbModelList is passed to CmdWrapper unchecked.
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject reqBody = CmdWrapper.createSetApStbPort("SET_AP_STB_PORT", deviceId, apStbModelList);
        // Uses the same GET method, path and service number as the queries, so only the command
        // name in the body marks this as a write.
        Request<JSONObject> request = new Request<>(this, 7152, Request.Method.GET,
                "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?",
                reqBody, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply body is ignored. Any reply that reaches onSuccess counts as success.
                BaseResult baseResult = new BaseResult();
                baseResult.setSuccess(true);
                callback.handle(baseResult);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
        sendRequest(request);
    }


    @Override
    public void setPortProperty(String deviceId, PortProperty portProperty, final Callback<BaseResult> callback) {
        if (!MobileSDKInitalCache.hasCalledInitMethod()) {
            callback.exception(new ActionException("-9"));
            return;
        }
        // Both the device id and portProperty must be present, or "-5" is reported.
        if (CommonUtil.isParamsEmpty(deviceId, portProperty)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        // CmdWrapper builds the SET_PORT_PROPERTY body from the device id and portProperty.
        JSONObject reqBody = CmdWrapper.createSetPortProperty("SET_PORT_PROPERTY", deviceId, portProperty);
        Request<JSONObject> request = new Request<JSONObject>(this, 7152, Request.Method.GET,
                "rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?",
                reqBody, callback, deviceId);
        request.setResponseListener(new Response.Listener<JSONObject>() {
            @Override
            public void onSuccess(JSONObject response) {
                // The reply body is ignored here too. Reaching onSuccess is reported as success.
                BaseResult baseResult = new BaseResult();
                baseResult.setSuccess(true);
                callback.handle(baseResult);
            }

            @Override
            public void onError(ActionException e) {
                callback.exception(e);
            }
        });
        sendRequest(request);
    }
}
