/*
 * Bridges calls from a web page to gateway and smart-device requests, and keeps a Wi-Fi test
 * dataset on local storage. Each static request method builds a Request with a service number, URL
 * and JSON body, attaches an AppJsService and sends it. The service's doResponse unwraps the
 * reply, decoding the Base64 return_Parameter for pass-through requests, checks the status codes
 * and gives the callback either data or an ActionException. Instance methods share wifiTestData,
 * read from and saved to wifiTestData.json, and rely on getInstance having set appContext and
 * defaultUrl first. startTestAtPoint listens for supplicant state changes while it measures, and
 * the receiver sets the flags that mark a dropped link.
 */
package com.huawei.netopen.common.webviewbridge;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.netopen.common.util.Base64Util;
import com.huawei.netopen.common.util.BaseSharedPreferences;
import com.huawei.netopen.common.util.ErrorCode;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.NetworkUtils;
import com.huawei.netopen.common.util.RestUtil;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.WifiTestFileUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.BaseService;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.impl.service.diagnosis.speedtest.PingService;
import com.huawei.netopen.mobile.sdk.network.Request;
import com.huawei.netopen.mobile.sdk.network.RequestQueue;
import com.huawei.netopen.mobile.sdk.network.Response;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.ApChannelInfo;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.PingResult;
import com.huawei.netopen.mobile.sdk.wrapper.CmdWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.CommonWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.DeviceWrapper;
import com.huawei.netopen.mobile.sdk.wrapper.UserWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Two kinds of members live here: static request builders, which need no instance, and instance
 * methods for the Wi-Fi test data and the point test, reached through getInstance.
 */
public class AppJsBridgeService {

    /**
     * 根据给定的JS脚本，要求设备执行动作APPLICATION_DO_ACTION
     */
    public static final int APPLICATION_DO_ACTION = 13007;

    /**
     * 获取网络拓扑GET_NET_DEVICE_LIST
     */
    public static final int GET_NET_DEVICE_LIST = 13008;
    
    /**
     * 获取Ont设备信息GET_ONT_STATUS
     */
    public static final int GET_ONT_STATUS = 13009;

    public static final String ONT_FAILED = "1";

    /**
     * 获取已注册设备列表GET_SMARTDEVICE_LIST
     */
    public static final int GET_SMARTDEVICE_LIST = 13003;
    
    /**
     * 按SN查询的已注册设备列表GET_SMARTDEVICE_BY_SN_LIST
     */
    public static final int GET_SMARTDEVICE_BY_SN_LIST = 13000;

    /**
     * 按类别查询的已注册设备列表GET_SMARTDEVICE_BY_CLASS
     */
    public static final int GET_SMARTDEVICE_BY_CLASS = 13001;

    /**
     * 按类别查询的已注册设备列表GET_SMARTDEVICE_BY_CLASSES
     */
    public static final int GET_SMARTDEVICE_BY_CLASSES = 13002;

    /**
     * 按SN查询的已注册设备GET_SMARTDEVICE_BY_SN
     */
    public static final int GET_SMARTDEVICE_BY_SN = 13004;

    /**
     * 根据给定的JS脚本，要求设备执行配置SMARTDEVICE_DO_CONFIG
     */
    public static final int SMARTDEVICE_DO_CONFIG = 13005;
    /**
     * 根据给定的JS脚本，要求设备执行动作SMARTDEVICE_DO_ACTION
     */
    public static final int SMARTDEVICE_DO_ACTION = 13006;

    /**
     * 根据设备序列号和执行的方法名直接执行某方法EXEC_DEVICE_ACTION
     */
    public static final int EXEC_DEVICE_ACTION = 13010;

    /**
     * 获取所有类型的已注册设备列表GET_ALL_SMARTDEVICE_LIST
     */
    public static final int GET_ALL_SMARTDEVICE_LIST = 13011;

    /**
     * 查询租户gateway列表
     */
    private static final int GET_TENANT_INFO = 13014;

    /**
     * 微微测试周围无线网络信息接口 GET_WLAN_NEIGHBOR
     */
    public static final int GET_WLAN_NEIGHBOR = 13015;

    /***
     * 查询分段测速设定
     */
    private static final int GET_SEGMENT_SPEED_TEST_CONFIG_MANAGEMENT = 13016;

    /***
     * 查询分段测速历史记录
     */
    private static final int GET_SEGMENT_SPEED_TEST_HISTORY_RECORD = 13017;

    /***
     * 保存分段测速历史记录
     */
    private static final int SAVE_SEGMENT_SPEED_TEST_RECORD = 13018;

    private static final String LOG_TAG =
            AppJsBridgeService.class.getCanonicalName();

    /**
     * Created once, on the first getInstance call. It is volatile so that other threads see the
     * reference as soon as it is written.
     */
    private static volatile AppJsBridgeService instance = null;

    /**
     * Copy in memory of wifiTestData.json, null until loaded or first touched. Most methods load it
     * from the file, or create an empty object, when it is null.
     */
    private JSONObject wifiTestData;

    /**
     * Set through setSwitch. The receiver sets it to true once a dropped or changed link completes
     * again.
     */
    private boolean wifiSwitch = false;

    /**
     * Wall-clock milliseconds at which the receiver last saw the link drop, or saw it associate
     * again after the first connect.
     */
    private long startTime = 0;

    /**
     * Wall-clock milliseconds at which the receiver last saw the link complete after a change.
     */
    private long endTime = 0;

    /**
     * Packet counters that stopTestAtPoint logs and then resets to zero.
     */
    private int totalPackage = 0;

    private int lostPackage = 0;

    /**
     * Non-null only while startTestAtPoint runs. unregisterWifiStateChangeReceiver unregisters it
     * and clears it on every exit path.
     */
    private WifiStateChangeReceiver wifiStateChangeReceiver;

    /**
     * Fetched lazily from the application context the first time getCurrentWifiInfo runs, then
     * reused.
     */
    private WifiManager wifiManager;

    /**
     * True after the receiver sees a drop or an extra association. startTestAtPoint refuses to
     * test while it is set. The receiver clears it on the next COMPLETED state, and
     * stopTestAtPoint or setChange(false) clear it too.
     */
    private boolean change = false;

    /**
     * Stays true until the receiver sees its first COMPLETED state. That first completion is not
     * counted as a change.
     */
    private boolean firstConnect = true;

    /**
     * True from a DISCONNECTED state until the next COMPLETED state. It stops the ASSOCIATED
     * branch from recording a second start time during the same outage.
     */
    private boolean wifiOffline = false;

    /**
     * Default ping target chosen in getInstance: the DHCP gateway address, or a fixed host name
     * when no gateway is known. It is null until getInstance runs.
     */
    private static String defaultUrl;

    /**
     * The first context passed to getInstance. File access and receiver registration both go
     * through it, and later contexts are ignored.
     */
    private static Context appContext;

    /**
     * Private so that getInstance is the only way to create an instance.
     */
    private AppJsBridgeService() {
    }

