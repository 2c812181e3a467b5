/*
 * Turns requests for LAN devices, AP neighbour and channel traffic data, gateway system info,
 * device types and segment speed tests into calls on the service from ServiceManager or on the
 * cached data managers, and turns each answer into a fastjson JSONObject handed to a
 * ResultCallback. Most public methods build their request, start an asynchronous call, and in the
 * handle or exception branch build a reply with errorCode and usually errDesc, then call
 * deliverResult with that object and a code string. Private parse helpers fill a
 * StartSegmentSpeedTestParam from request JSON, and private build and put helpers flatten SDK
 * result objects into JSON. The only mutable state is the singleton that getInstance creates on
 * first use; the other fields are key and code constants.
 */
package com.huawei.netopen.ifield.plugin;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.ifield.common.constants.LoginType;
import com.huawei.netopen.ifield.common.dataservice.CachedSdkCaller.CacheAwareCallback;
import com.huawei.netopen.ifield.common.dataservice.DeviceTypeManager;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceCache;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceGroups;
import com.huawei.netopen.ifield.common.dataservice.SystemInfoManager;
import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.maintenancepojo.LanDeviceMemo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApTrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApWlanNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.DeviceTypeInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioTypeStatus;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.SystemInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.TrafficInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WLANNeighborInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.ConfigManagementInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownloadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownloadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DownloadLatencyTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.DurationConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.GetSegmentSpeedResultParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.InternetSpeedTestConfigInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.InternetTestUrlInfo;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestConfigProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.SegmentTestConfigState;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StartSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestParam;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.StopSegmentSpeedTestResult;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.TestRange;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadProtocol;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadRemoteAddr;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadSwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UpLoadTool;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UploadLatencyProtocal;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UploadLatencySwitch;
import com.huawei.netopen.mobile.sdk.service.segment.pojo.UploadLatencyTool;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Logger;
import unnamed.ServiceManager;

/**
 * Network tool plugin
 */
public final class NetworkToolPlugin
{

    /**
     * Tag passed to every Logger call in this class and to both CacheAwareCallback constructors,
     * so all log lines from here share one tag.
     */
    private static final String logTag = "y";

    /**
     * Reply key for the status code: success replies put RESULT_SUCCESS_CODE here, SDK failures
     * put the ActionException code, and failures found locally put RESULT_FAIL_CODE.
     */
    private static final String ERROR_CODE = "errorCode";

    /**
     * Reply key for the status text that goes with ERROR_CODE; clients must read the exact key
     * string, which is spelled differently from the constant name.
     */
    private static final String ERROR_DESC = "errDesc";

    /**
     * Status text paired with RESULT_SUCCESS_CODE in success replies; the config reply and the
     * stop reply write their own literals instead of always using this constant.
     */
    private static final String SUCCESS_DESC = "success";

    /**
     * Written under ERROR_CODE on success and also passed as the second argument of deliverResult,
     * so callers can check either the body or the argument.
     */
    private static final String RESULT_SUCCESS_CODE = "0";

    /**
     * Code used when this class itself decides a request failed: an unparsable speed-test request,
     * an unsuccessful stop, a null config, or an exception from a cache load.
     */
    private static final String RESULT_FAIL_CODE = "-1";

    /**
     * Key used both to read the target gateway MAC from requests and to write device MACs into
     * replies.
     */
    private static final String MAC = "mac";

    /**
     * Key for the task id that startSegmentSpeedTest returns and that stopSegmentSpeedTest reads
     * back; getSegmentSpeedTestResult reads the same key through a literal.
     */
    private static final String TASK_ID = "taskId";

    /**
     * The three remote-address keys are shared by the parse helpers that read request JSON and the
     * build helpers that write results, so an address goes out and comes back under the same
     * names.
     */
    private static final String REMOTE_ADDR = "remoteAddr";

    private static final String REMOTE_PORT = "remotePort";

    private static final String REMOTE_ADDR_TYPE = "remoteAddrType";

    /**
     * Reply key under which queryLanDevices delivers the array of AP objects, whether names came
     * from memos or not.
     */
    private static final String AP_LIST = "apList";

    /**
     * Set once by getInstance and never cleared; the instance keeps no per-request data, so one
     * object can serve every caller.
     */
    private static NetworkToolPlugin instance;

    /**
     * Private so that instances come only from getInstance.
     */
    private NetworkToolPlugin()
    {

    }

    /**
     * Reads the optional latency protocol as a string and converts it to an index: for example "2"
     * becomes createDownloadLatencyProtocalByindex(2). A missing or empty value leaves the param
     * field unset; a non-numeric value throws NumberFormatException, which startSegmentSpeedTest
     * catches and reports as a failure.
     */
    private void parseDownloadLatencyProtocol(JSONObject jsonObject, StartSegmentSpeedTestParam param)
    {
        String protocol = JsonUtil.optString(jsonObject, "downloadLatencyProtocol");
        if (!TextUtils.isEmpty(protocol))
        {
            param.setDownloadLatencyProtocol(DownloadLatencyProtocal.createDownloadLatencyProtocalByindex(Integer.parseInt(protocol)));
        }
    }

    /**
     * Same pattern as the latency protocol: optString makes the field optional, an empty value
     * leaves the tool unset, and a value such as "1" is parsed to an int and mapped through
     * createDownloadLatencyToolByindex.
     */
    private void parseDownloadLatencyTool(JSONObject jsonObject, StartSegmentSpeedTestParam param)
    {
        String tool = JsonUtil.optString(jsonObject, "downloadLatencyTestTool");
        if (!TextUtils.isEmpty(tool))
        {
            param.setDownloadLatencyTestTool(DownloadLatencyTool.createDownloadLatencyToolByindex(Integer.parseInt(tool)));
        }

    }

    /**
     * Builds the download address list from downloadRemoteAddrList. When the array is absent the
     * param still gets an empty list rather than none, so later code sees a list either way. Each
     * entry's address, port and address type are read with optString, so an entry missing any of
     * them still yields an object, in array order.
     */
    private void parseDownloadRemoteAddrList(JSONObject jsonObject, StartSegmentSpeedTestParam param) throws JSONException
    {
        JSONArray uploadRemoteAddrJsonArray = jsonObject.getJSONArray("downloadRemoteAddrList");
        List<DownLoadRemoteAddr> mob_downLoadRemoteAddrList = new ArrayList<DownLoadRemoteAddr>();
        if (uploadRemoteAddrJsonArray != null)
        {
            for (int addrIndex = 0; addrIndex < uploadRemoteAddrJsonArray.size(); addrIndex++)
            {
                JSONObject uploadRemoteAddrJsonObject = uploadRemoteAddrJsonArray.getJSONObject(addrIndex);
                DownLoadRemoteAddr pc_downLoadRemoteAddr = new DownLoadRemoteAddr();
                pc_downLoadRemoteAddr.setRemoteAddr(JsonUtil.optString(uploadRemoteAddrJsonObject, REMOTE_ADDR));
                pc_downLoadRemoteAddr.setRemotePort(JsonUtil.optString(uploadRemoteAddrJsonObject, REMOTE_PORT));
                pc_downLoadRemoteAddr.setRemoteAddrType(JsonUtil.optString(uploadRemoteAddrJsonObject, REMOTE_ADDR_TYPE));
                mob_downLoadRemoteAddrList.add(pc_downLoadRemoteAddr);
            }
        }
        param.setDownloadRemoteAddrList(mob_downLoadRemoteAddrList);
    }

