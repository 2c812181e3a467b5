/*
 * Sends LAN-device queries and settings for a gateway as POST requests through a
 * BaseDelegateService and turns each response into pojos passed to a Callback. Each public method
 * checks its arguments and reports ActionException "-5" if they fail. It then builds a packet with
 * the wrapper or helper, tags the Request with the device id and a service name, attaches a
 * response listener and sends. Responses are either delimited strings split on "/" and ":" or JSON
 * arrays. Two flows keep state across the async gap: the bandwidth query stores the MAC in shared
 * preferences for its handler, and the manufacturing-info query stores the gateway MAC in a field
 * and caches results so a failed later request can answer from cache.
 */
package com.huawei.netopen.mobile.sdk.impl.service.controller;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.CommonUtil;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.ReportAppFunctionSdkUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.AppType;
import com.huawei.netopen.mobile.sdk.BaseResult;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.LanDeviceControllerHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.helper.MinifttoCacheRequestHeaderBuilderHelper;
import com.huawei.netopen.mobile.sdk.impl.service.controller.wrapper.LanDeviceWrapper;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.service.BaseDelegateService;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceBandWidth;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceCount;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceName;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDeviceTraffic;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RenameLanDeviceResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SetLanDeviceBandWidthLimitResult;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiDevice;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StaBaseInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.NonNull;
import lombok.RequiredArgsConstructor;

import org.apache.commons.lang3.StringUtils;

import javax.inject.Inject;

/**
 * This class is to execute, request and call back for the Lan device service
 *
 */
@RequiredArgsConstructor(onConstructor_ = @Inject)
public class LanDeviceControllerDelegate {
    /**
     * Log tag used by the wifi device list parser.
     */
    private static final String TAG = LanDeviceControllerDelegate.class.getSimpleName();

    /**
     * Builds the traffic, name and manufacturing-info packets, and parses single LAN device
     * entries and device type info from responses.
     */
    @NonNull
    private final LanDeviceControllerHelper helper;

    /**
     * Builds the request packets for the VIP list, bandwidth, device count and list, level, wifi
     * list, rename and bandwidth-set calls.
     */
    @NonNull
    private final LanDeviceWrapper wrapper;



    /**
     * Holds the "TEMP_MAC" string for the bandwidth handler and the "QUERY_MANUFACTURING_INFO"
     * map, which outlives single calls and serves as the manufacturing-info fallback.
     */
    @NonNull
    private final BaseSharedPreferences baseSharedPreferences;

    /**
     * Used only by queryLanDeviceListExCanUseCache to add the cache and experience flags to the
     * request header.
     */
    @NonNull
    private final MinifttoCacheRequestHeaderBuilderHelper minifttoCacheRequestHeaderBuilderHelper;

    /**
     * Set by queryLanDeviceManufacturingInfoList before it sends. The response handler reads
     * this field, not a method argument, to key the cached manufacturing info.
     */
    private String deviceMac = "";

    /**
     * Raw Callback parameter, so it accepts the typed traffic callback from queryDeviceTraffic's
     * listener without a cast.
     */
    private void handleDeviceTrafficResponse(Callback callback, JSONObject response) {
        // parse response
        buildQueryDeviceTrafficResponseListener(callback, response);
    }

    // query device traffic response
    private void buildQueryDeviceTrafficResponseListener(Callback<Map<String, LanDeviceTraffic>> callback, JSONObject response) {
        // Example: "M1:a:b:120:340/M2:a:b" gives M1 with up 120 and down 340, and M2 with default
        // speeds. An entry with fewer than three fields is dropped, and an empty or missing
        // TrafficList yields an empty map.
        Map<String, LanDeviceTraffic> map = new HashMap<>();
        String trafficList = JsonUtil.getParameter(response, "TrafficList");
        if (StringUtils.isNotEmpty(trafficList)) {
            for (String trafficEntry : trafficList.split("/")) {
                String[] messageArray = trafficEntry.split(":");
                // Entries with three or four fields still get a map entry, but no speeds are set.
                if (messageArray.length >= 3) {
                    String mac = messageArray[0];
                    LanDeviceTraffic deviceTraffic = new LanDeviceTraffic();
                    if (messageArray.length >= 5) {
                        // Fields 3 and 4 are the upload and download speeds; fields 1 and 2 are
                        // not read.
                        deviceTraffic.setUpSpeed(StringSDKUtils.stringToLong(messageArray[3].trim()));
                        deviceTraffic.setDownSpeed(StringSDKUtils.stringToLong(messageArray[4].trim()));
                    }
                    // A MAC that appears twice keeps the values from its last entry.
                    map.put(mac, deviceTraffic);
                }
            }
        }
        callback.handle(map);
    }