    /**
     * Gives one of three shapes. With Wi-Fi enabled and connection info present it holds BSSID,
     * SSID, linkedSpeed, RSSI and frequency. With Wi-Fi in any other state it holds only
     * state=false. When the connection info or scan list is null, or a put fails, it is empty.
     * Callers tell the disabled case apart by testing has("state").
     */
    private JSONObject getCurrentWifiInfo(Context context) {
        JSONObject jsonObject = new JSONObject();
        if (null == wifiManager) {
            // Uses the application context so that the cached manager does not hold on to the
            // caller's context.
            wifiManager = (WifiManager) context.getApplicationContext()
                    .getSystemService(Context.WIFI_SERVICE);
        }
        if (null != wifiManager) {
            try {
                // Only WIFI_STATE_ENABLED counts as on, so the enabling and disabling states also
                // give state=false.
                if (WifiManager.WIFI_STATE_ENABLED == wifiManager
                        .getWifiState()) {
                    WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                    if (null == wifiInfo) {
                        Logger.error(LOG_TAG, "wifiInfo null");
                        return jsonObject;
                    }
                    String ssid = wifiInfo.getSSID();
                    // Drops the first and last character. For a UTF-8 network name the platform
                    // wraps the name in double quotes, so "\"Home\"" becomes Home, which is how
                    // scan results list it.
                    ssid = ssid.substring(1, ssid.length() - 1);
                    int frequency = 0;
                    // Before API 21, WifiInfo has no getFrequency. The frequency is then taken
                    // from the first scan result whose SSID equals the stripped name, and it stays
                    // 0 if none matches.
                    if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                        List<ScanResult> scanResults =
                                wifiManager.getScanResults();
                        if (null == scanResults) {
                            Logger.error(LOG_TAG, "scanResult null");
                            return jsonObject;
                        }
                        for (ScanResult scanResult : scanResults) {
                            if (scanResult.SSID.equals(ssid)) {
                                frequency = scanResult.frequency;
                                break;
                            }
                        }
                    } else {
                        // From API 21 on, the frequency in MHz comes straight from the connection.
                        frequency = wifiInfo. getFrequency();
                    }
                    jsonObject.put("BSSID", wifiInfo.getBSSID());
                    jsonObject.put("SSID", ssid);
                    jsonObject.put("linkedSpeed", wifiInfo.getLinkSpeed());
                    jsonObject.put("RSSI", wifiInfo.getRssi());
                    jsonObject.put("frequency", frequency);
                } else {
                    // Marks Wi-Fi as not enabled. getConnectWiFi and startTestAtPoint both turn
                    // this into an error.
                    jsonObject.put("state", false);
                }
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "getCurrentWifiInfo JSONException");
            }
        }
        return jsonObject;
    }

    /**
     * Never returns null. A missing, empty or unparseable file gives a new empty object, so
     * callers can use the result without a check.
     */
    private JSONObject loadWifiTestData() {
        // The file name is the same one every save call writes, so loads and saves always touch
        // the same file.
        String content = WifiTestFileUtil.getFileContent(appContext, "wifiTestData.json");
        if ((null != content) && (content.length() != 0)) {
            try {
                return new JSONObject(content);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "loadWifiTestData JSONException");
            }
        }
        return new JSONObject();
    }

    /**
     * Synchronized on the class, so concurrent writers of defaultUrl take turns.
     */
    private synchronized static void setUrlInDefault(String url) {
        defaultUrl = url;
    }

    /**
     * Returns false and fills result with errorCode -2 for a missing param, name or type, or
     * 100102 for a duplicate name. On the way it makes sure wifiTestData is loaded and holds a
     * roomList array, which createWifiTestRoom then uses without checking.
     */
    private boolean checkCreateRoomParam(JSONObject param, JSONObject result) {
        try {
            if (null == param || 0 == param.length()) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param is null");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, param is null");
                return false;
            }
            // A key that is present but holds an empty string is rejected, the same as a missing
            // key.
            if (!param.has("roomName")
                    || "".equals(param.optString("roomName"))) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param no name");
                Logger.error(LOG_TAG,
                        "createWifiTestRoom failed, param no name");
                return false;
            }
            if (!param.has("roomType")
                    || "".equals(param.optString("roomType"))) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param no type");
                Logger.error(LOG_TAG,
                        "createWifiTestRoom failed, param no type");
                return false;
            }
            // Loads lazily, so the file is read only while nothing is in memory.
            if (null == wifiTestData) {
                wifiTestData = loadWifiTestData();
            }
            if (!wifiTestData.has("roomList")) {
                wifiTestData.put("roomList", new JSONArray());
            }
            JSONArray roomList = wifiTestData.optJSONArray("roomList");
            // Names are compared exactly and with case, so "Room" and "room" count as different
            // rooms.
            for (int i = 0; i < roomList.length(); i++) {
                if (roomList.optJSONObject(i).optString("roomName")
                        .equals(param.optString("roomName"))) {
                    result.put("errorCode", "100102");
                    result.put("errorMessage", "房间名称已存在");
                    Logger.error(LOG_TAG,
                            "createWifiTestRoom failed, roomName exists");
                    return false;
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createWifiTestRoom JSONException");
        }
        return true;
    }

    /**
     * The url argument is JSON text holding applicationName, serviceName and action. These and the
     * body go into an applicationManager.doAction command over rest/deviceChannel. The request is
     * tagged SMARTDEVICE_DO_ACTION, so processResult hands the reply object through whole.
     */
    public static void applicationDoAction(String url, String body,
            String deviceId, Callback<JSONObject> callback) {
        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        // 创建业务
        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(SMARTDEVICE_DO_ACTION);
        // 创建发送内容
        JSONObject sendBody = null;
        try {
            JSONObject jobj = new JSONObject(url);
            String applicationName = JsonUtil.getParameter(jobj, "applicationName");
            String serviceName = JsonUtil.getParameter(jobj, "serviceName");
            String action = JsonUtil.getParameter(jobj, "action");
            // An empty body, or the literal text undefined, is replaced by {} so that the command
            // always carries a JSON object.
            if (StringUtils.isEmpty(body) || "undefined".equals(body)) {
                body = new JSONObject().toString();
            }
            sendBody = DeviceWrapper.getCommond("applicationManager.doAction",
                    deviceId, applicationName, serviceName, action, body);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "applicationManager.doAction", e);
        }
        // If url is not valid JSON, the method returns here: nothing is sent and the callback is
        // never called.
        if (null == sendBody) return;
        String requestBody = sendBody.toString();
        request.setUrl("rest/deviceChannel?");
        request.setBody(requestBody);
        request.setDeviceId(deviceId);
        // 发送请求
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }
    /**
     * Checks only that roomId is present and not empty. It does not check whether a room with that
     * id exists, and it makes sure wifiTestData holds a roomList array.
     */
    private boolean checkDeleteRoomParam(JSONObject param, JSONObject result) {
        try {
            if (null == param || 0 == param.length()) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param is null");
                Logger.error(LOG_TAG, "deleteWifiTestRoom failed, param is null");
                return false;
            }
            if (!param.has("roomId") || "".equals(param.optString("roomId"))) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param no id");
                Logger.error(LOG_TAG,
                        "deleteWifiTestRoom failed, param no id");
                return false;
            }
            if (null == wifiTestData) {
                wifiTestData = loadWifiTestData();
            }
            if (!wifiTestData.has("roomList")) {
                wifiTestData.put("roomList", new JSONArray());
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deleteWifiTestRoom JSONException");
        }
        return true;
    }


    /**
     * Builds the device command directly from the method name, device id, serial number and body,
     * with no parsing and no default body, and sends it over rest/deviceChannel as a pass-through
     * request.
     */
    public static void executeDeviceAction(String method, String sn,
                                           String deviceId, String body,
                                           Callback<JSONObject> callback) {

        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(EXEC_DEVICE_ACTION);

        final JSONObject requestJson =
                DeviceWrapper.getCommond(method, deviceId, sn, body);

        final String requestBody = requestJson.toString();
        request.setUrl("rest/deviceChannel?");
        request.setBody(requestBody);
        request.setDeviceId(deviceId);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }


    /**
     * @return AppJsBridgeService instance
     */
    public static AppJsBridgeService getInstance(Context context) {
        // Work done only on the first call: it reads the DHCP gateway to pick the default ping
        // target, and then creates the instance.
        if (instance == null) {
            WifiManager wifiManager = (WifiManager) context
                    .getSystemService(Context.WIFI_SERVICE);
            DhcpInfo info = wifiManager.getDhcpInfo();
            // Stays empty when the platform gives no DhcpInfo, which leads to the fixed fallback
            // host below.
            String gateway = "";
            if (null != info) {
                // DhcpInfo stores the gateway as an int. NetworkUtils turns it into dotted text
                // for use as a host.
                gateway = NetworkUtils.intToIp(info.gateway);
            }
            if ("".equals(gateway)) {
                setUrlInDefault("www.baidu.com");
            } else {
                setUrlInDefault(gateway);
            }
            instance = new AppJsBridgeService();
        }
        // Kept apart from the instance check, so appContext is filled even if instance was created
        // before. Once set, it is never replaced.
        if (null == appContext){
            appContext = context;
        }

        return instance;
    }

    /**
     * Sends the GET_LAN_NET_INFO_EX2 command through the transmissionOnt endpoint. The TRANS
     * service type makes doResponse decode the device's reply from return_Parameter before the
     * callback sees it.
     */
    public static void getNetDeviceList(String deviceId,
            Callback<JSONObject> callback) {
        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(GET_NET_DEVICE_LIST);


        // 创建发送内容
        final JSONObject requestJson = CmdWrapper.getCommond("GET_LAN_NET_INFO_EX2", deviceId);

        final String requestBody = requestJson.toString();
        request.setUrl("rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?");
        request.setBody(requestBody);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * Sends only the common header for the device to the gateway query endpoint. With the COMMON
     * type, an errCode of 0 passes the parsed reply straight to processResult.
     */
    public static void getOntStatus(String deviceId,
            Callback<JSONObject> callback) {

        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(GET_ONT_STATUS);

        final JSONObject requestJson = CommonWrapper.getExJsonHead(deviceId);

        final String requestBody = requestJson.toString();
        request.setUrl("rest/app/1.0/smartgateway/query?");
        request.setBody(requestBody);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * The body is always {}. The server gets no filter and the callback receives the whole reply
     * object.
     */
    public static void getSegmentSpeedTestConfigManagement(Callback<JSONObject> callback){
        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(GET_SEGMENT_SPEED_TEST_CONFIG_MANAGEMENT);

        final JSONObject requestJson = new JSONObject();

        final String requestBody = requestJson.toString();
        request.setUrl("rest/home-network/om/app/v1/speed-test/config-management");
        request.setBody(requestBody);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);

    }

    /****
     * 查询分段测速历史记录
     *
     * @param body :查询参数
     * @param callback
     */

    public static void getSegmentSpeedTestHistoryRecord(String body,Callback<JSONObject> callback){
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(GET_SEGMENT_SPEED_TEST_HISTORY_RECORD);

        // 创建发送内容
        JSONObject requestJson = new JSONObject();
        try {
            JSONObject jobj = new JSONObject(body);
            String mac = JsonUtil.getParameter(jobj, "mac");
            // Input keys are renamed for the server: startDate becomes startTime, endDate becomes
            // endTime and limitCount becomes limit. mac, offset, dimension and dimensionDeviceId
            // keep their names.
            String startTime = JsonUtil.getParameter(jobj, "startDate");
            String endTime = JsonUtil.getParameter(jobj, "endDate");
            String limit = JsonUtil.getParameter(jobj, "limitCount");
            String offset = JsonUtil.getParameter(jobj, "offset");
            String dimension = JsonUtil.getParameter(jobj, "dimension");
            String deviceId = JsonUtil.getParameter(jobj, "dimensionDeviceId");

            requestJson.put("mac", mac);
            requestJson.put("startTime", startTime);
            requestJson.put("endTime", endTime);
            requestJson.put("dimension", dimension);
            requestJson.put("dimensionDeviceId", deviceId);
            requestJson.put("limit", limit);
            requestJson.put("offset", offset);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        final String requestBody = requestJson.toString();
        request.setUrl("rest/home-network/om/app/v1/speed-test/record");
        request.setBody(requestBody);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * Rebuilds the record from a fixed list of fields instead of forwarding body as is, so any
     * extra keys from the page are dropped. It is sent with PUT to the same record URL that the
     * history query reads.
     */
    public static void saveSegmentSpeedTestRecord(String body,Callback<JSONObject> callback){
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.PUT);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.COMMON);
        request.setService(service);
        request.setServiceNumber(SAVE_SEGMENT_SPEED_TEST_RECORD);

        // 创建发送内容
        JSONObject requestJson = new JSONObject();
        try {
            JSONObject jobj = new JSONObject(body);
            // getJSONObject throws when recordInfo is missing. Control then jumps to the catch
            // with requestJson still {}, and {} is what gets sent.
            JSONObject subjobj = jobj.getJSONObject("recordInfo");
            requestJson.put("mac", JsonUtil.getParameter(jobj, "mac"));
            JSONObject recordInfo = new JSONObject();
            recordInfo.put("dimension", JsonUtil.getParameter(subjobj, "dimension"));
            recordInfo.put("dimensionDeviceId", JsonUtil.getParameter(subjobj, "dimensionDeviceId"));
            JSONArray recordList = new JSONArray();
            JSONArray wifiInfoList = new JSONArray();
            JSONArray subRecordList = subjobj.optJSONArray("subRecordList");
            // The null test sits in the loop condition, so a missing subRecordList gives an empty
            // list, not an exception.
            for(int i = 0;subRecordList != null && i < subRecordList.length();i++){
                JSONObject record = new JSONObject();
                record.put("time",subRecordList.getJSONObject(i).opt("time"));
                record.put("range",subRecordList.getJSONObject(i).opt("range"));
                record.put("sourceDevice",subRecordList.getJSONObject(i).opt("sourceDevice"));
                record.put("targetDevice",subRecordList.getJSONObject(i).opt("targetDevice"));
                record.put("uploadSpeedTestSwitch",subRecordList.getJSONObject(i).opt("uploadSpeedTestSwitch"));
                record.put("downloadSpeedTestSwitch",subRecordList.getJSONObject(i).opt("downloadSpeedTestSwitch"));
                record.put("uploadSpeedTestTool",subRecordList.getJSONObject(i).opt("uploadSpeedTestTool"));
                record.put("downloadSpeedTestTool",subRecordList.getJSONObject(i).opt("downloadSpeedTestTool"));
                record.put("uploadSpeedTestProtocol",subRecordList.getJSONObject(i).opt("uploadSpeedTestProtocol"));
                record.put("downloadSpeedTestProtocol",subRecordList.getJSONObject(i).opt("downloadSpeedTestProtocol"));
                record.put("uploadSpeedTestUrl",subRecordList.getJSONObject(i).opt("uploadSpeedTestUrl"));
                record.put("downloadSpeedTestUrl",subRecordList.getJSONObject(i).opt("downloadSpeedTestUrl"));
                record.put("uploadLatencySwitch",subRecordList.getJSONObject(i).opt("uploadLatencySwitch"));
                record.put("downloadLatencySwitch",subRecordList.getJSONObject(i).opt("downloadLatencySwitch"));
                record.put("uploadLatencyTool",subRecordList.getJSONObject(i).opt("uploadLatencyTool"));
                record.put("downloadLatencyTool",subRecordList.getJSONObject(i).opt("downloadLatencyTool"));
                record.put("uploadLatencyProtocol",subRecordList.getJSONObject(i).opt("uploadLatencyProtocol"));
                record.put("downloadLatencyProtocol",subRecordList.getJSONObject(i).opt("downloadLatencyProtocol"));
                record.put("duration",subRecordList.getJSONObject(i).opt("duration"));
                record.put("downloadBytes",subRecordList.getJSONObject(i).opt("downloadBytes"));
                record.put("uploadBytes",subRecordList.getJSONObject(i).opt("uploadBytes"));
                record.put("downloadPackets",subRecordList.getJSONObject(i).opt("downloadPackets"));
                record.put("uploadPackets",subRecordList.getJSONObject(i).opt("uploadPackets"));
                record.put("downloadLossPackets",subRecordList.getJSONObject(i).opt("downloadLossPackets"));
                record.put("uploadLossPackets",subRecordList.getJSONObject(i).opt("uploadLossPackets"));
                record.put("downloadAverageSpeed",subRecordList.getJSONObject(i).opt("downloadAverageSpeed"));
                record.put("uploadAverageSpeed",subRecordList.getJSONObject(i).opt("uploadAverageSpeed"));
                record.put("downloadPeakSpeed",subRecordList.getJSONObject(i).opt("downloadPeakSpeed"));
                record.put("uploadPeakSpeed",subRecordList.getJSONObject(i).opt("uploadPeakSpeed"));
                record.put("downloadAverageLatency",subRecordList.getJSONObject(i).opt("downloadAverageLatency"));
                record.put("uploadAverageLatency",subRecordList.getJSONObject(i).opt("uploadAverageLatency"));
                record.put("uploadSpeedTestResult",subRecordList.getJSONObject(i).opt("uploadSpeedTestResult"));
                record.put("uploadSpeedTestErrCode",subRecordList.getJSONObject(i).opt("uploadSpeedTestErrCode"));
                record.put("downloadSpeedTestResult",subRecordList.getJSONObject(i).opt("downloadSpeedTestResult"));
                record.put("downloadSpeedTestErrCode",subRecordList.getJSONObject(i).opt("downloadSpeedTestErrCode"));
                record.put("uploadLatencyResult",subRecordList.getJSONObject(i).opt("uploadLatencyResult"));
                record.put("uploadLatencyErrCode",subRecordList.getJSONObject(i).opt("uploadLatencyErrCode"));
                record.put("downloadLatencyResult",subRecordList.getJSONObject(i).opt("downloadLatencyResult"));
                record.put("downloadLatencyErrCode",subRecordList.getJSONObject(i).opt("downloadLatencyErrCode"));
                JSONObject oneOfAdditionalInfo;
                JSONObject oneWifiInfo;
                JSONArray AdditionalInfo = subRecordList.getJSONObject(i).optJSONArray("additionalInfoList");
                JSONArray additionalInfoList = null;
                // A missing or empty additionalInfoList leaves the local list null. Putting null
                // into a JSONObject removes the key, so such records are sent without
                // additionalInfoList.
                if(AdditionalInfo != null && AdditionalInfo.length() != 0) {
                    additionalInfoList = new JSONArray();
                    for (int k = 0; k < AdditionalInfo.length(); k++) {
                        oneOfAdditionalInfo = new JSONObject();
                        oneOfAdditionalInfo.put("mac", AdditionalInfo.getJSONObject(k).opt("mac"));
                        oneOfAdditionalInfo.put("deviceType", AdditionalInfo.getJSONObject(k).opt("deviceType"));
                        // HOMEGATEWAY entries get their wifiInfoList copied. subDeviceNum is
                        // written back as SubDeviceNum, with a capital S.
                        if ("HOMEGATEWAY".equals(AdditionalInfo.getJSONObject(k).opt("deviceType"))) {
                            wifiInfoList = AdditionalInfo.getJSONObject(k).optJSONArray("wifiInfoList");
                            JSONArray wifiInfoListOfOneInfo = new JSONArray();
                            for (int j = 0; j < wifiInfoList.length(); j++) {
                                oneWifiInfo = new JSONObject();
                                oneWifiInfo.put("radioType", wifiInfoList.getJSONObject(j).opt("radioType"));
                                oneWifiInfo.put("SubDeviceNum", wifiInfoList.getJSONObject(j).opt("subDeviceNum"));
                                oneWifiInfo.put("interferencePercent", wifiInfoList.getJSONObject(j).opt("interferencePercent"));
                                oneWifiInfo.put("idlePercent", wifiInfoList.getJSONObject(j).opt("idlePercent"));
                                oneWifiInfo.put("interference", wifiInfoList.getJSONObject(j).opt("interference"));
                                oneWifiInfo.put("loss", wifiInfoList.getJSONObject(j).opt("loss"));
                                wifiInfoListOfOneInfo.put(oneWifiInfo);
                            }
                            oneOfAdditionalInfo.put("wifiInfoList", wifiInfoListOfOneInfo);
                        }
                        // AP entries also carry an upLinkInfo object and a wifiInfoList.
                        // getJSONArray here throws when wifiInfoList is missing, which stops the
                        // whole rebuild, and the request body falls back to what was put before.
                        if ("AP".equals(AdditionalInfo.getJSONObject(k).opt("deviceType"))) {
                            JSONObject upLinkInfoList = AdditionalInfo.getJSONObject(k).optJSONObject("upLinkInfo");
                            JSONObject oneUpLinkInfo = new JSONObject();
                            oneUpLinkInfo.put("upLinkType", upLinkInfoList.opt("upLinkType"));
                            oneUpLinkInfo.put("rssi", upLinkInfoList.opt("rssi"));
                            oneUpLinkInfo.put("uploadLinkSpeed",upLinkInfoList.opt("uploadLinkSpeed"));
                            oneUpLinkInfo.put("downloadLinkSpeed",upLinkInfoList.opt("downloadLinkSpeed"));
                            wifiInfoList = AdditionalInfo.getJSONObject(k).getJSONArray("wifiInfoList");
                            JSONArray wifiInfoListOfAP = new JSONArray();
                            for (int m = 0; m < wifiInfoList.length(); m++) {
                                oneWifiInfo = new JSONObject();
                                oneWifiInfo.put("radioType", wifiInfoList.getJSONObject(m).opt("radioType"));
                                oneWifiInfo.put("SubDeviceNum", wifiInfoList.getJSONObject(m).opt("subDeviceNum"));
                                oneWifiInfo.put("interferencePercent", wifiInfoList.getJSONObject(m).opt("interferencePercent"));
                                oneWifiInfo.put("idlePercent", wifiInfoList.getJSONObject(m).opt("idlePercent"));
                                oneWifiInfo.put("interference", wifiInfoList.getJSONObject(m).opt("interference"));
                                oneWifiInfo.put("loss", wifiInfoList.getJSONObject(m).opt("loss"));
                                wifiInfoListOfAP.put(oneWifiInfo);
                            }
                            oneOfAdditionalInfo.put("upLinkInfo", oneUpLinkInfo);
                            oneOfAdditionalInfo.put("wifiInfoList", wifiInfoListOfAP);
                        }
                        // STA entries hold their link fields flat on the entry instead of in
                        // nested objects. Any other deviceType keeps only mac and deviceType.
                        if ("STA".equals(AdditionalInfo.getJSONObject(k).opt("deviceType"))) {
                            oneOfAdditionalInfo.put("upLinkType", AdditionalInfo.getJSONObject(k).opt("upLinkType"));
                            oneOfAdditionalInfo.put("radioType", AdditionalInfo.getJSONObject(k).opt("radioType"));
                            oneOfAdditionalInfo.put("rssi", AdditionalInfo.getJSONObject(k).opt("rssi"));
                            oneOfAdditionalInfo.put("uploadLinkSpeed", AdditionalInfo.getJSONObject(k).opt("uploadLinkSpeed"));
                            oneOfAdditionalInfo.put("downloadLinkSpeed", AdditionalInfo.getJSONObject(k).opt("downloadLinkSpeed"));
                        }
                        additionalInfoList.put(oneOfAdditionalInfo);
                    }
                }
                // Put even when null: in that case it removes the key, as noted where the list is
                // built.
                record.put("additionalInfoList", additionalInfoList);
                recordList.put(record);
            }
            recordInfo.put("subRecordList",recordList);
            requestJson.put("recordInfo",recordInfo);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "JSONException", e);
        }
        final String requestBody = requestJson.toString();
        request.setUrl("rest/home-network/om/app/v1/speed-test/record");
        request.setBody(requestBody);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * Maps the service number to a deviceManager command. GET_SMARTDEVICE_BY_SN reuses the
     * by-serial-list command with one serial number, so body ABC becomes ["ABC"]. Unmatched
     * numbers, GET_ALL_SMARTDEVICE_LIST among them, fall back to getDeviceList. processResult then
     * gives the callback only the deviceList array.
     */
    public static void getSmartDeviceList(int serviceNumber, String deviceId,
            String body, Callback<JSONArray> callback) {
        // 创建请求
        Request<JSONArray> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(serviceNumber);
        // 创建发送内容
        JSONObject requestJson;
        // The serviceNumber set on the request is the value passed in, not the command picked
        // here. processResult keys on it when it chooses the array extraction.
        switch (serviceNumber) {
            case GET_SMARTDEVICE_BY_CLASS:
                requestJson = DeviceWrapper.getCommond("deviceManager.getDeviceByClass",
                        deviceId, body);
                break;
            case GET_SMARTDEVICE_BY_CLASSES:
                requestJson = DeviceWrapper.getCommond("deviceManager.getDeviceByClasses",
                        deviceId, body);
                break;
            case GET_SMARTDEVICE_BY_SN_LIST:
                requestJson = DeviceWrapper.getCommond("deviceManager.getDeviceBySnList",
                        deviceId, body);
                break;
            case GET_SMARTDEVICE_LIST:
                requestJson = DeviceWrapper.getCommond("deviceManager.getDeviceList",
                        deviceId);
                break;
            case GET_SMARTDEVICE_BY_SN:
                JSONArray sns = new JSONArray();
                sns.put(body);
                requestJson = DeviceWrapper.getCommond("deviceManager.getDeviceBySnList",
                        deviceId, sns.toString());
                break;
            default:
                // 默认查询GET_SMARTDEVICE_LIST
                requestJson = DeviceWrapper.getCommond("deviceManager.getDeviceList",
                        deviceId);
                break;
        }

        final String requestBody = requestJson.toString();

        request.setUrl("rest/deviceChannel?");
        request.setBody(requestBody);

        request.setDeviceId(deviceId);

        // 发送请求
        service.sendRequest(request);

        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * Takes its own path: a POST to rest/systemSettingAPP, built by RestUtil.postUrl, with token
     * and clientId headers read from shared preferences. The request goes onto the shared
     * RequestQueue instead of through service.sendRequest, and the queue is started after the add.
     */
    public static void getTenantInfo(Callback<JSONObject> callback) {
        // 创建请求
        JSONObject requestJson = UserWrapper.createGetFamilyInfoPacket(new JSONArray());
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);
        request.setService(new AppJsService(RequstType.COMMON));
        request.setServiceNumber(GET_TENANT_INFO);
        // 创建发送内容
        request.setUrl(RestUtil.postUrl("rest/systemSettingAPP"));
        // 设置Http请求的Header
        Map<String, String> headers = new HashMap<>();
        // Both header values are read at call time, so the current stored login values are used.
        headers.put("token", BaseSharedPreferences.getString("token"));
        headers.put("clientId", BaseSharedPreferences.getString("clientId"));
        request.setHeader(headers);
        request.setBody(requestJson.toString());
        // 初始化请求队列并发送请求
        RequestQueue rq = RequestQueue.getInstance();
        rq.add(request);
        rq.start();
    }


    /**
     * Sends the GET_WLAN_NEIGHBOR command with the radio type's value and the AP MAC set just
     * above. ApChannelInfo only carries those two values into the command.
     */
    public static void getWLANNeighbor(RadioType radioType,String deviceId,Callback<JSONObject> callback){
        ApChannelInfo apChannelInfo = new ApChannelInfo();
        apChannelInfo.setApMac("000000000000");
        apChannelInfo.setRadioType(radioType);
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.POST);
        request.setCallback(callback);

        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(GET_WLAN_NEIGHBOR);
        JSONObject jsonObject = CmdWrapper.getCommond("GET_WLAN_NEIGHBOR", deviceId, apChannelInfo.getRadioType().getValue(), apChannelInfo.getApMac());
        String body = jsonObject.toString();
        request.setUrl("rest/maintainapp/1.0/smarthome/smartgateway/transmissionOnt?");
        request.setBody(body);
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + body);

    }

    /**
     * Returns null until getInstance has run once.
     */
    public static String getUrlInDefault() {
        return defaultUrl;
    }

    /**
     * The serviceNumber argument is JSON text holding sn, deviceClass and action, which go into a
     * deviceManager.doAction command. An empty or undefined body becomes {}, and a parse failure
     * returns without sending or calling back.
     */
    public static void smartDeviceDoAction(String serviceNumber,
            String deviceId, String body, Callback<JSONObject> callback) {
        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(SMARTDEVICE_DO_ACTION);
        // 创建发送内容
        JSONObject sendBody = null;
        try {
            JSONObject jobj = new JSONObject(serviceNumber);
            String sn = JsonUtil.getParameter(jobj, "sn");
            String deviceClass = JsonUtil.getParameter(jobj, "deviceClass");
            String action = JsonUtil.getParameter(jobj, "action");
            if (StringUtils.isEmpty(body) || "undefined".equals(body)) {
                body = new JSONObject().toString();
            }
            sendBody = DeviceWrapper.getCommond("deviceManager.doAction",
                    deviceId, sn, deviceClass, action, body);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deviceManager.doAction", e);
        }
        if (null == sendBody) return;
        String requestBody = sendBody.toString();
        request.setUrl("rest/deviceChannel?");
        request.setBody(requestBody);
        request.setDeviceId(deviceId);
        // 发送请求
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * Same flow as smartDeviceDoAction, but manufacturer, brand and action fill the command's
     * argument slots, and the request is tagged SMARTDEVICE_DO_CONFIG.
     */
    public static void smartDeviceDoConfig(String serviceNumber,
            String deviceId, String body, Callback<JSONObject> callback) {
        // 创建请求
        Request<JSONObject> request = new Request<>();
        request.setMethod(Request.Method.GET);
        request.setCallback(callback);
        AppJsService service = new AppJsService(RequstType.TRANS);
        request.setService(service);
        request.setServiceNumber(SMARTDEVICE_DO_CONFIG);
        // 创建发送内容
        JSONObject sendBody = null;
        try {
            JSONObject jobj = new JSONObject(serviceNumber);
            String manufacturer = JsonUtil.getParameter(jobj, "manufacturer");
            String brand = JsonUtil.getParameter(jobj, "brand");
            String action = JsonUtil.getParameter(jobj, "action");
            // The null test comes first, so isEmpty is never called on a null body.
            if (body == null || body.isEmpty() || "undefined".equals(body)) {
                body = new JSONObject().toString();
            }

            sendBody =
                    DeviceWrapper.getCommond("deviceManager.doAction", deviceId,
                            manufacturer, brand, action, body);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "", e);
        }
        // If serviceNumber cannot be parsed, nothing is sent and the callback is never called.
        if (null == sendBody)
            return;
        String requestBody = sendBody.toString();
        request.setUrl("rest/deviceChannel?");
        request.setBody(requestBody);
        request.setDeviceId(deviceId);
        // 发送请求
        service.sendRequest(request);
        Logger.info(LOG_TAG, "[Request]::" + request.getUrl() + "   " + requestBody);
    }

    /**
     * The check fills result on failure and, on success, makes sure wifiTestData and its roomList
     * exist. The passed room object itself is appended and saved, so the caller's object gains any
     * generated roomId.
     */
    public JSONObject createWifiTestRoom(JSONObject room) {
        JSONObject result = new JSONObject();
        boolean check = checkCreateRoomParam(room, result);
        if (!check) {
            return result;
        }
        try {
            JSONArray roomList = wifiTestData.optJSONArray("roomList");
            // Caps storage at 20 rooms: with 19 stored a twentieth is accepted, and with 20 stored
            // the next call gets 100103.
            if (roomList.length() < 20) {
                if (!room.has("roomId")) {
                    // A roomId already supplied is kept. Otherwise the current millisecond time
                    // becomes the id.
                    room.put("roomId", System.currentTimeMillis());
                }
                roomList.put(room);
                boolean save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
                if (save) {
                    result.put("errorCode", "0");
                    result.put("data", room);
                } else {
                    result.put("errorCode", "-1");
                    result.put("errorMessage", "interface error");
                    Logger.error(LOG_TAG, "createWifiTestRoom failed, save failed");
                }
            } else {
                result.put("errorCode", "100103");
                result.put("errorMessage", "房间最多20个，已达上限");
                Logger.error(LOG_TAG, "createWifiTestRoom failed, room size exceed the upper limit");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "createWifiTestRoom JSONException, save failed");
        }
        return result;
    }

    //wifiTestData {"setting":{"ping":{"pingTarget":""}},"roomList":[],"testResultList":[]}
    public JSONObject deleteSinglePointTestResult(JSONObject singlePointTestResultId) {
        JSONObject result = new JSONObject();
        if (null == wifiTestData) {
            wifiTestData = loadWifiTestData();
        }
        try {
            JSONArray deleteArray = singlePointTestResultId.optJSONArray("singlePointTestResultId");
            JSONArray testResultList = new JSONArray();
            if (null == deleteArray) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param error");
                Logger.error(LOG_TAG, "deleteSinglePointTestResult failed, param error");
                return result;
            } else if (0 == deleteArray.length()) {
                // Replaces the list with a fresh empty array, so [] means delete everything, not
                // delete nothing.
                wifiTestData.put("testResultList", testResultList);
            } else {
                testResultList = wifiTestData.optJSONArray("testResultList");
                for (int i = 0; i < deleteArray.length(); i++) {
                    for (int j = 0; j < testResultList.length(); j++) {
                        if (testResultList.optJSONObject(j).optJSONObject("comprehensiveEvaluationResult").optString("testId").equals(deleteArray.optString(i))) {
                            testResultList.remove(j);
                        }
                    }
                }
            }
            boolean save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
            if (save) {
                result.put("errorCode", "0");
            } else {
                result.put("errorCode", "-1");
                result.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "deleteSinglePointTestResult failed");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deleteSinglePointTestResult JSONException");
        }

        return result;
    }

    /**
     * Removes rooms whose roomId matches as text, and saves after each removal. An id that matches
     * no room leaves save equal to the passed check, so the call reports success without writing
     * the file.
     */
    public JSONObject deleteWifiTestRoom(JSONObject roomId) {
        JSONObject result = new JSONObject();
        boolean check = checkDeleteRoomParam(roomId, result);
        boolean save = check;
        if (!check) {
            return result;
        }
        JSONArray roomList = wifiTestData.optJSONArray("roomList");
        for (int i = 0; i < roomList.length(); i++) {
            if (roomList.optJSONObject(i).optString("roomId").equals(roomId.optString("roomId"))) {
                roomList.remove(i);
                save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
            }
        }
        try {
            if (save) {
                // errorCode is stored as a number here, while the other methods store string codes
                // such as "0".
                result.put("errorCode", 0);
            } else {
                result.put("errorCode", -1);
                result.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "deleteWifiTestRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "deleteWifiTestRoom JSONException, save failed");
        }

        return result;
    }

    /**
     * Turns the current connection into an ssid and a band. Only Wi-Fi not being enabled gives
     * 100105. Empty connection info still gives errorCode 0, with an empty ssid and 2.4G.
     */
    public JSONObject getConnectWiFi() {
        JSONObject result = new JSONObject();
        JSONObject wifiInfo = getCurrentWifiInfo(appContext);
        try {
            if (wifiInfo.has("state") && !wifiInfo.optBoolean("state")) {
                result.put("errorCode", "100105");
                result.put("errorMessage", "手机未连接WiFi");
                Logger.error(LOG_TAG, "getConnectWiFi failed, no wifi");
            } else {
                int frequency = wifiInfo.optInt("frequency");
                JSONObject data = new JSONObject();
                data.put("ssid", wifiInfo.optString("SSID"));
                // Frequencies strictly between 4900 and 5900 MHz count as 5G: 5180 gives 5G, while
                // 2437, or 0 when no frequency was found, gives 2.4G.
                data.put("RadioType", (frequency > 4900 && frequency < 5900) ? "5G" : "2.4G");
                result.put("errorCode", "0");
                result.put("data", data);
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getConnectWiFi JSONException");
        }

        return result;
    }

    /**
     * Returns, under data, each stored entry's comprehensiveEvaluationResult object in stored
     * order. When the file has no testResultList yet, an empty one is created and saved first, and
     * a failed save gives -1 instead of the empty data.
     */
    public JSONObject getSinglePointTestResultList() {
        JSONObject result = new JSONObject();
        if (null ==  wifiTestData) {
            wifiTestData = loadWifiTestData();
        }
        try {
            Logger.error(LOG_TAG, "getAllResultList failed");
            if (!wifiTestData.has("testResultList")) {
                wifiTestData.put("testResultList", new JSONArray());
                boolean save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
                if (!save) {
                    result.put("errorCode", "-1");
                    result.put("errorMessage", "interface error");
                    Logger.error(LOG_TAG, "getSinglePointTestResultList failed");
                } else {
                    result.put("errorCode", "0");
                    JSONArray testResultList = wifiTestData.optJSONArray("testResultList");
                    JSONArray comprehensiveEvaluationResult = new JSONArray();
                    for (int i = 0; i < testResultList.length(); i++) {
                        comprehensiveEvaluationResult.put(testResultList.optJSONObject(i).optJSONObject("comprehensiveEvaluationResult"));
                    }
                    result.put("data", comprehensiveEvaluationResult);
                }
            } else {
                result.put("errorCode", "0");
                JSONArray testResultList = wifiTestData.optJSONArray("testResultList");
                JSONArray comprehensiveEvaluationResult = new JSONArray();
                for (int i = 0; i < testResultList.length(); i++) {
                    comprehensiveEvaluationResult.put(testResultList.optJSONObject(i).optJSONObject("comprehensiveEvaluationResult"));
                }
                Logger.error(LOG_TAG, "getSinglePointTestResultList:" + comprehensiveEvaluationResult.toString());
                result.put("data", comprehensiveEvaluationResult);
            }

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getSinglePointTestResultList JSONException");
        }
        Logger.error(LOG_TAG, "getSinglePointTestResultList:" + result.toString());
        return result;
    }

    /**
     * When no setting is stored, a default one is created with pingTarget set to defaultUrl,
     * saved, and returned as the whole setting object ({"ping":{...}}). When a setting exists,
     * only its inner ping object is returned, so data has a different shape in the two cases.
     */
    public JSONObject getWifiTestSetting() {
        JSONObject result = new JSONObject();
        if (null == wifiTestData) {
            wifiTestData = loadWifiTestData();
        }
        try {
            if (!wifiTestData.has("setting")) {
                JSONObject setting = new JSONObject();
                JSONObject ping = new JSONObject();
                ping.put("pingTarget", defaultUrl);
                setting.put("ping", ping);
                wifiTestData.put("setting", setting);
                boolean save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
                if (save) {
                    result.put("errorCode", "0");
                    result.put("data", setting);
                } else {
                    result.put("errorCode", "-1");
                    result.put("errorMessage", "interface error");
                    Logger.error(LOG_TAG, "getWifiTestSetting failed");
                }
            } else {
                result.put("errorCode", "0");
                result.put("data", wifiTestData.optJSONObject("setting").optJSONObject("ping"));
            }

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "getWifiTestSetting JSONException");
        }
        return result;
    }

    /**
     * This method reads wifiTestData.json only while nothing is held in memory. A
     * missing or empty file gives 100101 and leaves wifiTestData null. Once loaded, later calls
     * use the copy in memory.
     */
    public JSONObject queryWifiTestRoomList() {
        JSONObject result = new JSONObject();
        try {
            JSONArray roomList;
            if (null == wifiTestData) {
                String content = WifiTestFileUtil.getFileContent(appContext, "wifiTestData.json");
                if ((null != content) && (content.length() != 0)) {
                    // Text that is not valid JSON throws here. wifiTestData then stays null and
                    // the result comes back as {} with no errorCode.
                    wifiTestData = new JSONObject(content);
                    if (!wifiTestData.has("roomList")) {
                        wifiTestData.put("roomList", new JSONArray());
                    }
                    roomList = wifiTestData.optJSONArray("roomList");
                    result.put("errorCode", "0");
                } else {
                    result.put("errorCode", "100101");
                    result.put("errorMessage", "无数据");
                    Logger.error(LOG_TAG, "getRoomList failed");
                    return result;
                }
            } else {
                if (!wifiTestData.has("roomList")) {
                    wifiTestData.put("roomList", new JSONArray());
                }
                roomList = wifiTestData.optJSONArray("roomList");
                result.put("errorCode", "0");
            }
            // The array put here is the one held in memory, not a new one built for the result.
            result.put("data", roomList);
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "queryWifiTestRoomList JSONException");
        }

        return result;
    }

    /**
     * Appends the whole passed object to testResultList and saves. Readers look for a
     * comprehensiveEvaluationResult key in each entry, with a testId inside it for deletion.
     */
    public JSONObject saveComprehensiveEvaluationResult(JSONObject comprehensiveEvaluationResult) {
        JSONObject result = new JSONObject();
        if (null == wifiTestData) {
            wifiTestData = loadWifiTestData();
        }
        try {
            if (!wifiTestData.has("testResultList")) {
                wifiTestData.put("testResultList", new JSONArray());
            }
            JSONArray testResultList = wifiTestData.optJSONArray("testResultList");
            // Keeps at most 50 results by dropping the oldest first: 50 stored becomes 49 after
            // remove(0), and 50 again after the append.
            if (testResultList.length() >= 50) {
                testResultList.remove(0);
            }
            testResultList.put(comprehensiveEvaluationResult);
            boolean save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
            if (save) {
                result.put("errorCode", "0");
            } else {
                result.put("errorCode", "-1");
                result.put("errorMessage", "interface error");
                Logger.error(LOG_TAG, "saveComprehensiveEvaluationResult failed");
            }

        } catch (JSONException e) {
            Logger.error(LOG_TAG, "saveComprehensiveEvaluationResult JSONException");
        }
        return result;
    }

    public void setChange(boolean change) {
        this.change = change;
    }

    public void setEndTime(long time) {
        endTime = time;
    }

    public void setStartTime(long time) {
        startTime = time;
    }

    /**
     * The value is also logged at info level each time it is set.
     */
    public void setSwitch(boolean sw) {
        wifiSwitch = sw;
        Logger.info(LOG_TAG, "wifiSwitch:" + wifiSwitch);
    }

    /**
     * An empty or missing pingTarget gives -2. Otherwise it writes into setting.ping in memory, so
     * setting.ping is expected to exist already, as getWifiTestSetting creates it. Only after a
     * successful save does PingService get the new target.
     */
    public JSONObject setWifiTestSetting(JSONObject setting) {
        JSONObject result = new JSONObject();
        if (null == wifiTestData) {
            wifiTestData = loadWifiTestData();
        }
        try {
            String pingTarget = setting.optString("pingTarget", "");
            if (StringUtils.isEmpty(pingTarget)) {
                result.put("errorCode", "-2");
                result.put("errorMessage", "param error");
                Logger.error(LOG_TAG, "setWifiTestSetting failed, param error");
                return result;
            } else {
                wifiTestData.optJSONObject("setting").optJSONObject("ping").put("pingTarget", pingTarget);
                boolean save = WifiTestFileUtil.saveContentToFile(appContext, "wifiTestData.json", wifiTestData);
                if (save) {
                    result.put("errorCode", "0");
                    PingService.setDefaultUrl(pingTarget);
                } else {
                    result.put("errorCode", "-1");
                    result.put("errorMessage", "interface error");
                    Logger.error(LOG_TAG, "setWifiTestSetting failed");
                }
            }
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "setWifiTestSetting JSONException");
        }
        return result;
    }

    /**
     * Registers the receiver, then refuses with 100104 if a change was already flagged or Wi-Fi is
     * not enabled. Otherwise it runs a ping and returns the ping figures with the link info. The
     * receiver is unregistered on each of the three exits.
     */
    public JSONObject startTestAtPoint() {
        JSONObject result = new JSONObject();
        wifiStateChangeReceiver = new WifiStateChangeReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        appContext.registerReceiver(wifiStateChangeReceiver, filter);
        if (change) {
            try {
                result.put("errorCode", "100104");
                result.put("errorMessage", "WiFi断连，请重新连接WiFi再测试");
                // state is true here, which tells this refusal apart from the Wi-Fi-off refusal
                // below, where state is false.
                result.put("state", change);
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "startTestAtPoint failed, wifi change");
            }
            unregisterWifiStateChangeReceiver();
            return result;
        }
        JSONObject wifiInfo = getCurrentWifiInfo(appContext);
        if (wifiInfo.has("state") && !wifiInfo.optBoolean("state")) {
            try {
                result.put("errorCode", "100104");
                result.put("errorMessage", "WiFi断连，请重新连接WiFi再测试");
                result.put("state", wifiInfo.optBoolean("state"));
            } catch (JSONException e) {
                Logger.error(LOG_TAG, "startTestAtPoint failed, wifi close");
            }
            unregisterWifiStateChangeReceiver();
            return result;
        }
        wifiInfo.remove("state");
        if (null != wifiTestData && wifiTestData.has("setting")) {
            // Uses the stored pingTarget when a setting is in memory, and falls back to defaultUrl
            // when the key is missing.
            PingService.setDefaultUrl(wifiTestData.optJSONObject("setting").optJSONObject("ping").optString("pingTarget", defaultUrl));
        }
        PingResult pingResult = PingService.getInstance().getPingResult();
        long delay = pingResult.getDelay();
        int lostRate = pingResult.getLostRate();
        int ttl = pingResult.getTtl();
        JSONObject ping = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            ping.put("TTL", ttl);
            ping.put("delay", delay);
            // A TTL of -1 is reported with lost also -1, whatever lostRate says: ttl -1 with
            // lostRate 100 gives lost -1.
            ping.put("lost", ttl == -1 ? -1 : lostRate);
            data.put("ping", ping);
            data.put("wifi", wifiInfo);
            result.put("data", data);
            result.put("errorCode", "0");
        } catch (JSONException e) {
            Logger.error(LOG_TAG, "startTestAtPoint JSONException");
        }
        unregisterWifiStateChangeReceiver();
        return result;
    }

    /**
     * The null check and the reset make a second call do nothing. The platform would throw
     * IllegalArgumentException when unregistering a receiver that is not registered.
     */
    private void unregisterWifiStateChangeReceiver() {
        if (wifiStateChangeReceiver != null) {
            appContext.unregisterReceiver(wifiStateChangeReceiver);
            wifiStateChangeReceiver = null;
        }
    }

    /**
     * Clearing change lets the next startTestAtPoint run instead of being refused with 100104.
     */
    public void stopTestAtPoint() {
        change = false;
        Logger.info(LOG_TAG, "totalPackage reset:" + totalPackage);
        totalPackage = 0;
        Logger.info(LOG_TAG, "lostPackage reset:" + lostPackage);
        lostPackage = 0;
    }

    /**
     * TRANS replies carry a Base64 return_Parameter whose Status must be checked. COMMON replies
     * go to processResult as soon as the outer errCode is 0.
     */
    private enum RequstType {
        TRANS, COMMON
    }

    /**
     * Each request gets its own instance, which records only how doResponse should read the reply.
     */
    public static class AppJsService extends BaseService {

        private RequstType requstType;

        public AppJsService(RequstType requstType) {
            this.requstType = requstType;
        }

        /**
         * 处理透传接口
         *
         * @param req
         * @param callback
         * @param result
         * @throws JSONException
         */
        private void handleTransResult(Request<?> req, Callback callback,
                                       JSONObject result) throws JSONException {
            JSONObject jobj;
            // A TCP reply is already the device's object. Over HTTP the same object arrives
            // Base64-encoded under return_Parameter.
            if (Request.Method.TCP.equals(req.getMethod())) {
                jobj = result;
            } else {
                jobj = new JSONObject(Base64Util.decodeToString(
                        JsonUtil.getParameter(result, "return_Parameter")));
            }

            Logger.info(LOG_TAG, "[request_ServiceNumber]::"+
                    req.getServiceNumber() + "  " + "[return_Parameter]::");

            String status = JsonUtil.getParameter(jobj, "Status");

            // Status "0" passes the inner object on. An empty Status or "1" becomes code "-1". Any
            // other Status is kept as the code: Status "5" gives ActionException("5", FailReason).
            if ("0".equals(status)) {
                processResult(req, jobj, callback);
            } else {
                String failReason = JsonUtil.getParameter(jobj, "FailReason");
                ActionException actionException;
                if (StringUtils.isEmpty(status) || "1".equals(status)) {
                    actionException = new ActionException("-1", failReason);
                } else {
                    actionException = new ActionException(status, failReason);
                }

                callback.exception(actionException);
            }
        }

        /**
         * Checks in order: a transport ActionException, then an empty or "{}" reply
         * (ERROR_EMPTY_RETURN), then parses the reply. TCP replies go straight to pass-through
         * handling. Otherwise the outer errCode decides: "0" goes by type, "167" with
         * return_Parameter goes to the inner Status, and any other code is passed on with errDesc.
         * A parse failure gives code "-7".
         */
        @Override public void doResponse(Request<?> request, Response<?> response) {

            String responseStr = response.getResponseStr();
            Logger.info(LOG_TAG, "[Response]::[" + request.getServiceNumber()
                    + "]::");

            Exception e = response.getException();
            Callback callback = request.getCallback();

            if (e instanceof ActionException) {
                callback.exception((ActionException) e);
                return;
            }
            // Exactly "{}" is treated as empty, while {} with spaces would fall through to
            // parsing.
            if ((StringUtils.isEmpty(responseStr)) || "{}".equals(responseStr)) {
                callback.exception(new ActionException(ErrorCode.ERROR_EMPTY_RETURN));
                return;
            }

            String status;
            String errDesc;
            JSONObject jobj;
            try {
                jobj = new JSONObject(response.getResponseStr());

                if (Request.Method.TCP == request.getMethod()) {
                    handleTransResult(request, callback, jobj);
                    return;
                }

                String errCode = RestUtil.getErrorCode(jobj);

                if ("0".equals(errCode)) {
                    //SDK接口返回码为0，但是后台接口返回可能是失败的
                    if (RequstType.TRANS == requstType) {
                        handleTransResult(request, callback, jobj);
                    } else {
                        processResult(request, jobj, callback);
                    }
                    return;
                }

                // Code 167 carries a device-level failure inside return_Parameter. Decoding
                // {"Status":"3","FailReason":"x"} gives ActionException("3", "x"), and Status "1"
                // becomes "-1".
                if ("167".equals(errCode) && (jobj.has("return_Parameter"))) {
                    String return_Parameter = jobj.optString("return_Parameter");
                    if (StringUtils.isEmpty(return_Parameter)) {
                        callback.exception(new ActionException(ErrorCode.ERROR_NO_RETURNPARAMETER));
                        return;
                    }

                    JSONObject result = new JSONObject(Base64Util.decodeToString(return_Parameter));

                    status = result.optString("Status");
                    errDesc = result.optString("FailReason");
                    if (StringUtils.isEmpty(status) || "1".equals(status)) {
                        callback.exception(new ActionException("-1", errDesc));
                    } else {
                        callback.exception(new ActionException(status, errDesc));
                    }
                } else {
                    errDesc = JsonUtil.getParameter(jobj, "errDesc");
                    callback.exception(new ActionException(errCode, errDesc));
                }
            } catch (JSONException e1) {
                Logger.error(LOG_TAG, "", e1);
                callback.exception(new ActionException("-7", e1.getMessage()));
            }
        }

        /**
         * Device-list service numbers get only the deviceList array from the body, matching the
         * JSONArray callbacks built by getSmartDeviceList. Every other number gets the whole body
         * object.
         */
        @Override public void processResult(Request request, JSONObject body,
                Callback result) {
            int number = request.getServiceNumber();
            switch (number) {
                case GET_SMARTDEVICE_LIST:
                case GET_SMARTDEVICE_BY_CLASS:
                case GET_SMARTDEVICE_BY_CLASSES:
                case GET_SMARTDEVICE_BY_SN:
                case GET_SMARTDEVICE_BY_SN_LIST:
                case GET_ALL_SMARTDEVICE_LIST:
                    JSONArray deviceList =
                            JsonUtil.getArrayParameter(body, "deviceList");
                    result.handle(deviceList);
                    break;
                default:
                    result.handle(body);
                    break;
            }
        }
    }

    /**
     * A non-static inner class, so it reads and writes the outer instance's flags directly.
     */
    private class WifiStateChangeReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            SupplicantState state = intent
                    .getParcelableExtra(WifiManager.EXTRA_NEW_STATE);
            Logger.error("PluginWebView", "SupplicantState: " + state);
            // A drop sets change and wifiOffline and records the start time, so a later COMPLETED
            // state is treated as a reconnect.
            if (SupplicantState.DISCONNECTED == state) {
                change = true;
                wifiOffline = true;
                setStartTime(System.currentTimeMillis());
                Logger.info(LOG_TAG, "wifi offline time" + startTime);
            }
            if (SupplicantState.ASSOCIATED == state) {
                // An association after the first connect counts as a change only if no drop is in
                // progress. During an outage the start time of the drop is kept.
                if (!firstConnect && !wifiOffline) {
                    change = true;
                    setStartTime(System.currentTimeMillis());
                }
            }
            // The first completion only clears firstConnect. Each later one sets change and then
            // clears it again, recording endTime and calling setSwitch(true). So DISCONNECTED
            // followed by COMPLETED leaves change false, wifiOffline false and both times set.
            if (SupplicantState.COMPLETED == state) {
                if (firstConnect) {
                    firstConnect = false;
                } else {
                    change = true;
                }
                if (change) {
                    change = false;
                    wifiOffline = false;
                    setEndTime(System.currentTimeMillis());
                    Logger.info(LOG_TAG, "wifi reconnect time:" + endTime);
                    setSwitch(true);
                }
            }
        }
    }
}