    /**
     * Unlike the latency fields, this value is read with JsonUtil.getString, and the method is
     * declared to throw JSONException, which startSegmentSpeedTest catches. An empty value leaves
     * the protocol unset; "0" maps through createDownLoadProtocolByindex(0).
     */
    private void parseDownloadTestProtocol(JSONObject jsonObject, StartSegmentSpeedTestParam param) throws JSONException
    {
        String protocol = JsonUtil.getString(jsonObject, "downloadTestProtocol");
        if (!TextUtils.isEmpty(protocol))
        {
            param.setDownloadTestProtocol(DownLoadProtocol.createDownLoadProtocolByindex(Integer.parseInt(protocol)));
        }
    }

    /**
     * Reads downloadTestTool with getString, so JSON errors reach the caller; an empty value skips
     * the setter, and a numeric string such as "3" is passed as 3 to createDownLoadToolByindex.
     */
    private void parseDownloadTestTool(JSONObject jsonObject, StartSegmentSpeedTestParam param) throws JSONException
    {
        String downloadTestTool = JsonUtil.getString(jsonObject, "downloadTestTool");
        if (!TextUtils.isEmpty(downloadTestTool))
        {
            param.setDownloadTestTool(DownLoadTool.createDownLoadToolByindex(Integer.parseInt(downloadTestTool)));
        }

    }

    /**
     * Optional field read with optString; an empty value leaves the upload latency protocol unset,
     * and a non-numeric value throws NumberFormatException up to startSegmentSpeedTest.
     */
    private void parseUploadLatencyProtocol(JSONObject jsonObject, StartSegmentSpeedTestParam param)
    {
        String protocol = JsonUtil.optString(jsonObject, "uploadLatencyProtocol");
        if (!TextUtils.isEmpty(protocol))
        {
            param.setUploadLatencyProtocol(UploadLatencyProtocal.createUploadLatencyProtocalByindex(Integer.parseInt(protocol)));
        }
    }

    /**
     * Mirrors parseDownloadLatencyTool for the upload direction: optional, empty means unset,
     * otherwise parsed as an int index for createUploadLatencyToolByindex.
     */
    private void parseUploadLatencyTool(JSONObject jsonObject, StartSegmentSpeedTestParam param)
    {
        String tool = JsonUtil.optString(jsonObject, "uploadLatencyTestTool");
        if (!TextUtils.isEmpty(tool))
        {
            param.setUploadLatencyTestTool(UploadLatencyTool.createUploadLatencyToolByindex(Integer.parseInt(tool)));
        }

    }

    /**
     * Builds the upload address list from uploadRemoteAddrList; an absent array still sets an
     * empty list. Each element becomes one UpLoadRemoteAddr with its three fields read through
     * optString, keeping array order.
     */
    private void parseUploadRemoteAddrList(JSONObject jsonObject, StartSegmentSpeedTestParam param) throws JSONException
    {
        JSONArray uploadRemoteAddrJsonArray = jsonObject.getJSONArray("uploadRemoteAddrList");
        List<UpLoadRemoteAddr> mob_upLoadRemoteAddrList = new ArrayList<UpLoadRemoteAddr>();
        if (uploadRemoteAddrJsonArray != null)
        {
            for (int addrIndex = 0; addrIndex < uploadRemoteAddrJsonArray.size(); addrIndex++)
            {
                JSONObject uploadRemoteAddrJsonObject = uploadRemoteAddrJsonArray.getJSONObject(addrIndex);
                UpLoadRemoteAddr pc_upLoadRemoteAddr = new UpLoadRemoteAddr();
                pc_upLoadRemoteAddr.setRemoteAddr(JsonUtil.optString(uploadRemoteAddrJsonObject, REMOTE_ADDR));
                pc_upLoadRemoteAddr.setRemotePort(JsonUtil.optString(uploadRemoteAddrJsonObject, REMOTE_PORT));
                pc_upLoadRemoteAddr.setRemoteAddrType(JsonUtil.optString(uploadRemoteAddrJsonObject, REMOTE_ADDR_TYPE));
                mob_upLoadRemoteAddrList.add(pc_upLoadRemoteAddr);
            }
        }
        param.setUploadRemoteAddrList(mob_upLoadRemoteAddrList);
    }

    /**
     * Reads uploadTestProtocol with getString, so JSON errors reach startSegmentSpeedTest; an
     * empty value leaves the protocol unset, and otherwise the string is parsed as an index for
     * createUpLoadProtocolByindex.
     */
    private void parseUploadTestProtocol(JSONObject jsonObject, StartSegmentSpeedTestParam param) throws JSONException
    {
        String protocol = JsonUtil.getString(jsonObject, "uploadTestProtocol");
        if (!TextUtils.isEmpty(protocol))
        {
            param.setUploadTestProtocol(UpLoadProtocol.createUpLoadProtocolByindex(Integer.parseInt(protocol)));
        }
    }

    /**
     * Reads uploadTestTool with getString; empty skips the setter, while a value such as "2"
     * becomes createUpLoadToolByindex(2). A non-numeric value throws NumberFormatException, which
     * the caller turns into a fail reply.
     */
    private void parseUploadTestTool(JSONObject jsonObject, StartSegmentSpeedTestParam param) throws JSONException
    {
        String uptestTool = JsonUtil.getString(jsonObject, "uploadTestTool");
        if (!TextUtils.isEmpty(uptestTool))
        {
            param.setUploadTestTool(UpLoadTool.createUpLoadToolByindex(Integer.parseInt(uptestTool)));
        }

    }

    /**
     * Keeps only devices where isAp is true and turns each into a JSON object keyed by MAC. With
     * no APs, or when the login type is LOCAL_LOGIN, the list is delivered at once with the AP
     * device type as the name; otherwise queryApDeviceNames looks up memo names first and delivers
     * later, asynchronously. Two APs with the same MAC leave only the later one in the map, while
     * both MACs stay in macList.
     */
    private void buildApList(List<LanDevice> lanDeviceList, JSONObject result, ResultCallback<JSONObject> callback)
    {
        // The map's values become the final apList; keying by MAC lets queryApDeviceNames find and
        // patch each AP's deviceName once memo names arrive.
        final Map<String, JSONObject> deviceMap = new HashMap<>();
        final List<String> macList = new ArrayList<>();
        for (LanDevice device : lanDeviceList)
        {
            if (device.isAp())
            {
                JSONObject object = new JSONObject();
                object.put("apType", AccessModeUtils.getConnectType(device));
                // deviceName starts as the AP device type, the same value as deviceType, so it is
                // the fallback name whenever no memo name replaces it; a null or empty type
                // becomes "".
                object.put("deviceName", TextUtils.isEmpty(device.getApDeviceType()) ? "" : device.getApDeviceType());
                object.put("deviceType", TextUtils.isEmpty(device.getApDeviceType()) ? "" : device.getApDeviceType());
                // Online state is sent as the strings online and offline rather than as a boolean.
                object.put("isOnline", device.isOnline() ? "online" : "offline");
                object.put(MAC, TextUtils.isEmpty(device.getMac()) ? "" : device.getMac());
                // The raw MAC is the map key even when it is empty or null, while the object
                // stores "" in that case.
                deviceMap.put(device.getMac(), object);
                macList.add(device.getMac());
            }
        }
        // The local-login check is read only when APs were found; in local login, or with no APs,
        // no memo lookup is made.
        if (macList.isEmpty() || BaseApplication.getInstance().getLoginType() == LoginType.LOCAL_LOGIN)
        {
            // With a null callback this branch builds nothing and returns quietly.
            if (callback != null)
            {
                // Serialising the map values and parsing them back gives a JSONArray of copies;
                // the order follows HashMap iteration, not the order of the device list.
                result.put(AP_LIST, FastJsonAdapter.parseArray(JSON.toJSONString(deviceMap.values())));
                callback.deliverResult(result, RESULT_SUCCESS_CODE);
            }

        }
        else
        {
            // Hands over the partly filled reply; delivery then happens inside the memo callback
            // rather than here.
            queryApDeviceNames(result, macList, deviceMap, callback);
        }
    }