    /**
     *
     * Parse the LAN devices from the "/"-separated info string
     */
    private List<LanDevice> callbackLanDevices(boolean isAp, String info) {
        // Every entry is passed to parseLanDevice with the same isAp flag, and entries it returns
        // null for are skipped. If the StringUtils.isNotEmpty check fails, an empty list is returned.
        List<LanDevice> lanDeviceList = new ArrayList<>();
        // A null or empty info string skips parsing and returns an empty list.
        if (StringUtils.isNotEmpty(info)) {
            for (String messageInfo : info.split("/")) {
                LanDevice lanDevice = helper.parseLanDevice(messageInfo, isAp);
                if (null != lanDevice) {
                    lanDeviceList.add(lanDevice);
                }
            }
        }
        return lanDeviceList;
    }

    /**
     * The MAC is not read from the response. It comes from "TEMP_MAC", which
     * queryLanDeviceBandWidthLimit writes just before sending, so the result carries whatever MAC
     * was stored last.
     */
    private void handleBandWidthResponse(Callback callback, JSONObject response) {
        LanDeviceBandWidth lanDeviceBandWidth = new LanDeviceBandWidth();
        String usBandwidth = JsonUtil.getParameter(response, "UsBandwidth");
        String dsBandwidth = JsonUtil.getParameter(response, "DsBandwidth");
        lanDeviceBandWidth.setMac(baseSharedPreferences.getString("TEMP_MAC"));
        // An empty bandwidth field leaves the pojo default. A non-numeric one makes
        // Integer.parseInt throw NumberFormatException before the callback runs.
        if (StringUtils.isNotEmpty(dsBandwidth)) {
            lanDeviceBandWidth.setDsBandwidth(Integer.parseInt(dsBandwidth));
        }
        if (StringUtils.isNotEmpty(usBandwidth)) {
            lanDeviceBandWidth.setUsBandwidth(Integer.parseInt(usBandwidth));
        }
        callback.handle(lanDeviceBandWidth);
    }

    /**
     * Reads the "Info" string and parses its entries with the isAp flag set to true.
     */
    private void handleLanDeviceListResponse(Callback callback, JSONObject response) {
        callback.handle(callbackLanDevices(true, JsonUtil.getParameter(response, "Info")));
    }