    /**
     * Builds one object per ApTrafficInfo with radioType and radioTypeStatus only when present,
     * currentChannel always, and a trafficInfoList that is always written, empty when there is no
     * traffic data. A null outer list yields an empty array.
     */
    private JSONArray buildApTrafficInfoArray(ApWlanNeighborInfo info)
    {
        List<ApTrafficInfo> apTrafficInfoList = info.getApTrafficInfoList();
        JSONArray apTrafficArray = new JSONArray();
        if (apTrafficInfoList != null)
        {
            for (ApTrafficInfo tempApTrafficInfo : apTrafficInfoList)
            {
                JSONObject object = new JSONObject();
                RadioType radioType = tempApTrafficInfo.getRadioType();
                if (radioType != null)
                {
                    object.put("radioType", radioType.getValue());
                }
                object.put("currentChannel", tempApTrafficInfo.getCurrentChannel());
                RadioTypeStatus radioTypeStatus = tempApTrafficInfo.getRadioTypeStatus();
                if (radioTypeStatus != null)
                {
                    object.put("radioTypeStatus", radioTypeStatus.getValue());
                }
                List<TrafficInfo> trafficInfoLists = tempApTrafficInfo.getTrafficInfoList();
                JSONArray trafficInfoArray = new JSONArray();
                // Both null and empty per-channel lists produce an empty trafficInfoList array, so
                // clients never find the key missing.
                if (trafficInfoLists != null && !trafficInfoLists.isEmpty())
                {
                    for (TrafficInfo tempTrafficInfo : trafficInfoLists)
                    {
                        JSONObject infoObject = new JSONObject();
                        infoObject.put("apCount", tempTrafficInfo.getApCount());
                        infoObject.put("channel", tempTrafficInfo.getChannel());
                        infoObject.put("traffic", tempTrafficInfo.getTraffic());
                        trafficInfoArray.add(infoObject);
                    }
                }
                object.put("trafficInfoList", trafficInfoArray);
                apTrafficArray.add(object);
            }
        }
        return apTrafficArray;
    }

    /**
     * Builds one object per WLAN neighbour with SSID, BSSID, network type, channel and RSSI; a
     * null neighbour list yields an empty array.
     */
    private JSONArray buildWlanNeighborArray(ApWlanNeighborInfo info)
    {
        List<WLANNeighborInfo> wlanNeighborInfoList = info.getApWlanNeighborList();
        List<ApTrafficInfo> apTrafficInfoList = info.getApTrafficInfoList();
        JSONArray trafficInfoArray = new JSONArray();
        if (wlanNeighborInfoList != null)
        {
            for (WLANNeighborInfo tempWLANNeighborInfo : wlanNeighborInfoList)
            {
                JSONObject infoObject = new JSONObject();
                infoObject.put("ssidName", tempWLANNeighborInfo.getSsidName());
                infoObject.put("bSsid", tempWLANNeighborInfo.getBSsid());
                infoObject.put("networkType", tempWLANNeighborInfo.getNetworkType());
                infoObject.put("channel", tempWLANNeighborInfo.getChannel());
                infoObject.put("rssi", tempWLANNeighborInfo.getRssi());
                trafficInfoArray.add(infoObject);
            }
        }
        return trafficInfoArray;
    }

    /**
     * Flattens the download half of one speed result into resultObject. Fields backed by enum-like
     * objects are written only when non-null, so their keys can be missing, while error code,
     * speed, bytes, packets, lost packets and latency are written every time.
     */
    private void putDownloadResult(GetSegmentSpeedResult getSegmentSpeedResult, JSONObject resultObject)
    {
        if (getSegmentSpeedResult.getDownloadSwitch() != null)
        {
            resultObject.put("downloadSwitch", getSegmentSpeedResult.getDownloadSwitch().getValue());
        }
        if (getSegmentSpeedResult.getDownloadTool() != null)
        {
            // The download tool is written as a string through String.valueOf, whereas the switch,
            // status and latency values go in as whatever getValue returns.
            resultObject.put("downloadTool", String.valueOf(getSegmentSpeedResult.getDownloadTool().getValue()));
        }
        JSONArray tempDownloadRemoteAddrArray = buildDownloadRemoteAddrArray(getSegmentSpeedResult);
        resultObject.put("downloadRemoteAddr", tempDownloadRemoteAddrArray);
        if (getSegmentSpeedResult.getDownloadStatus() != null)
        {
            resultObject.put("downloadStatus", getSegmentSpeedResult.getDownloadStatus().getValue());
        }
        resultObject.put("downloadErrorCode", getSegmentSpeedResult.getDownloadErrorCode());
        resultObject.put("downloadSpeed", getSegmentSpeedResult.getDownloadSpeed());
        resultObject.put("downloadBytes", getSegmentSpeedResult.getDownloadBytes());
        resultObject.put("downloadPackets", getSegmentSpeedResult.getDownloadPackets());
        resultObject.put("downloadLossPackets", getSegmentSpeedResult.getDownloadLossPackets());
        if (getSegmentSpeedResult.getDownloadLatencySwitch() != null)
        {
            resultObject.put("downloadLatencySwitch", getSegmentSpeedResult.getDownloadLatencySwitch().getValue());
        }
        if (getSegmentSpeedResult.getDownloadLatencyTool() != null)
        {
            resultObject.put("downloadLatencyTool", getSegmentSpeedResult.getDownloadLatencyTool().getValue());
        }
        if (getSegmentSpeedResult.getDownloadLatencyProtocol() != null)
        {
            resultObject.put("downloadLatencyProtocol", getSegmentSpeedResult.getDownloadLatencyProtocol().getValue());
        }
        if (getSegmentSpeedResult.getDownloadLatencyStatus() != null)
        {
            // The latency status, error code and latency keys are spelled with a capital L in
            // downLoad, unlike the other download keys; clients must use these exact spellings.
            resultObject.put("downLoadLatencyStatus", getSegmentSpeedResult.getDownloadLatencyStatus().getValue());
        }
        resultObject.put("downLoadLatencyErrorCode", getSegmentSpeedResult.getDownloadLatencyErrorCode());
        resultObject.put("downLoadLatency", getSegmentSpeedResult.getDownloadLatency());
    }

    /**
     * Maps isSuccess to the reply body: true gives code "0" with desc success, false gives "-1"
     * with desc fail. The caller works out the matching deliverResult code separately.
     */
    private JSONObject buildStopResult(StopSegmentSpeedTestResult result)
    {
        JSONObject object = new JSONObject();
        String resultDesc = "";
        if (result.isSuccess())
        {
            object.put(ERROR_CODE, RESULT_SUCCESS_CODE);
            resultDesc = SUCCESS_DESC;
        }
        else
        {
            object.put(ERROR_CODE, RESULT_FAIL_CODE);
            resultDesc = "fail";
        }
        object.put(ERROR_DESC, resultDesc);
        return object;
    }