     /**
      * Returns true after it has already reported "-5", so the caller only has to return.
      */
     private boolean isQueryLanDeviceParamError(String deviceId, Callback<?> callback) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return true;
        }
        return false;
    }

    /**
     * Reads "AttachDevInfo" rather than "Info" and parses entries with isAp false.
     */
    private void handleLanDeviceListExResponse(Callback callback, JSONObject response) {
        callback.handle(callbackLanDevices(false, JsonUtil.getParameter(response, "AttachDevInfo")));
    }

    /**
     * Reads the deviceMac field set by the query method, not an argument. It replaces the cached
     * entry for that gateway MAC with the JSON of the new list, even when the list is empty, and
     * then writes the whole map back.
     */
    private void handleManufacturingInfoResponse(Callback callback, JSONObject response) {
        List<DeviceTypeInfo> deviceTypeInfoList = helper.getDeviceTypeInfo(response, deviceMac);
        Map<String, String> deviceMacAndDeviceTypeMap = baseSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO");
        deviceMacAndDeviceTypeMap.put(deviceMac, JSON.toJSONString(deviceTypeInfoList));
        baseSharedPreferences.putHashMapData("QUERY_MANUFACTURING_INFO", deviceMacAndDeviceTypeMap);
        callback.handle(deviceTypeInfoList);
    }

    /**
     * Query the VIP station list
     */
    public void getVipStaList(String deviceId, final Callback<List<String>> callback, BaseDelegateService baseDelegateService) {
        // Rejects an empty device id with "-5" before any packet is built.
        if (CommonUtil.isParamsEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        JSONObject command = wrapper.getCommand(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), command, callback).addDeviceId(deviceId).addServiceName("getVipSta");
        request.setResponseListener(response -> {
            JSONArray staList;
            // -7 is reported when reading staList throws JSONException or staList is missing;
            // otherwise every element is re-parsed as a String.
            try {
                staList = response.getJSONArray("staList");
            } catch (JSONException e) {
                // -7 is reported when reading staList throws JSONException or staList is missing.
                // Otherwise every element is re-parsed as a String.
                callback.exception(new ActionException("-7"));
                return;
            }
            if (staList == null) {
                callback.exception(new ActionException("-7"));
                return;
            }
            // Round-trips the array through its JSON text to get a typed List<String>.
            callback.handle(JSON.parseArray(staList.toString(), String.class));
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query devices traffic
     */
    public void queryDeviceTraffic(String deviceId, final List<String> deviceSerialNumber, final Callback<Map<String, LanDeviceTraffic>> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only deviceId is checked here; the serial number list, null or empty, goes straight to
        // the helper.
        JSONObject requestPacket = helper.getStaTraffic(deviceId, deviceSerialNumber);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("queryDeviceTraffic");
        request.setResponseListener(response -> {
            // parse response
            handleDeviceTrafficResponse(callback, response);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan device bandwidth limit
     */
    public void queryLanDeviceBandWidthLimit(String deviceId, final LanDevice lanDevice, final Callback<LanDeviceBandWidth> callback, BaseDelegateService baseDelegateService) {
        // Rejects a missing device id, a null device or an empty MAC. Unlike the one-argument
        // form, this form attaches the "-5" message from ErrorCode.
        if (StringUtils.isEmpty(deviceId) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac())) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage("-5")));
            return;
        }
        // Must be written before sending, because handleBandWidthResponse reads this key to set
        // the result's MAC.
        baseSharedPreferences.setString("TEMP_MAC", lanDevice.getMac());
        JSONObject queryBandWidthPacket = wrapper.queryLanDeviceBandWidthLimitPacket(deviceId, lanDevice.getMac());
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), queryBandWidthPacket, callback).addDeviceId(deviceId)
                .addServiceName("getLanDeviceBandWidthLimit");
        request.setResponseListener(response -> {
            handleBandWidthResponse(callback, response);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan device count
     */
    public void queryLanDeviceCount(String deviceId, final Callback<LanDeviceCount> callback, BaseDelegateService baseDelegateService) {
        if (isQueryLanDeviceParamError(deviceId, callback)) {
            return;
        }
        // Uses the same packet as queryLanDeviceList; the two differ only in their handlers, which
        // read "Num" here and "Info" there.
        JSONObject requestPacket = wrapper.queryLanDeviceListPacket(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("queryLanDeviceCount");
        request.setResponseListener(response -> {
            // Parse the response
            String num = JsonUtil.getParameter(response, "Num");
            LanDeviceCount LanDeviceCount = new LanDeviceCount();
            // The "Num" string is converted with stringToInt and wrapped as the count.
            LanDeviceCount.setCount(StringSDKUtils.stringToInt(num));
            callback.handle(LanDeviceCount);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan device level
     */
    public void queryLanDeviceLevel(@NonNull String deviceId, @NonNull StaBaseInfo staBaseInfo, @NonNull final Callback<List<LanDeviceLevel>> callback, BaseDelegateService baseDelegateService) {
        // Checks the values again at runtime and reports "-5", even though the parameters carry
        // Lombok @NonNull.
        if (CommonUtil.isParamsEmpty(deviceId, staBaseInfo)) {
            callback.exception(new ActionException("-5"));
            return;
        }

        JSONObject requestPacket = wrapper.queryLanDeviceLevelPacket(deviceId, staBaseInfo);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("queryLanDeviceLevel");
        request.setResponseListener(response -> {
            // "NodeList" is read as a string and parsed as a JSON array of LanDeviceLevel.
            callback.handle(FastJsonAdapter.parseArray(JsonUtil.optString(response, "NodeList"), LanDeviceLevel.class));
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan devices
     */
    public void queryLanDeviceList(String deviceId, final Callback<List<LanDevice>> callback, BaseDelegateService baseDelegateService) {
        if (isQueryLanDeviceParamError(deviceId, callback)) {
            return;
        }
        // Builds the same packet as queryLanDeviceCount; the response listener reads "Info"
        // instead of "Num".
        JSONObject requestPacket = wrapper.queryLanDeviceListPacket(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("queryLanDeviceList");
        request.setResponseListener(response -> {
            handleLanDeviceListResponse(callback, response);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan devices second edition
     */
    public void queryLanDeviceListEx(String deviceId, final Callback<List<LanDevice>> callback, BaseDelegateService baseDelegateService) {
        // Never asks for cached data: isGetCache is passed as false.
        queryLanDeviceListExCanUseCache(deviceId, callback, baseDelegateService, false);
    }

    /**
     * query lan devices second edition
     */
    public void queryLanDeviceListExCanUseCache(String deviceId, final Callback<List<LanDevice>> callback, BaseDelegateService baseDelegateService, boolean isGetCache) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Uses the Ex packet, and its handler reads "AttachDevInfo".
        JSONObject requestPacket = wrapper.queryLanDeviceListExPacket(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("queryLanDeviceListEx");

        //Whether it is necessary to obtain cached data
        minifttoCacheRequestHeaderBuilderHelper.appendCacheFlag2Head(isGetCache, request.getHeader());
        //Add the experience flag to the request header
        minifttoCacheRequestHeaderBuilderHelper.appendExperienceFlag2Head(request.getHeader());
        // Sends only after both header flags are in place, since the header is read when the
        // request goes out.
        request.setResponseListener(response -> handleLanDeviceListExResponse(callback, response));
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan device manufacturing info
     */
    public void queryLanDeviceManufacturingInfoList(String deviceMac, List<String> lanDeviceMacList, Callback<List<DeviceTypeInfo>> callback, BaseDelegateService baseDelegateService) {
        // Rejects an empty gateway MAC and a null or empty list of LAN MACs with "-5".
        if (StringUtils.isEmpty(deviceMac) || lanDeviceMacList == null || lanDeviceMacList.isEmpty()) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // This wrapper is passed to the Request, so request failures reach its exception() and
        // fall back to the cache. Successful responses bypass it, because the response listener
        // calls the caller's callback directly.
        Callback<List<DeviceTypeInfo>> handleCallback = new Callback<List<DeviceTypeInfo>>() {
            @Override
            public void exception(ActionException e) {
                // fall back to the cached manufacturing info of the queried device
                String unitInfoStr = baseSharedPreferences.getHashMapData("QUERY_MANUFACTURING_INFO")
                        .get(deviceMac);
                // With no cached entry, the original error is passed on unchanged.
                if (StringUtils.isEmpty(unitInfoStr)) {
                    callback.exception(e);
                } else {
                    callback.handle(JSON.parseArray(unitInfoStr, DeviceTypeInfo.class));
                }
            }

            @Override
            public void handle(List<DeviceTypeInfo> deviceTypeInfos) {
                callback.handle(deviceTypeInfos);
            }
        };

        // Built before the field is set; the packet uses the argument directly.
        JSONObject requestPacket = helper.queryLanDeviceInfoPacket(deviceMac, lanDeviceMacList);
        // Set before sending, because handleManufacturingInfoResponse keys the cache by this field.
        LanDeviceControllerDelegate.this.deviceMac = deviceMac;
        // Unlike the other calls, this one does not use the transmission URL. A GENERIC app type
        // selects the consumer path; any other type selects the omapp path.
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, AppType.GENERIC.equals(baseDelegateService.getMobileSDKInitialCache()
                .getAppType()) ?
                "rest/app/consumer/v1/smartgateway/deviceManufacturingInfo"
                : "rest/omapp/omuser/v1/smartgateway/deviceManufacturingInfo",
                requestPacket, handleCallback).addDeviceId(deviceMac).addServiceName("queryLanDeviceManufacturingInfoList");
        // Goes through handleManufacturingInfoResponse so the result is cached before it is
        // delivered.
        request.setResponseListener(response -> handleManufacturingInfoResponse(callback, response));
        baseDelegateService.sendRequest(request);
    }

    /**
     * query lan device name
     */
    public void queryLanDeviceName(String deviceId, final List<String> staMacList, final Callback<Map<String, LanDeviceName>> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Only deviceId is checked; staMacList goes to the helper unchanged.
        JSONObject jsonObject = helper.getAttchName(deviceId, staMacList);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), jsonObject, callback).addDeviceId(deviceId).addServiceName("queryLanDeviceName");
        request.setResponseListener(response -> {
            Map<String, LanDeviceName> map = new HashMap<>();
            // Each element's "MAC" becomes a map key; a repeated MAC keeps the name from its last
            // entry.
            JSONArray nameList = JsonUtil.getArrayParameter(response, "NameList");
            try {
                for (int i = 0; i < nameList.size(); i++) {
                    JSONObject json = nameList.getJSONObject(i);
                    String staMac = JsonUtil.getParameter(json, "MAC");
                    String name = JsonUtil.getParameter(json, "Name");
                    LanDeviceName lanDeviceName = new LanDeviceName();
                    lanDeviceName.setName(name);
                    map.put(staMac, lanDeviceName);
                }
            } catch (JSONException e) {
                String errorMessage = "queryLanDeviceName error";
                Logger.error("TAG", errorMessage);
                callback.exception(new ActionException("-7", errorMessage));
                return;
            }
            callback.handle(map);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * query wifi device list
     */
    public void queryWifiDeviceList(String deviceId, final Callback<List<WifiDevice>> callback, BaseDelegateService baseDelegateService) {
        if (StringUtils.isEmpty(deviceId)) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage
                    ("-5")));
            return;
        }
        JSONObject requestPacket = wrapper.queryWifiDeviceListPacket(deviceId);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("queryWifiDeviceList");
        request.setResponseListener(response -> {
            // Parse the response
            List<WifiDevice> wifiDeviceList = new ArrayList<>();

            // Two response formats are handled. A non-empty "List" array is parsed element by
            // element. Otherwise, a "Num" other than "0" makes the "Info" string split on "/" with
            // one WifiDevice per trimmed piece. Example: Num "2", Info "a/ b" gives devices built
            // from "a" and "b"; Num "0" gives an empty list.
            JSONArray jsonArray = JsonUtil.getArrayParameter(response, "List");
            if (jsonArray.size() > 0) {
                try {
                    for (int i = 0; i < jsonArray.size(); i++) {
                        WifiDevice wifiDevice = new WifiDevice();
                        JSONObject json = jsonArray.getJSONObject(i);
                        wifiDevice.setMac(JsonUtil.optString(json, "MAC"));
                        // getIntValue and getLongValue return 0 when a key is absent, so missing
                        // speeds or RSSI become 0 rather than failing.
                        wifiDevice.setDownSpeed(json.getIntValue("downSpeed"));
                        wifiDevice.setIp(JsonUtil.optString(json, "IP"));
                        wifiDevice.setPowerLevel(json.getLongValue("RSSI"));
                        wifiDevice.setSsid(JsonUtil.optString(json, "SSID"));
                        wifiDevice.setUpSpeed(json.getIntValue("upSpeed"));
                        wifiDeviceList.add(wifiDevice);
                    }
                } catch (JSONException e) {
                    String errorMessage = "queryWifiDeviceList error";
                    Logger.error(TAG, errorMessage);
                    callback.exception(new ActionException("-7", errorMessage));
                    return;
                }
            } else if (!"0".equals(JsonUtil.getParameter(response, "Num"))) {
                String info = JsonUtil.getParameter(response, "Info");
                if (StringUtils.isNotEmpty(info)) {
                    for (String str : info.split("/")) {
                        wifiDeviceList.add(new WifiDevice(str.trim()));
                    }
                }
            }
            callback.handle(wifiDeviceList);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * rename lan device
     */
    public void renameLanDevice(String deviceId, final LanDevice lanDevice, final Callback<RenameLanDeviceResult> callback, BaseDelegateService baseDelegateService) {
        // The name must be non-empty as well as the device id and MAC.
        if (StringUtils.isEmpty(deviceId) || lanDevice == null || StringUtils.isEmpty(lanDevice.getMac()) || StringUtils.isEmpty(lanDevice.getName())) {
            callback.exception(new ActionException("-5", "-5", ErrorCode.getErrorMessage
                    ("-5")));
            return;
        }
        String name = lanDevice.getName();
        JSONObject requestPacket = wrapper.renameLanDevicePacket(deviceId, lanDevice.getMac(), name);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("renameLanDevice");
        // Records the function as used before the request is sent, so it is counted whatever the
        // outcome. AP devices are recorded as SET_ATTCH_NAME and others as SET_ATTCH_STA_NAME.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo(lanDevice.isAp() ? "SET_ATTCH_NAME" : "SET_ATTCH_STA_NAME");
        request.setResponseListener(response -> {
            // Success is set to true without reading the response body. The raw Callback cast is
            // needed because the variable is typed as BaseResult.
            BaseResult baseResult = new RenameLanDeviceResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        });
        baseDelegateService.sendRequest(request);
    }

    /**
     * set lan device bandwidth limit
     */
    public void setLanDeviceBandWidthLimit(String deviceId, LanDeviceBandWidth lanDeviceBandWidth, Callback<SetLanDeviceBandWidthLimitResult> callback, BaseDelegateService baseDelegateService) {
        if (CommonUtil.isParamsEmpty(deviceId, lanDeviceBandWidth)) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // Negative limits are rejected, while zero passes. Example: Us 0 and Ds 512 is sent as "0"
        // and "512".
        if (StringUtils.isEmpty(lanDeviceBandWidth.getMac()) || lanDeviceBandWidth.getUsBandwidth() < 0 || lanDeviceBandWidth.getDsBandwidth() < 0) {
            callback.exception(new ActionException("-5"));
            return;
        }
        // The MAC is passed to the wrapper in the serial-number slot.
        String devSn = lanDeviceBandWidth.getMac();
        String upBandWidth = String.valueOf(lanDeviceBandWidth.getUsBandwidth());
        String downBandWidth = String.valueOf(lanDeviceBandWidth.getDsBandwidth());
        JSONObject requestPacket = wrapper.setLanDeviceBandWidthLimitPacket(deviceId, devSn, upBandWidth, downBandWidth);
        Request<?> request = new Request<>(baseDelegateService, Request.Method.POST, baseDelegateService.getMobileSDKInitialCache()
                .getTransmissionUrl(), requestPacket, callback).addDeviceId(deviceId).addServiceName("setLanDeviceBandWidthLimit");
        // Records the function as used before sending, as renameLanDevice does.
        ReportAppFunctionSdkUtil.getInstance().cacheUsedFunctionInfo("SET_ATTACH_DEVICE_BANDWIDTH");
        request.setResponseListener(response -> {
            // The result reports success whenever a response arrives; the response content is not
            // checked.
            BaseResult baseResult = new SetLanDeviceBandWidthLimitResult();
            baseResult.setSuccess(true);
            ((Callback) callback).handle(baseResult);
        });
        baseDelegateService.sendRequest(request);
    }
}