    /**
     * Upload counterpart of putDownloadResult: enum-backed fields appear only when non-null,
     * numeric fields always appear, and all upload keys, including the latency ones, begin with
     * lower-case upload.
     */
    private void putUploadResult(GetSegmentSpeedResult getSegmentSpeedResult, JSONObject resultObject)
    {

        if (getSegmentSpeedResult.getUploadSwitch() != null)
        {
            resultObject.put("uploadSwitch", getSegmentSpeedResult.getUploadSwitch().getValue());
        }
        if (getSegmentSpeedResult.getUploadTool() != null)
        {
            // As on the download side, the tool value is stringified before it is stored.
            resultObject.put("uploadTool", String.valueOf(getSegmentSpeedResult.getUploadTool().getValue()));
        }
        JSONArray tempUploadRemoteAddrArray = buildUploadRemoteAddrArray(getSegmentSpeedResult);
        resultObject.put("uploadRemoteAddr", tempUploadRemoteAddrArray);
        if (getSegmentSpeedResult.getUploadStatus() != null)
        {
            resultObject.put("uploadStatus", getSegmentSpeedResult.getUploadStatus().getValue());
        }
        resultObject.put("uploadErrorCode", getSegmentSpeedResult.getUploadErrorCode());
        resultObject.put("uploadSpeed", getSegmentSpeedResult.getUploadSpeed());
        resultObject.put("uploadBytes", getSegmentSpeedResult.getUploadBytes());
        resultObject.put("uploadPackets", getSegmentSpeedResult.getUploadPackets());
        resultObject.put("uploadLossPackets", getSegmentSpeedResult.getUploadLossPackets());
        if (getSegmentSpeedResult.getUploadLatencySwitch() != null)
        {
            resultObject.put("uploadLatencySwitch", getSegmentSpeedResult.getUploadLatencySwitch().getValue());
        }
        if (getSegmentSpeedResult.getUploadLatencyTool() != null)
        {
            resultObject.put("uploadLatencyTool", getSegmentSpeedResult.getUploadLatencyTool().getValue());
        }
        if (getSegmentSpeedResult.getUploadLatencyProtocol() != null)
        {
            resultObject.put("uploadLatencyProtocol", getSegmentSpeedResult.getUploadLatencyProtocol().getValue());
        }
        if (getSegmentSpeedResult.getUploadLatencyStatus() != null)
        {
            resultObject.put("uploadLatencyStatus", getSegmentSpeedResult.getUploadLatencyStatus().getValue());
        }
        resultObject.put("uploadLatencyErrorCode", getSegmentSpeedResult.getUploadLatencyErrorCode());
        resultObject.put("uploadLatency", getSegmentSpeedResult.getUploadLatency());
    }

    /**
     * Flattens the speed-test config into the reply. A null config gives code "-1" and an
     * otherwise empty body. For a non-null config, the duration info, the speed-test info and its
     * state and protocol are used without null checks, so all of them must be present.
     */
    private JSONObject buildSpeedTestConfig(ConfigManagementInfo configManagementInfo)
    {

        JSONObject result = new JSONObject();
        if (configManagementInfo != null)
        {
            DurationConfigInfo durationConfigInfo = configManagementInfo.getDurationConfiginfo();
            InternetSpeedTestConfigInfo speedTestConfigInfo = configManagementInfo.getInternetSpeedTestConfigInfo();
            SegmentTestConfigState segmentTestConfigState = speedTestConfigInfo.getSegmentTestConfigState();
            SegmentTestConfigProtocol segmentTestConfigProtocol = speedTestConfigInfo.getSegmentTestConfigProtocol();
            List<InternetTestUrlInfo> internetTestUrlInfoList = speedTestConfigInfo.getInternetTestUrlInfos();

            // These literals have the same values as RESULT_SUCCESS_CODE and SUCCESS_DESC.
            result.put(ERROR_CODE, "0");
            result.put(ERROR_DESC, "success");

            JSONObject tempIternetSpeeJsonObject = new JSONObject();
            tempIternetSpeeJsonObject.put("state", segmentTestConfigState.getValue());
            tempIternetSpeeJsonObject.put("protocol", segmentTestConfigProtocol.getValue());

            JSONObject durationConfig = new JSONObject();
            // The three durations are copied as returned, one per test target, into a
            // durationConfig object beside internetSpeedTestConfig.
            durationConfig.put("durationToInternet", durationConfigInfo.getDurationToInternet());
            durationConfig.put("durationToHomegateway", durationConfigInfo.getDurationToHomegateway());
            durationConfig.put("durationToAp", durationConfigInfo.getDurationToAp());
            result.put("durationConfig", durationConfig);

            JSONArray urlInfoArray = new JSONArray();
            // urlInfoList is added only when at least one URL entry exists; with a null or empty
            // list the key is absent rather than an empty array.
            if (internetTestUrlInfoList != null && !internetTestUrlInfoList.isEmpty())
            {
                for (InternetTestUrlInfo internetTestUrlInfo : internetTestUrlInfoList)
                {
                    JSONObject urlInfoObject = new JSONObject();
                    urlInfoObject.put("downloadUrl", internetTestUrlInfo.getDownloadUrl());
                    urlInfoObject.put("downloadPort", internetTestUrlInfo.getDownloadPort());
                    urlInfoObject.put("uploadUrl", internetTestUrlInfo.getUploadUrl());
                    urlInfoObject.put("uploadPort", internetTestUrlInfo.getUploadPort());
                    urlInfoArray.add(urlInfoObject);
                }
                tempIternetSpeeJsonObject.put("urlInfoList", urlInfoArray);
            }
            result.put("internetSpeedTestConfig", tempIternetSpeeJsonObject);
        }
        else
        {

            result.put(ERROR_CODE, RESULT_FAIL_CODE);
            result.put(ERROR_DESC, "0");
        }
        return result;

    }

    /**
     * Reverses parseDownloadRemoteAddrList: each address becomes an object under the same three
     * shared keys, and a null or empty list gives an empty array.
     */
    private JSONArray buildDownloadRemoteAddrArray(GetSegmentSpeedResult getSegmentSpeedResult)
    {
        JSONArray downloadRemoteAddrArray = new JSONArray();
        List<DownLoadRemoteAddr> downLoadRemoteAddrList = getSegmentSpeedResult.getDownloadRemoteAddrs();
        if (downLoadRemoteAddrList != null && !downLoadRemoteAddrList.isEmpty())
        {
            for (DownLoadRemoteAddr downLoadRemoteAddr : downLoadRemoteAddrList)
            {
                JSONObject remoteAddrJsonObject = new JSONObject();
                remoteAddrJsonObject.put(REMOTE_ADDR, downLoadRemoteAddr.getRemoteAddr());
                remoteAddrJsonObject.put(REMOTE_PORT, downLoadRemoteAddr.getRemotePort());
                remoteAddrJsonObject.put(REMOTE_ADDR_TYPE, downLoadRemoteAddr.getRemoteAddrType());
                downloadRemoteAddrArray.add(remoteAddrJsonObject);
            }
        }
        return downloadRemoteAddrArray;
    }

    /**
     * Synchronized so that two threads making the first call at once still create only one
     * instance.
     */
    public static synchronized NetworkToolPlugin getInstance()
    {
        if (instance == null)
        {
            instance = new NetworkToolPlugin();
        }
        return instance;
    }

    /**
     * Produces one flat object per speed result, with index, test range and report time followed
     * by all download and then all upload fields. The list must not be null, and each result's
     * test range must be present, because both are dereferenced without checks.
     */
    private JSONArray buildSpeedResultArray(List<GetSegmentSpeedResult> getSegmentSpeedResultList)
    {
        JSONArray speedResultJsonArray = new JSONArray();
        for (GetSegmentSpeedResult tempSpeedTestUrlInfo : getSegmentSpeedResultList)
        {
            JSONObject speedResultJsonObject = new JSONObject();
            speedResultJsonObject.put("index", tempSpeedTestUrlInfo.getIndex());
            speedResultJsonObject.put("testRange", tempSpeedTestUrlInfo.getTestRange().getValue());
            speedResultJsonObject.put("reportTime", tempSpeedTestUrlInfo.getReportTime());
            putDownloadResult(tempSpeedTestUrlInfo, speedResultJsonObject);
            putUploadResult(tempSpeedTestUrlInfo, speedResultJsonObject);
            speedResultJsonArray.add(speedResultJsonObject);
        }
        return speedResultJsonArray;
    }

    /**
     * Converts each element of "segmentTestSpeedSettingList" into a StartSegmentSpeedTestParam. A
     * null array gives an empty list. Fields read with getString or getInt, and the helpers
     * declared to throw JSONException, pass that exception up to startSegmentSpeedTest. Fields
     * read with optString are optional.
     */
    private List<StartSegmentSpeedTestParam> parseSpeedTestParams(JSONArray segmentTestSpeedSettingList) throws JSONException
    {
        List<StartSegmentSpeedTestParam> segmentSpeedTestParamsList = new ArrayList<StartSegmentSpeedTestParam>();
        if (segmentTestSpeedSettingList != null)
        {
            for (int i = 0; i < segmentTestSpeedSettingList.size(); i++)
            {
                StartSegmentSpeedTestParam mobSpeedTestParam = new StartSegmentSpeedTestParam();
                JSONObject paramJsonObject = segmentTestSpeedSettingList.getJSONObject(i);
                // The index is read as an int and stored as a string, so 3 in the request becomes
                // "3" in the param.
                mobSpeedTestParam.setIndex(String.valueOf(JsonUtil.getInt(paramJsonObject, "index")));
                // The test range arrives as an int index and is mapped through
                // createTestRangeByindex.
                mobSpeedTestParam.setTestRange(TestRange.createTestRangeByindex(JsonUtil.getInt(paramJsonObject, "testRange")));
                // Sender and receiver MACs are read with getString, so JSON errors reading them
                // end the whole request through the catch in startSegmentSpeedTest.
                mobSpeedTestParam.setSendDevMAC(JsonUtil.getString(paramJsonObject, "sendDevMac"));
                mobSpeedTestParam.setRecvDevMac(JsonUtil.getString(paramJsonObject, "recvDevMac"));
                // The upload and download switches are required fields read with getString, while
                // the latency switches further down are optional and use optString.
                mobSpeedTestParam.setUpLoadSwitch(UpLoadSwitch.createUpLoadSwitch(JsonUtil.getString(paramJsonObject, "uploadSwitch")));
                parseUploadTestTool(paramJsonObject,mobSpeedTestParam);
                parseUploadTestProtocol(paramJsonObject,mobSpeedTestParam);
                mobSpeedTestParam.setDownLoadSwitch(DownLoadSwitch.createDownLoadSwitch(JsonUtil.getString(paramJsonObject, "downloadSwitch")));
                parseDownloadTestTool(paramJsonObject,mobSpeedTestParam);
                parseDownloadTestProtocol(paramJsonObject,mobSpeedTestParam);
                // An absent latency switch passes an optional string into
                // createUploadLatencySwitch; the helpers that follow still run and set nothing
                // when their own fields are empty.
                mobSpeedTestParam.setUploadLatencySwitch(UploadLatencySwitch.createUploadLatencySwitch(JsonUtil.optString(paramJsonObject,
                        "uploadLatencySwitch")));
                parseUploadLatencyTool(paramJsonObject,mobSpeedTestParam);
                parseUploadLatencyProtocol(paramJsonObject,mobSpeedTestParam);
                // Latency values go in as strings exactly as sent, with no numeric parsing here.
                mobSpeedTestParam.setUpLoadLatency(JsonUtil.optString(paramJsonObject, "uploadLatency"));
                mobSpeedTestParam.setDownloadLatencySwitch(DownloadLatencySwitch.createDownloadLatencySwitch(JsonUtil.optString(paramJsonObject,
                        "downloadLatencySwitch")));
                parseDownloadLatencyTool(paramJsonObject,mobSpeedTestParam);
                parseDownloadLatencyProtocol(paramJsonObject,mobSpeedTestParam);
                mobSpeedTestParam.setDownloadLatency(JsonUtil.optString(paramJsonObject, "downloadLatency"));
                // Address lists are parsed last, and each direction gets a list, empty if its
                // array is absent.
                parseUploadRemoteAddrList(paramJsonObject,mobSpeedTestParam);
                parseDownloadRemoteAddrList(paramJsonObject,mobSpeedTestParam);
                // Duration is required as a string: an empty value gives 0, "30" gives 30, and a
                // non-numeric value throws NumberFormatException, which drops the whole request.
                String duration = JsonUtil.getString(paramJsonObject, "duration");
                mobSpeedTestParam.setDuration(TextUtils.isEmpty(duration) ? 0 : Integer.parseInt(duration));
                // One param per request element, in request order, so indices line up with the
                // settings list.
                segmentSpeedTestParamsList.add(mobSpeedTestParam);
            }
        }
        return segmentSpeedTestParamsList;
    }

    /**
     * Upload counterpart of buildDownloadRemoteAddrArray, using the same shared keys; null or
     * empty input yields an empty array.
     */
    private JSONArray buildUploadRemoteAddrArray(GetSegmentSpeedResult getSegmentSpeedResult)
    {
        JSONArray uploadRemoteAddrArray = new JSONArray();
        List<UpLoadRemoteAddr> upLoadRemoteAddrList = getSegmentSpeedResult.getUploadRemoteAddr();
        if (upLoadRemoteAddrList != null && !upLoadRemoteAddrList.isEmpty())
        {
            for (UpLoadRemoteAddr upLoadRemoteAddr : upLoadRemoteAddrList)
            {
                JSONObject remoteAddrJsonObject = new JSONObject();
                remoteAddrJsonObject.put(REMOTE_ADDR, upLoadRemoteAddr.getRemoteAddr());
                remoteAddrJsonObject.put(REMOTE_PORT, upLoadRemoteAddr.getRemotePort());
                remoteAddrJsonObject.put(REMOTE_ADDR_TYPE, upLoadRemoteAddr.getRemoteAddrType());
                uploadRemoteAddrArray.add(remoteAddrJsonObject);
            }
        }
        return uploadRemoteAddrArray;
    }

    /**
     * Asks the service for memo names of the AP MACs on the gateway whose id comes from
     * GatewayContext, not from BaseApplication as in the other methods. On success, each memo
     * whose MAC is in deviceMap replaces that AP's deviceName if its name is non-empty; memos for
     * MACs not in the map are ignored. Either outcome delivers the AP list with success code.
     */
    private void queryApDeviceNames(JSONObject result, List<String> macList, final Map<String, JSONObject> deviceMap, ResultCallback<JSONObject> callback)
    {
        final String gatewayId = GatewayContext.getInstance().getGatewayId();
        ServiceManager.getService().getLanDeviceMemoName(gatewayId, macList, new Callback<Map<String, LanDeviceMemo>>() {
            @Override
            public void handle(Map<String, LanDeviceMemo> deviceMemoMap)
            {
                // Iterates the memo map, not the AP map, so APs with no memo entry keep the
                // device-type name set in buildApList.
                for (Map.Entry<String, LanDeviceMemo> entry : deviceMemoMap.entrySet())
                {
                    String deviceName = entry.getValue().getName();
                    if (deviceMap.containsKey(entry.getKey()))
                    {
                        JSONObject jsonObject = deviceMap.get(entry.getKey());
                        // Example: a memo name of "Hall AP" replaces the name; an empty memo name
                        // keeps the current deviceName, which is the AP device type.
                        deviceName = TextUtils.isEmpty(deviceName) ? (JsonUtil.optString(jsonObject,"deviceName")) : deviceName;
                        jsonObject.put("deviceName", deviceName);
                    }
                }
                // The reply's errorCode and errDesc were set earlier by queryLanDevices; only
                // apList is added here. Unlike the early path in buildApList, the array is built
                // even when the callback is null.
                result.put(AP_LIST, FastJsonAdapter.parseArray(JSON.toJSONString(deviceMap.values())));
                if (callback != null)
                {
                    callback.deliverResult(result, RESULT_SUCCESS_CODE);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                // A failed memo lookup is not passed on: the AP list goes out with device-type
                // names and still reports success.
                result.put(AP_LIST, FastJsonAdapter.parseArray(JSON.toJSONString(deviceMap.values())));
                if (callback != null)
                {
                    callback.deliverResult(result, RESULT_SUCCESS_CODE);
                }
            }
        });
    }


    /**
     * query lan device list
     *
     * @param callback result callback
     */
    public void queryLanDevices(final ResultCallback<JSONObject> callback)
    {
        // Targets the gateway MAC held by BaseApplication; the caller cannot choose another
        // gateway here.
        String gatewayId = BaseApplication.getInstance().getGatewayMac();
        ServiceManager.getService().queryLanDeviceListEx(gatewayId, new Callback<List<LanDevice>>() {
            @Override
            public void handle(List<LanDevice> lanDeviceList)
            {
                // The success code and text are set before any filtering, so both the empty case
                // and the buildApList path deliver them.
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, RESULT_SUCCESS_CODE);
                result.put(ERROR_DESC, SUCCESS_DESC);
                // A null or empty device list delivers an empty apList at once without calling
                // buildApList.
                if (lanDeviceList == null || lanDeviceList.size() == 0)
                {
                    if (callback != null)
                    {
                        result.put(AP_LIST, new JSONArray());
                        callback.deliverResult(result, RESULT_SUCCESS_CODE);
                    }
                    return;
                }
                // From here delivery may be asynchronous, depending on whether buildApList needs
                // memo names.
                buildApList(lanDeviceList, result, callback);

            }

            @Override
            public void exception(ActionException e)
            {
                JSONObject result = new JSONObject();
                // On failure the SDK error code and message go into the body, and the same code is
                // passed to deliverResult, so the two always agree.
                result.put(ERROR_CODE, e.getErrorCode());
                result.put(ERROR_DESC, e.getErrorMessage());
                if (callback != null)
                {
                    callback.deliverResult(result, e.getErrorCode());
                }
                Logger.warn(logTag, "queryLanDeviceListEx:errorCode=%s e=%s", e.getErrorCode(), e.toString());

            }
        });
    }

    /**
     * startSegmentSpeedTest
     *
     * @param requestJsonObject JSONObject
     */
    public void startSegmentSpeedTest(JSONObject requestJsonObject, final ResultCallback<JSONObject> callback)
    {
        // The try covers only the synchronous parsing and the start call; exceptions raised later
        // inside the SDK callbacks are not caught here. A null request does nothing, so the
        // callback is never called.
        try
        {
            if (requestJsonObject != null)
            {
                // The settings array is parsed in full before the gateway MAC is read, so a bad
                // setting stops the request before any service call.
                JSONArray segmentTestSpeedSettingList = requestJsonObject.getJSONArray("segmentTestSpeedSettingList");
                List<StartSegmentSpeedTestParam> segmentSpeedTestParamsList = parseSpeedTestParams(segmentTestSpeedSettingList);
                // The gateway id comes only from the request's mac field; unlike stop and get,
                // there is no fallback to the application's gateway MAC.
                String gatewayId = requestJsonObject.getString(MAC);

                ServiceManager.getService().startSegmentSpeedTest(gatewayId, segmentSpeedTestParamsList, new Callback<StartSegmentSpeedTestResult>() {
                    @Override
                    public void handle(StartSegmentSpeedTestResult result)
                    {
                        JSONObject object = new JSONObject();
                        // The returned task id is what later stop and result queries must send
                        // back under taskId.
                        object.put(TASK_ID, result.getTaskID());
                        object.put(ERROR_CODE, RESULT_SUCCESS_CODE);
                        object.put(ERROR_DESC, SUCCESS_DESC);
                        if (callback != null)
                        {
                            callback.deliverResult(object, RESULT_SUCCESS_CODE);
                        }
                    }

                    @Override
                    public void exception(ActionException e)
                    {
                        JSONObject result = new JSONObject();
                        result.put(ERROR_CODE, e.getErrorCode());
                        result.put(ERROR_DESC, e.getErrorMessage());
                        if (callback != null)
                        {
                            callback.deliverResult(result, e.getErrorCode());
                        }
                        Logger.warn(logTag, "startSegSpeedTest:errorCode=%s e=%s", e.getErrorCode(), e.toString());
                    }
                });
            }
        }
        catch (JSONException | NumberFormatException e)
        {
            // Both JSON and number-format errors from parsing produce the same reply, code "-1"
            // with desc fail, and the service is never called.
            Logger.warn(logTag, "startSegmentSpeedTest:%s", e.toString());
            if (callback != null)
            {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, RESULT_FAIL_CODE);
                result.put(ERROR_DESC, "fail");
                callback.deliverResult(result, RESULT_FAIL_CODE);
            }
        }
    }

    /**
     * stopSegmentSpeedTest
     *
     * @param requestJsonObject JSONObject
     */
    public void stopSegmentSpeedTest(JSONObject requestJsonObject, final ResultCallback<JSONObject> callback)
    {
        // macAddress stays null when the request is null, which makes gatewayId fall back to the
        // application's gateway MAC below.
        String macAddress = null;
        final StopSegmentSpeedTestParam stopSegParam = new StopSegmentSpeedTestParam();
        if (requestJsonObject != null)
        {
            // mac, taskId and indexList are all read with getString; indexList is passed on as one
            // raw string, not split into items.
            String mac = JsonUtil.getString(requestJsonObject, MAC);
            String taskId = JsonUtil.getString(requestJsonObject, TASK_ID);
            String indexList = JsonUtil.getString(requestJsonObject, "indexList");
            macAddress = mac;
            stopSegParam.setTaskId(taskId);
            stopSegParam.setIndexList(indexList);
        }
        // Example: a request with an empty mac field targets BaseApplication's gateway MAC;
        // "AABBCCDDEEFF" targets that gateway instead.
        String gatewayId = TextUtils.isEmpty(macAddress) ? BaseApplication.getInstance().getGatewayMac() : macAddress;
        ServiceManager.getService().stopSegmentSpeedTest(gatewayId, stopSegParam, new Callback<StopSegmentSpeedTestResult>() {
            @Override
            public void handle(StopSegmentSpeedTestResult mobStopSegmentSpeedTestResult)
            {
                // The body's code comes from buildStopResult, and the lines below work out the
                // same success or fail code again for deliverResult, so body and argument match.
                JSONObject result = buildStopResult(mobStopSegmentSpeedTestResult);

                String resultDesc = "";

                if (mobStopSegmentSpeedTestResult.isSuccess())
                {
                    resultDesc = RESULT_SUCCESS_CODE;
                }
                else
                {
                    resultDesc = RESULT_FAIL_CODE;
                }

                if (callback != null)
                {
                    callback.deliverResult(result, resultDesc);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                JSONObject result = new JSONObject();
                // SDK failures reply with the exception's own code and message, unlike the local
                // fail reply built by buildStopResult.
                result.put(ERROR_CODE, e.getErrorCode());
                result.put(ERROR_DESC, e.getErrorMessage());
                if (callback != null)
                {
                    callback.deliverResult(result, e.getErrorCode());
                }
                Logger.warn(logTag, "stopSegmentSpeedTest:errorCode=%s, e=%s", e.getErrorCode(), e.toString());
            }
        });
    }

    /**
     * get all lanDevice Cache
     *
     * @param callback result callback
     */
    public void getAllLanDeviceCache(final ResultCallback<JSONObject> callback)
    {
        // The reply and data array are created before the cache call and filled inside the
        // callback. The boolean passed with the callback is forwarded as is. The callback is used
        // without a null check here, so callers must pass one.
        final JSONObject result = new JSONObject();
        result.put(ERROR_CODE, RESULT_SUCCESS_CODE);
        final JSONArray arrayData = new JSONArray();
        LanDeviceCache.getInstance().loadCurrentOrFetch(new CacheAwareCallback<LanDeviceGroups>(logTag) {
            @Override
            public void onResult(LanDeviceGroups lanDeviceGroups, boolean isCacheData, boolean success)
            {
                // onResult ignores its isCacheData and success flags and serialises whatever
                // device map it receives, so cached data is delivered the same way as fresh data.
                Map<String, LanDevice> deviceMap = lanDeviceGroups.getDeviceMap();
                for (Map.Entry<String, LanDevice> entry : deviceMap.entrySet())
                {
                    LanDevice device = entry.getValue();
                    final JSONObject object = new JSONObject();
                    object.put("name", device.getName());
                    // The apType key carries the AP device type string, not the connection type
                    // that buildApList writes under the same key.
                    object.put("apType", device.getApDeviceType());
                    object.put("ip", device.getIp());
                    object.put("mac", device.getMac());
                    object.put("connectInterface", device.getConnectInterface());
                    object.put("powerLevel", device.getPowerLevel());
                    object.put("onlineTime", device.getOnlineTime());
                    object.put("speedupState", device.getSpeedupState());
                    object.put("apMac", device.getApMac());
                    object.put("upSpeed", device.getUpSpeed());
                    object.put("downSpeed", device.getDownSpeed());
                    // Some keys differ from the getters that fill them: isInBlackList comes from
                    // isBlackList, and option60, further down, comes from getModel.
                    object.put("isInBlackList", device.isBlackList());
                    object.put("upLimitSpeed", device.getUpLimitSpeed());
                    object.put("downLimitSpeed", device.getDownLimitSpeed());
                    object.put("online", device.isOnline());
                    object.put("downlinkNegotiationRate", device.getDownLinkNegotiationRate());
                    object.put("uplinkNegotiationRate", device.getUpLinkNegotiationRate());
                    object.put("isAp", device.isAp());
                    object.put("lastOnlineTime", device.getLastOnlineTime());
                    object.put("lastOfflineTime", device.getLastOfflineTime());
                    object.put("lanMac", device.getLanMac());
                    object.put("dhcpName", device.getDhcpName());
                    object.put("option60", device.getModel());
                    object.put("blackCause", device.getBlackCause());
                    arrayData.add(object);
                }
                // All devices go into one data array, in the map's iteration order.
                result.put("data", arrayData);
                callback.deliverResult(result, RESULT_SUCCESS_CODE);
            }

            @Override
            public void exception(ActionException e)
            {
                Logger.error(logTag, "failed to getAllLanDeviceCache, %s", e);
                // On failure the body gets code "-1" and no data key, while deliverResult receives
                // the exception's code, so body and argument differ here.
                result.put(ERROR_CODE, RESULT_FAIL_CODE);
                callback.deliverResult(result, e.getErrorCode());
            }
        }, false);
    }

    /**
     * query device types
     * @param requestObject requestObject
     * @param resultCallback resultCallback
     * */
    public void queryDeviceTypes(Object requestObject, final ResultCallback<JSONObject> resultCallback)
    {
        // Runs synchronously and always reports success. The request object is cast to JSONObject
        // without a check, and resultCallback is used without a null check.
        JSONObject responseObject = new JSONObject();
        responseObject.put(ERROR_CODE, RESULT_SUCCESS_CODE);

        JSONObject requestJsonObject = (JSONObject) requestObject;
        JSONArray deviceTypeArray = new JSONArray();

        // macList is expected as a JSON array encoded inside a string, for example
        // "[\"AA\",\"BB\"]", and is parsed into a list of strings.
        String macListStr = JsonUtil.optString(requestJsonObject, "macList");
        List<String> macList = JSON.parseArray(macListStr, String.class);
        // When parsing yields null the list becomes empty, so the reply still goes out, with an
        // empty data array.
        if (macList == null)
        {
            macList = new ArrayList<>();
        }
        DeviceTypeManager deviceTypeManager = DeviceTypeManager.getInstance();

        for (String mac : macList)
        {
            // MACs for which the manager returns no info are skipped, so data can hold fewer
            // entries than the request had MACs, and entries follow request order.
            DeviceTypeInfo deviceTypeInfo = deviceTypeManager.getDeviceTypeInfoOrFetch(mac, true);
            if (deviceTypeInfo == null)
            {
                continue;
            }
            JSONObject deviceObject = new JSONObject();

            deviceObject.put("ap", deviceTypeInfo.isAp());
            deviceObject.put("brand", deviceTypeInfo.getBrand());
            deviceObject.put("deviceType", deviceTypeInfo.getDeviceType());
            deviceObject.put("mac", deviceTypeInfo.getMac());
            deviceObject.put("model", deviceTypeInfo.getModel());
            deviceObject.put("operatingSystem", deviceTypeInfo.getOperatingSystem());
            deviceObject.put("wiFiBands", deviceTypeInfo.getWiFiBands());
            deviceTypeArray.add(deviceObject);
        }
        responseObject.put("data", deviceTypeArray);
        resultCallback.deliverResult(responseObject, RESULT_SUCCESS_CODE);
    }


    /**
     * queryOntInfo
     *
     * @param callback result callback
     */
    public void getSystemInfo(final ResultCallback<JSONObject> callback)
    {
        // Same shape as getAllLanDeviceCache: the reply is prepared outside and filled inside the
        // cache callback, the boolean argument is forwarded unchanged, and callback must be
        // non-null because it is used without a check.
        final JSONObject result = new JSONObject();
        result.put(ERROR_CODE, RESULT_SUCCESS_CODE);
        final JSONObject data = new JSONObject();
        SystemInfoManager.getInstance().loadCurrentOrFetch(new CacheAwareCallback<SystemInfo>(logTag) {
            @Override
            public void onResult(SystemInfo systemInfo, boolean isCacheData, boolean status)
            {
                // Keys are written exactly as clients expect them, including the mixed-case
                // MachineItem and UPLink; isCacheData and status are not consulted, and systemInfo
                // is dereferenced directly.
                data.put("MachineItem", systemInfo.getOntMachineItem());
                data.put("UPLink", systemInfo.getUpLink());
                data.put("connFailReason", systemInfo.getConnFailReason());
                data.put("cpuPercent", systemInfo.getCpuPercent());
                data.put("devAliasName", systemInfo.getDevAliasName());
                data.put("devName", systemInfo.getDevName());
                data.put("hdVersion", systemInfo.getHdVersion());
                data.put("initConfigStatus", systemInfo.getInitConfigStatus());
                data.put("lanIPAddr", systemInfo.getLanIPAddr());
                data.put("lastOfflineReason", systemInfo.getLastOfflineReason());
                data.put("lastResetReason", systemInfo.getLastResetReason());
                data.put("lastResetTerminal", systemInfo.getLastResetTerminal());
                data.put("mac", systemInfo.getMAC());
                data.put("memPercent", systemInfo.getMemPercent());
                data.put("okcCapability", systemInfo.getOkcCapability());
                data.put("platConnStatus", systemInfo.getPlatConnStatus());
                data.put("productClass", systemInfo.getProductClass());
                data.put("standardCapability", systemInfo.getStandardCapability());
                data.put("supportAutoOptimize", systemInfo.isSupportAutoOptimize());
                data.put("supportRadioFrequencyOptimize", systemInfo.isSupportRadioFrequencyOptimize());
                data.put("supportScenarioOptimize", systemInfo.isSupportScenarioOptimize());
                data.put("supportedRadioOptimize", systemInfo.getSupportedRadioOptimize());
                data.put("supportedUniPorts", systemInfo.getSupportedUniPorts());
                data.put("swVersion", systemInfo.getSwVersion());
                data.put("sysDuration", systemInfo.getSysDuration());
                data.put("timeZoneOffset", systemInfo.getTimeZoneOffset());
                data.put("upLinkMode", systemInfo.getUpLinkMode());
                data.put("wanIPAddr", systemInfo.getWanIPAddr());
                data.put("wiFiBands", systemInfo.getWiFiBands());
                result.put("data", data);
                callback.deliverResult(result, RESULT_SUCCESS_CODE);
            }

            @Override
            public void exception(ActionException e)
            {
                // On failure no data key is added; the body code is "-1" and deliverResult gets
                // the exception's code.
                Logger.error(logTag, "queryOntInfo getSystemInfo ActionException ", e);
                result.put(ERROR_CODE, RESULT_FAIL_CODE);
                callback.deliverResult(result, e.getErrorCode());
            }
        }, false);
    }

    /**
     * queryApWlanNeighborInfo
     *
     * @param callback result callback
     */
    public void queryApWlanNeighborInfo(final ResultCallback<JSONObject> callback)
    {
        // The request always carries the fixed MAC string shown and RadioType.ALL; nothing from
        // the caller shapes it, and the gateway is BaseApplication's gateway MAC.
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        apChannelInfo.setApMac("000000000000");
        apChannelInfo.setRadioType(RadioType.ALL);
        String gatewayId = BaseApplication.getInstance().getGatewayMac();
        ServiceManager.getService().getApWlanNeighborInfo(gatewayId, apChannelInfo, new Callback<ApWlanNeighborInfo>() {
            @Override
            public void handle(ApWlanNeighborInfo apWlanNeighborInfo)
            {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, RESULT_SUCCESS_CODE);
                result.put(ERROR_DESC, SUCCESS_DESC);
                // Both arrays are always present in a success reply, empty when the SDK returned
                // no lists.
                result.put("apTrafficInfoList", buildApTrafficInfoArray(apWlanNeighborInfo));
                result.put("apWlanNeighborList", buildWlanNeighborArray(apWlanNeighborInfo));
                if (callback != null)
                {
                    callback.deliverResult(result, RESULT_SUCCESS_CODE);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, e.getErrorCode());
                result.put(ERROR_DESC, e.getErrorMessage());
                if (callback != null)
                {
                    callback.deliverResult(result, e.getErrorCode());
                }
                Logger.warn(logTag, "processApWlanNeighborInfo:errorCode=%s e=%s", e.getErrorCode(), e.toString());
            }
        });
    }

    /**
     * getSegmentSpeedTest
     *
     * @param requestJsonObject JSONObject
     */
    public void getSegmentSpeedTestResult(JSONObject requestJsonObject, final ResultCallback<JSONObject> callback)
    {
        // Builds the query from the request's mac and taskId. JSON errors are only logged, after
        // which the call still goes ahead with whatever was read; because mac is read first, a
        // failure there also leaves taskId unset and the gateway falls back to the application's
        // gateway MAC.
        String macAddress = null;
        GetSegmentSpeedResultParam getSegSpeedParam = new GetSegmentSpeedResultParam();
        try
        {
            if (requestJsonObject != null)
            {
                macAddress = JsonUtil.getString(requestJsonObject, MAC);
                // The task id key is the literal taskId, the same value as TASK_ID.
                getSegSpeedParam.setTaskId(JsonUtil.getString(requestJsonObject, "taskId"));
            }
        }
        catch (JSONException e)
        {
            Logger.warn(logTag, "processSegmentSpeedTest:%s", e.toString());

        }
        String gatewayId = TextUtils.isEmpty(macAddress) ? BaseApplication.getInstance().getGatewayMac() : macAddress;
        ServiceManager.getService().getSegmentSpeedTest(gatewayId, getSegSpeedParam, new Callback<List<GetSegmentSpeedResult>>() {
            @Override
            public void handle(List<GetSegmentSpeedResult> getSegmentSpeedResultList)
            {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, RESULT_SUCCESS_CODE);
                result.put(ERROR_DESC, SUCCESS_DESC);
                // One flat entry per test segment goes under speedList; see buildSpeedResultArray
                // for which fields may be absent.
                JSONArray speedResultJsonArray = buildSpeedResultArray(getSegmentSpeedResultList);
                result.put("speedList", speedResultJsonArray);
                if (callback != null)
                {
                    callback.deliverResult(result, RESULT_SUCCESS_CODE);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                JSONObject result = new JSONObject();
                result.put(ERROR_CODE, e.getErrorCode());
                result.put(ERROR_DESC, e.getErrorMessage());
                if (callback != null)
                {
                    callback.deliverResult(result, e.getErrorCode());
                }
                Logger.warn(logTag, "processSegmentSpeedTest:errorCode=%s, e=%s", e.getErrorCode(), e.toString());
            }
        });
    }

    /**
     * getSpeedTestConfigManagement
     */
    public void getSegmentSpeedTestConfig(final ResultCallback<JSONObject> callback)
    {
        // Takes no gateway id and reads the speed-test configuration through the service. The
        // handle branch passes deliverResult RESULT_SUCCESS_CODE even when a null config puts "-1"
        // in the body, so callers must check errorCode in the body as well.
        ServiceManager.getService().getSegmentSpeedTestConfigManagement(new Callback<ConfigManagementInfo>() {
            @Override
            public void handle(ConfigManagementInfo configManagementInfo)
            {

                // buildSpeedTestConfig sets errorCode and errDesc itself, so nothing else is added
                // to the reply here.
                JSONObject result = buildSpeedTestConfig(configManagementInfo);
                if (callback != null)
                {
                    callback.deliverResult(result, RESULT_SUCCESS_CODE);
                }
            }

            @Override
            public void exception(ActionException e)
            {
                JSONObject result = new JSONObject();
                // As in the other SDK failure paths, the body code and the deliverResult argument
                // both come from the exception.
                result.put(ERROR_CODE, e.getErrorCode());
                result.put(ERROR_DESC, e.getErrorMessage());
                if (callback != null)
                {
                    callback.deliverResult(result, e.getErrorCode());
                }
                Logger.warn(logTag, "getSpeedTestConfigManagement:errorCode=%s e=%s", e.getErrorCode(), e.toString());

            }
        });
    }

}
