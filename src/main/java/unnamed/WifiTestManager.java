/*
 * Runs Wi-Fi quality and roaming tests. It reads the current connection from WifiManager,
 * summarizes ping statistics from PingScheduler, and answers each request with a JSON object
 * holding an errorCode and usually a data entry. Test results, rooms and settings share one cached
 * JSON object saved as wifiTestData.json, and roaming results go in a second one saved as
 * wifiRoamTestData.json; both are split into sections by keys built from the current account. A
 * roam is followed across calls: updateDestMac records a new BSSID as the destination and sets
 * switching, the start and end time setters bound the switch window, and the next startRoamTest or
 * startWifiTest reports the switch and makes the destination the new source.
 */
package unnamed;

import android.content.Context;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.common.util.FastJsonAdapter;
import com.huawei.netopen.common.util.JsonUtil;
import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.ifield.business.homepage.pojo.GatewayLabelInfo;
import com.huawei.netopen.ifield.common.dataservice.GatewayContext;
import com.huawei.netopen.ifield.common.dataservice.LanDeviceManager;
import com.huawei.netopen.ifield.common.utils.AppUtils;
import com.huawei.netopen.ifield.common.utils.FileUtils;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.ifield.plugin.PluginWebViewActivity;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One eagerly created instance holds all state. The order of calls to updateDestMac, the time
 * setters and the start methods decides what the next report contains.
 */
public final class WifiTestManager {

    /**
     * Each saved result stores the account key it belongs to under this key. getCurrentMacResults
     * keeps only the results whose value matches the current key.
     */
    private static final String macKey = "MAC";

    private static final String roomIdKey = "roomId";

    private static final String roomNameKey = "roomName";

    private static final String roomTypeKey = "roomType";

    private static final String pingTargetKey = "pingTarget";

    private static final String testIdListKey = "testIdList";

    private static final String idKey = "Id";

    private static final String testIdKey = "testId";

    /**
     * Roam results are matched on their own "Id" entry. The delete request also carries its id
     * list under the same string, through idKey.
     */
    private static final String roamIdKey = "Id";

    private static final String errorCodeKey = "errorCode";

    private static final String dataKey = "data";

    /**
     * A MAC here is 12 hex digits with no separators. isSameMac rejects any other length, so
     * colons must be removed first, as findDeviceMac and findDeviceName do.
     */
    private static final int macLength = 12;

    /**
     * byteHexLength为2的原因是，2位16进制字符表示一个8位2进制字节
     */
    private static final int byteHexLength = 2;

    private static final int octetHexLength = 2;

    /**
     * Largest amount by which the compared MAC may exceed the device MAC in isSameDeviceMac. Equal
     * values (offset 0) also count as the same device.
     */
    private static final int maxMacOffset = 16;

    private static final int minMacOffset = 0;

    private static final int maxMacOffsetAlt = 16;

    /**
     * addRoom refuses a new room once the list already holds this many, so at most 20 rooms are
     * kept per key.
     */
    private static final int maxRoomCount = 20;

    /**
     * saveResult drops the oldest entry before appending once the list holds 50, so the list stays
     * at 50.
     */
    private static final int maxResultCount = 50;

    private static final int maxRoamResultCount = 50;

    private static final String errorCodeDataMissing = "100101";

    private static final String successCode = "0";

    private static final String failureCode = "-1";

    private static final String invalidParamCode = "-2";

    private static final String stateKey = "state";

    private static final String bssidKey = "BSSID";

    private static final String ssidKey = "SSID";

    private static final String frequencyKey = "frequency";

    /**
     * getConnectWiFi labels a frequency as 5G only when it lies strictly between these two bounds.
     */
    private static final int minFiveGHzFrequency = 4900;

    private static final int maxFiveGHzFrequency = 5900;

    private static final String errorCodeStateChanged = "100104";

    private static final String lostKey = "lost";

    private static final String falseString = "false";

    private static final int invalidValue = -1;

    private static final int pairStep = 2;

    /**
     * buildWifiTestResult resets pingCounter to 0 once it climbs above this value.
     */
    private static final int rssiSampleCycle = 5;

    private static final String testTypeKey = "testType";

    private static final String broadcastOctet = "FF";

    private static final String zeroOctet = "00";

    /**
     * End index of the second octet in a 12-digit MAC, that is, characters 2 and 3.
     */
    private static final int octetEndIndex = 4;

    /**
     * Widest offset that isFhSameMac accepts between srcMac and the MAC it rebuilds from the
     * destination.
     */
    private static final int maxFhMacOffset = 33;

    private static final String logTag = "zs";

    /**
     * Greedy prefix, then dots, then the shortest run up to a slash: the match ends at the first
     * slash after the last dot that still has a slash after it. For "a/b.c/d/e.html" the dot in
     * "e.html" has no slash after it, so the match is "a/b.c/".
     */
    private static final Pattern pathPattern = Pattern.compile(".*\\.+.*?/{1}");

    /**
     * Cache of wifiTestData.json, loaded lazily by loadTestData. It holds the result list under
     * currentDeviceKey, the room list under roomListKey and the settings object under settingKey.
     * Every write saves the whole object.
     */
    private JSONObject testDataJson;

    /**
     * Cache of wifiRoamTestData.json, holding the roam result list under roamListKey. stopRoamTest
     * reloads it from the file each time.
     */
    private JSONObject roamDataJson;

    /**
     * Root of all section keys. refreshUserKeys recomputes it from the login state, together with
     * the three keys derived from it.
     */
    private String currentDeviceKey = BaseApplication.getInstance().getUserAccount();

    private String destMac;

    private String srcMac;

    private String srcName;

    private String destName;

    /**
     * Field initializers run in textual order, so these derived keys must stay below
     * currentDeviceKey or they would read null.
     */
    private String roamListKey = currentDeviceKey;

    private String roomListKey = currentDeviceKey + "roomList";

    private String settingKey = currentDeviceKey + "setting";

    private long startTime;

    private long endTime;

    /**
     * Set by updateDestMac when the SSID differs from the source network. The next start call then
     * returns error 100104 instead of a measurement and clears the flag.
     */
    private boolean wifiSwitchedOnStart;

    /**
     * Set when updateDestMac sees both a new BSSID and a different SSID. The error reply reports
     * state as its negation, so a real network change gives state false.
     */
    private boolean wifiChanged;

    /**
     * Whether the current SSID equals the source SSID at the last updateDestMac.
     * buildPingTestResult reports switchFlag "True" only if this and switching are both set.
     */
    private boolean ssidMatched;

    /**
     * True from the moment updateDestMac records a destination AP until a result builder has
     * emitted the switch record.
     */
    private boolean switching;

    /**
     * Counts the switches in the current roam test. startRoamTest raises it before each switch
     * record is built, so the first record has index 1. stopRoamTest and resetRoamTest set it back
     * to 0.
     */
    private int roamIndex;

    private int pingCounter;

    /**
     * Signal strength of the source AP, refreshed only while no switch is pending, so it keeps the
     * last reading taken before the switch.
     */
    private int srcRssi;

    /**
     * Signal strength read on the first report after the switch, that is, from the destination AP.
     */
    private int destRssi;

    /**
     * Created when the class is loaded. Its constructor and field initializers read
     * BaseApplication.getInstance() at that moment.
     */
    private static final WifiTestManager instance = new WifiTestManager();

    /**
     * Last connection snapshot that had a BSSID and was taken outside a switch. It is sent in
     * place of the live data while switching or when the live BSSID is empty.
     */
    private JSONObject lastWifiInfo = new JSONObject();

    /**
     * Fetched on first use by whichever connection reader runs first, then reused by getWifiInfo,
     * getWifiInfoMap, getWifiConnectionInfo and getConnectWiFi.
     */
    private WifiManager wifiManager;

    /**
     * Default ping target. It is filled from DHCP when constructed and again in refreshGatewayIp,
     * or set directly through setGatewayIp.
     */
    private String gatewayIp;

    private final Context appContext = BaseApplication.getInstance().getApplicationContext();

    /**
     * Converts the DHCP gateway integer to dotted text. Without DHCP info, gatewayIp stays null
     * until setGatewayIp or refreshGatewayIp supplies one.
     */
    private WifiTestManager() {
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            gatewayIp = StringSDKUtils.intToIp(dhcpInfo.gateway);
        }
    }

    /**
     * Returns the current WifiInfo, or null when no WifiManager can be obtained. The manager is
     * cached in the shared field on first use.
     */
    private WifiInfo getWifiInfo(Context context) {
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager != null) {
            return wifiManager.getConnectionInfo();
        }
        return null;
    }

    /**
     * Treats two MACs as one device when srcMac minus deviceMac, read as hex numbers, is between 0
     * and 16. Example: "0A1B2C3D4E50" against "001B2C3D4E4C" has bit 0x02 set in its first octet,
     * so only the last 10 digits are compared: 0x1B2C3D4E50 minus 0x1B2C3D4E4C is 4, which is in
     * range.
     */
    private boolean isSameDeviceMac(String srcMac, String deviceMac) {
        long tempSrcMac;
        long tempDeviceMac;
        // Tests bit 0x02 of the first octet, the bit that marks a locally administered address.
        // When it is set, the first octet is left out of both sides so that bit does not affect
        // the difference.
        long radioFlag = Long.parseLong(srcMac.substring(0, byteHexLength), 16) & 2;
        try {
            if (radioFlag == 2) {
                tempSrcMac = Long.parseLong(srcMac.substring(byteHexLength), 16);
                tempDeviceMac = Long.parseLong(deviceMac.substring(byteHexLength), 16);
            } else {
                tempSrcMac = Long.parseLong(srcMac, 16);
                tempDeviceMac = Long.parseLong(deviceMac, 16);
            }
        } catch (NumberFormatException e) {
            Logger.warn(logTag, "isSameDeviceMac NumberFormatException: %s", e.toString());
            return false;
        }
        // The difference is signed, so a source MAC numerically below the device MAC is never a
        // match, whatever the gap.
        return (tempSrcMac - tempDeviceMac) >= minMacOffset && (tempSrcMac - tempDeviceMac) <= maxMacOffset;
    }

    /**
     * Rebuilds destMac with its second octet raised by one and checks that srcMac lies 0 to 33
     * above it. Example: destMac "001122334455" becomes "001222334455"; srcMac "001222334460" is
     * 0x0B = 11 above it, so they match.
     */
    private boolean isFhSameMac(String srcMac, String destMac) {
        boolean isSameFhMac;
        String srcMacOctet = destMac.substring(2, octetHexLength * 2);
        try {
            // When the second octet is FF it is set to 00 rather than raised, and no carry goes
            // into the first octet.
            if (broadcastOctet.equalsIgnoreCase(srcMacOctet)) {
                String srcMacNext = destMac.substring(0, 2).concat(zeroOctet);
                srcMacNext += destMac.substring(octetEndIndex);
                isSameFhMac = Long.parseLong(srcMac, 16) - Long.parseLong(srcMacNext, 16) >= minMacOffset
                        && Long.parseLong(srcMac, 16) - Long.parseLong(srcMacNext, 16) <= maxFhMacOffset;
            } else {
                // The raised octet is written as two lowercase digits, keeping any leading zero.
                // parseLong reads either case.
                String octetIncreased = String.format("%02x", Long.parseLong(srcMacOctet, 16) + 1);
                String srcMacNext = destMac.substring(0, 2).concat(octetIncreased);
                srcMacNext += destMac.substring(octetEndIndex);
                isSameFhMac = Long.parseLong(srcMac, 16) - Long.parseLong(srcMacNext, 16) >= minMacOffset
                        && Long.parseLong(srcMac, 16) - Long.parseLong(srcMacNext, 16) <= maxFhMacOffset;
            }
        } catch (NumberFormatException e) {
            Logger.warn(logTag, "isFhSameMac NumberFormatException: %s", e.toString());
            return false;
        }
        return isSameFhMac;
    }

    /**
     * Reads the file only while the cache is null; later calls reuse the in-memory object. An
     * empty or missing file gives an empty object, so the callers' containsKey checks then create
     * each section.
     */
    private void loadTestData() throws JSONException {
        if (testDataJson == null) {
            String data = FileUtils.readPluginData(appContext, "wifiTestData.json");
            if (TextUtils.isEmpty(data)) {
                testDataJson = new JSONObject();
            } else {
                testDataJson = FastJsonAdapter.parseObject(data);
            }
        }
    }

    /**
     * A name clashes only when an existing room has both the same name and the same testType. The
     * first clash writes errorCode 100102 into result, which the validator then reads as a
     * failure.
     */
    private void checkRoomNameOnAdd(JSONObject param, JSONObject result) throws JSONException {
        JSONArray roomList = testDataJson.getJSONArray(roomListKey);
        for (int i = 0; i < roomList.size(); i++) {
            String currentRoomName = JsonUtil.optString(roomList.getJSONObject(i), roomNameKey);
            String currentTestType = JsonUtil.optString(roomList.getJSONObject(i), testTypeKey);
            if (currentRoomName.equals(JsonUtil.optString(param, roomNameKey))
                    && currentTestType.equals(JsonUtil.optString(param, testTypeKey))) {
                result.put(errorCodeKey, "100102");
                Logger.debug(logTag, "addRoom failed, roomName exists");
                return;
            }
        }
    }

    /**
     * Sets the shared gateway address and also points PingScheduler at it, so pings to it start
     * without calling startWifiTest.
     */
    public static void setGatewayIp(String gatewayIp) {
        instance.gatewayIp = gatewayIp;
        PingScheduler.getInstance().setServerAddress(gatewayIp);
    }

    /**
     * Unlike the add check, a clash here is on the name alone, whatever the testType. It writes
     * errorCode -20003.
     */
    private void checkRoomNameOnModify(JSONObject param, JSONObject result) throws JSONException {
        JSONArray roomList = testDataJson.getJSONArray(roomListKey);
        for (int i = 0; i < roomList.size(); i++) {
            if (JsonUtil.optString(roomList.getJSONObject(i), roomNameKey).equals(
                    JsonUtil.optString(param, roomNameKey))) {
                result.put(errorCodeKey, "-20003");
                Logger.debug(logTag, "modifyRoom failed, roomName exists");
                return;
            }
        }
    }

    /**
     * Does nothing unless a switch is pending. Then it adds a "Switch" record without signal
     * strength or device details, and afterwards the destination becomes the source, as in
     * buildWifiTestResult.
     */
    private void fillSwitchRecord(JSONObject data, String lastMac, String lastSsid) {
        if (switching) {
            JSONObject switchRecord = new JSONObject();
            switchRecord.put("index", roamIndex);
            switchRecord.put("time", endTime);
            // An empty source or destination falls back to the MAC and SSID just read. A switch
            // with nothing recorded therefore shows the current AP on both sides.
            switchRecord.put("srcMac", srcMac == null || srcMac.length() == 0 ? lastMac : srcMac);
            switchRecord.put("destMac", destMac == null || destMac.length() == 0 ? lastMac : destMac);
            switchRecord.put("srcName", srcName == null || srcName.length() == 0 ? lastSsid : srcName);
            switchRecord.put("destName", destName == null || destName.length() == 0 ? lastSsid : destName);
            switchRecord.put("useTime", endTime - startTime);
            // Loss rate over the switch window set through setStartTime and setEndTime. "useTime"
            // above is the same window in milliseconds.
            switchRecord.put(lostKey, PingScheduler.getInstance().calcRate(startTime, endTime));
            data.put("Switch", switchRecord);
            // 切换完成后，目标AP成为新的源AP
            switching = false;
            srcName = destName;
            srcMac = destMac;
            destName = null;
            destMac = null;
        }
    }

    /**
     * Returns false for missing parameters, a JSONException or a duplicate name, each of which
     * writes errorCode into result. On true, testDataJson is loaded and has a room list, which
     * the caller relies on.
     */
    private boolean validateAddRoomParams(JSONObject param, JSONObject result) {
        try {
            if (param == null || param.size() == 0) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "addRoom failed, param is null");
                return false;
            }
            if (!param.containsKey(roomNameKey) || "".equals(JsonUtil.optString(param, roomNameKey))) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "addRoom failed, param no name");
                return false;
            }
            if (!param.containsKey(roomTypeKey) || "".equals(JsonUtil.optString(param, roomTypeKey))) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "addRoom failed, param no type");
                return false;
            }
            // The room list is created here if it is missing, so checkRoomNameOnAdd and addRoom
            // can read it without a null check.
            loadTestData();
            if (!testDataJson.containsKey(roomListKey)) {
                testDataJson.put(roomListKey, new JSONArray());
            }
            checkRoomNameOnAdd(param, result);
        } catch (JSONException e) {
            Logger.debug(logTag, "addRoom JSONException");
            result.put(errorCodeKey, failureCode);
            return false;
        }
        return !result.containsKey(errorCodeKey);
    }

    /**
     * Checks only that an id is present and makes sure the room list exists. Whether a room with
     * that id exists is left to deleteRoom. Returns false only for bad input or a JSONException.
     */
    private boolean validateDeleteRoomParams(JSONObject param, JSONObject result) {
        try {
            if (param == null || param.size() == 0) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "deleteRoom failed, param is null");
                return false;
            }
            if (!param.containsKey(roomIdKey) || "".equals(JsonUtil.optString(param, roomIdKey))) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "deleteRoom failed, param no id");
                return false;
            }
            loadTestData();
            if (!testDataJson.containsKey(roomListKey)) {
                testDataJson.put(roomListKey, new JSONArray());
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "deleteRoom JSONException");
            result.put(errorCodeKey, failureCode);
            return false;
        }
        return true;
    }

    /**
     * Needs both an id and a new name. After loading, it rejects a name already used by any room,
     * leaving errorCode -20003 in result.
     */
    private boolean validateModifyRoomParams(JSONObject param, JSONObject result) {
        try {
            if (param == null || param.size() == 0) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "modifyRoom failed, param is null");
                return false;
            }
            if (!param.containsKey(roomIdKey) || "".equals(JsonUtil.optString(param, roomIdKey))) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "modifyRoom failed, param no id");
                return false;
            }
            if (!param.containsKey(roomNameKey) || "".equals(JsonUtil.optString(param, roomNameKey))) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "modifyRoom failed, param no name");
                return false;
            }
            loadTestData();
            if (!testDataJson.containsKey(roomListKey)) {
                testDataJson.put(roomListKey, new JSONArray());
            }
            checkRoomNameOnModify(param, result);
        } catch (JSONException e) {
            Logger.debug(logTag, "modifyRoom JSONException");
            result.put(errorCodeKey, failureCode);
            return false;
        }
        return !result.containsKey(errorCodeKey);
    }

    /**
     * Builds the roam-test reply: a ping summary, the connection data and, when a switch is
     * pending, a full switch record. After the record is emitted, the destination AP becomes the
     * source and switching is cleared, so each switch is reported exactly once.
     */
    private void buildWifiTestResult(JSONObject result, JSONObject wifiData, String lastMac, String lastSsid) {
        // create ping data
        JSONObject pingData = new JSONObject();
        PingStatistics pingStatistics = PingScheduler.getInstance().summarize();
        pingData.put("TTL", pingStatistics.getTtl());
        pingData.put("delay", pingStatistics.getDelay());
        pingData.put("count", pingStatistics.getCount());
        pingData.put("lostNum", pingStatistics.getLostNum());
        // pingCounter rises by 2 on each startRoamTest call and is reset here once it passes 5, so
        // it runs 2, 4, 6 and then back to 0.
        if (pingCounter > rssiSampleCycle) {
            pingCounter = 0;
        }
        pingData.put("lost", pingStatistics.getLostRate());

        // create details data
        WifiInfo wifiInfo = getWifiInfo(appContext);
        JSONObject details = new JSONObject();
        // Here the connection already belongs to the new AP, so its signal is stored as destRssi
        // before buildSwitchRecord reads it.
        if (switching) {
            if (wifiInfo != null) {
                destRssi = wifiInfo.getRssi();
            }
            // create switch record
            details.put("Switch", buildSwitchRecord(lastMac, lastSsid));

            Logger.info(logTag, "wi-fi changed data: %s", details);

            // 切换完成后，目标AP成为新的源AP
            switching = false;
            srcName = destName;
            srcMac = destMac;
            destName = null;
            destMac = null;
        } else if (wifiInfo != null) {
            srcRssi = wifiInfo.getRssi();
        }

        details.put("Ping", pingData);
        details.put("Wifi", wifiData);

        result.put(errorCodeKey, successCode);
        result.put(dataKey, details);
    }

    /**
     * Builds the Wi-Fi-test reply with lowercase "ping" and "wifi" keys and a switchFlag entry.
     * Any pending switch goes in through fillSwitchRecord.
     */
    private void buildPingTestResult(JSONObject result, JSONObject wifiData, String lastMac, String lastSsid) {
        PingStatistics pingStatistics = PingScheduler.getInstance().summarize();

        long delay = pingStatistics.getDelay();
        int lost = pingStatistics.getLostRate();
        int ttl = pingStatistics.getTtl();
        // create ping data
        JSONObject pingData = new JSONObject();

        // create details data
        JSONObject details = new JSONObject();

        // Must run before fillSwitchRecord, which clears switching. Otherwise switchFlag would
        // always be "false".
        result.put("switchFlag", switching && ssidMatched ? "True" : falseString);


        pingData.put("TTL", ttl);
        pingData.put("delay", delay);
        // A TTL of -1 makes the loss rate -1 as well, so a reply with no TTL also reports no loss
        // figure.
        pingData.put("lost", ttl == -1 ? -1 : lost);
        pingData.put("count", pingStatistics.getCount());
        pingData.put("lostNum", pingStatistics.getLostNum());

        fillSwitchRecord(details, lastMac, lastSsid);
        details.put("ping", pingData);
        details.put("wifi", wifiData);

        result.put(dataKey, details);
        result.put(errorCodeKey, successCode);
    }

    /**
     * Full switch record with the RSSI of both APs and the gateway or LAN device behind each
     * BSSID. It reads switching state but does not clear it; the caller does that.
     */
    private JSONObject buildSwitchRecord(String lastMac, String lastSsid) {
        JSONObject switchRecord = new JSONObject();
        switchRecord.put("index", roamIndex);
        switchRecord.put("time", endTime);
        switchRecord.put("srcMac", srcMac == null || srcMac.length() == 0 ? lastMac : srcMac);
        switchRecord.put("destMac", destMac == null || destMac.length() == 0 ? lastMac : destMac);
        switchRecord.put("srcName", srcName == null || srcName.length() == 0 ? lastSsid : srcName);
        switchRecord.put("destName", destName == null || destName.length() == 0 ? lastSsid : destName);
        switchRecord.put("useTime", endTime - startTime);
        switchRecord.put(lostKey, PingScheduler.getInstance().calcRate(startTime, endTime));
        switchRecord.put("srcRSSI", srcRssi);
        switchRecord.put("destRSSI", destRssi);
        // Device names and MACs are resolved through isSameMac offsets, so a BSSID that differs
        // slightly from a device's own MAC still maps to that device. Without a match they are
        // empty strings.
        switchRecord.put("srcDevName", findDeviceName(srcMac));
        switchRecord.put("destDevName", findDeviceName(destMac));
        switchRecord.put("destDevMac", findDeviceMac(destMac));
        switchRecord.put("srcDevMac", findDeviceMac(srcMac));
        return switchRecord;
    }

    /**
     * Maps a BSSID to a device MAC: first the MAC stored under "mac", then each key of the LAN
     * display-name map, taking the first that isSameMac accepts. Returns "" for an empty BSSID or
     * no match.
     */
    private String findDeviceMac(String bsidId) {
        if (StringUtils.isEmpty(bsidId)) {
            return "";
        }
        String formatBsidId = bsidId.replaceAll(":", "");
        String currentMac = PreferenceUtils.getString("mac");
        if (this.isSameMac(formatBsidId, currentMac)) {
            return currentMac;
        }
        Set<String> connectedList = LanDeviceManager.getInstance().getDisplayNames().keySet();
        for (String mac : connectedList) {
            if (this.isSameMac(formatBsidId, mac)) {
                return mac;
            }
        }
        return "";
    }

    /**
     * Same lookup as findDeviceMac, but returns a name: the gateway's system device name when the
     * BSSID matches the stored "mac", otherwise the display name of the first matching LAN device.
     */
    private String findDeviceName(String bsidId) {
        if (StringUtils.isEmpty(bsidId)) {
            return "";
        }
        String formatBsidId = bsidId.replaceAll(":", "");
        String currentMac = PreferenceUtils.getString("mac");
        if (this.isSameMac(formatBsidId, currentMac)) {
            return GatewayContext.getInstance().getSystemInfo().getDevName();
        }
        Set<Map.Entry<String, String>> entrySet = LanDeviceManager.getInstance().getDisplayNames().entrySet();
        for (Map.Entry<String, String> entry : entrySet) {
            if (this.isSameMac(formatBsidId, entry.getKey())) {
                return entry.getValue();
            }
        }
        return "";
    }

    public static WifiTestManager getInstance() {
        return instance;
    }

    /**
     * Reports the gateway label name, MAC and description. Each is empty when there is no label.
     * While logged in, the MAC is replaced by the one stored under "mac".
     */
    public JSONObject getDeviceInfo() {
        JSONObject deviceInfo = new JSONObject();
        JSONObject data = new JSONObject();
        GatewayLabelInfo gatewayLabelInfo = BaseApplication.getInstance().getGatewayLabel();
        data.put("pppoeName", gatewayLabelInfo == null ? "" : gatewayLabelInfo.getLabelName());
        data.put("mac", gatewayLabelInfo == null ? "" : gatewayLabelInfo.getLabelId());
        if (AppUtils.isLoggedIn()) {
            String macAddr = PreferenceUtils.getString("mac");
            data.put("mac", macAddr);
        }
        data.put("sn", (gatewayLabelInfo == null) ? "" : gatewayLabelInfo.getDescription());
        deviceInfo.put("errorCode", successCode);
        deviceInfo.put(dataKey, data);
        return deviceInfo;
    }

    /**
     * Both arguments must be exactly 12 characters. They match when either the device-offset rule
     * or the second-octet rule accepts them.
     */
    public boolean isSameMac(String srcMac, String targetMac) {
        if (srcMac.length() != macLength || targetMac.length() != macLength) {
            Logger.error(logTag, "wi-fi mac or ont mac is invalid");
            return false;
        }
        return isSameDeviceMac(srcMac, targetMac) || isFhSameMac(srcMac, targetMac);
    }

    public boolean isSwitching() {
        return switching;
    }

    /**
     * Renames the room whose roomId equals the request's roomId. Saving happens only when a room
     * matches, so an unknown id leaves success false and returns -1.
     */
    public JSONObject modifyRoom(JSONObject param) {
        JSONObject result = new JSONObject();
        boolean validateParam = validateModifyRoomParams(param, result);
        if (!validateParam) {
            return result;
        }
        try {
            boolean success = false;
            JSONArray roomList = testDataJson.getJSONArray(roomListKey);
            for (int i = 0; i < roomList.size(); i++) {
                // Both sides are compared as long values, so an id stored as the number 17 matches
                // a request carrying "17".
                if (roomList.getJSONObject(i).getLongValue(roomIdKey) == param.getLongValue(roomIdKey)) {
                    roomList.getJSONObject(i).put(roomNameKey, JsonUtil.optString(param, roomNameKey));
                    success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
                    break;
                }
            }
            if (success) {
                // The codes here are written as integers, where most methods write the strings "0"
                // and "-1". Clients comparing values should expect either form.
                result.put(errorCodeKey, 0);
                return result;
            }
            result.put(errorCodeKey, -1);
            Logger.debug(logTag, "modifyRoom failed, save failed");
        } catch (JSONException e) {
            Logger.debug(logTag, "modifyRoom JSONException, save failed");
        }

        return result;
    }

    /**
     * Saves a new ping target under the settings object and, only after a successful save, clears
     * the old ping records and points PingScheduler at the new target. This keeps statistics from
     * two targets apart.
     */
    public JSONObject modifySetting(JSONObject param) {
        JSONObject result = new JSONObject();
        try {
            loadTestData();

            String pingTarget = JsonUtil.optString(param, pingTargetKey);
            if (StringUtils.isEmpty(pingTarget)) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "modifySetting failed, param error");
                return result;
            }
            // Expects the settings object under settingKey to be present already; getSetting
            // creates it on first read.
            testDataJson.getJSONObject(settingKey).put(pingTargetKey, pingTarget);
            boolean success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
                if (success) {
                    result.put(errorCodeKey, successCode);
                    PingScheduler.getInstance().clearRecords();
                    PingScheduler.getInstance().setServerAddress(pingTarget);
                } else {
                    result.put(errorCodeKey, failureCode);
                Logger.debug(logTag, "modifySetting failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "modifySetting JSONException");
        }

        return result;
    }

    /**
     * Loads the roam cache if needed and returns the current account's roam list. A missing list
     * is created and saved first, and a failed save returns -1 with no data.
     */
    public JSONObject getRoamTestResultList() {
        JSONObject result = new JSONObject();
        if (roamDataJson == null) {
            String resultJsonStr = FileUtils.readPluginData(appContext, "wifiRoamTestData.json");
            try {
                if (TextUtils.isEmpty(resultJsonStr)) {
                    roamDataJson = new JSONObject();
                } else {
                    // An unreadable file is replaced by an empty object through the catch below,
                    // so a later save overwrites it.
                    roamDataJson = FastJsonAdapter.parseObject(resultJsonStr);
                }
            } catch (JSONException e) {
                Logger.debug(logTag, "getRoamTestResultList JSONException, file error");
                roamDataJson = new JSONObject();
            }

        }
        try {
            if (!roamDataJson.containsKey(roamListKey)) {
                roamDataJson.put(roamListKey, new JSONArray());
                boolean saved = FileUtils.savePluginData(appContext, "wifiRoamTestData.json", roamDataJson);
                if (saved) {
                    result.put(errorCodeKey, successCode);
                    result.put(dataKey, roamDataJson.getJSONArray(roamListKey));
                } else {
                    result.put(errorCodeKey, failureCode);
                    Logger.debug(logTag, "getRoamTestResultList failed");
                }
            } else {
                result.put(errorCodeKey, successCode);
                result.put(dataKey, roamDataJson.getJSONArray(roamListKey));
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "getRoamTestResultList JSONException");
        }
        return result;
    }

    /**
     * Recomputes all four section keys together: "local" while logged in, otherwise the account
     * name. Any read after a login change must come after this call, or it reads the old section.
     */
    public void refreshUserKeys() {
        currentDeviceKey = AppUtils.isLoggedIn() ? "local" : BaseApplication.getInstance().getUserAccount();
        roamListKey = currentDeviceKey;
        roomListKey = currentDeviceKey + "roomList";
        settingKey = currentDeviceKey + "setting";
    }

    /**
     * Appends one result to the current account's list and saves the file. The oldest entry is
     * removed first when 50 are stored, so the list never grows beyond 50.
     */
    public JSONObject saveResult(JSONObject resultItem) {
        JSONObject result = new JSONObject();
        try {
            loadTestData();
            if (!testDataJson.containsKey(currentDeviceKey)) {
                testDataJson.put(currentDeviceKey, new JSONArray());
            }
            JSONArray currentDeviceWifiResultList = testDataJson.getJSONArray(currentDeviceKey);

            if (currentDeviceWifiResultList.size() >= maxResultCount) {
                currentDeviceWifiResultList.remove(0);
            }
            // Results without a MAC are tagged with the account key, so getCurrentMacResults will
            // list them.
            if (!resultItem.containsKey(macKey)) {
                resultItem.put(macKey, currentDeviceKey);
            }
            currentDeviceWifiResultList.add(resultItem);
            boolean success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
            if (success) {
                result.put(errorCodeKey, successCode);
            } else {
                result.put(errorCodeKey, failureCode);
                Logger.debug(logTag, "saveResult failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "saveResult JSONException");
        }

        return result;
    }

    public void setWifiChanged(boolean wifiChanged) {
        this.wifiChanged = wifiChanged;
    }

    /**
     * Marks the end of the switch window used for useTime and the loss rate in switch records.
     */
    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Marks the start of the switch window. getWifiConnectionInfo also uses it as the base for its
     * 10-second grace period.
     */
    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setSwitching(boolean switching) {
        this.switching = switching;
    }

    /**
     * Returns one roam-test sample. Three outcomes are possible: a pending network change from
     * updateDestMac is reported once as error 100104; a disabled or unconnected Wi-Fi gives 100104
     * with state false; otherwise it gives a full result and, during a switch, a switch record.
     */
    public JSONObject startRoamTest() {
        JSONObject result = new JSONObject();
        // The flag is cleared after this reply, so only one sample reports the change and later
        // calls measure again.
        if (wifiSwitchedOnStart) {
            boolean wifiSwitched = !wifiChanged;
            putErrorState(result, wifiSwitched, "startRoamTest failed, wifi change");
            wifiSwitchedOnStart = false;
            Logger.info(logTag, "genWifiTestErrorResult: %s", result.toString());
            return result;
        }
        JSONObject wifiData = getWifiConnectionInfo(appContext);
        if (wifiData.containsKey(stateKey)) {
            if (!wifiData.getBooleanValue(stateKey)) {
                boolean wifiSwitched = wifiData.getBooleanValue(stateKey);
                putErrorState(result, wifiSwitched, "startRoamTest JSONException, wifi close");
                Logger.info(logTag, "genWifiTestErrorResult: %s", result.toString());
                return result;
            }
        }
        String bssid = JsonUtil.optString(wifiData, bssidKey);
        String ssid = JsonUtil.optString(wifiData, ssidKey);
        // The first usable BSSID of a test becomes the source AP. Snapshots taken during a switch
        // are not stored, so lastWifiInfo still describes the AP being left.
        if (!TextUtils.isEmpty(bssid) && !switching) {
            if (srcMac == null) {
                srcMac = bssid;
                srcName = ssid;
            }
            lastWifiInfo = wifiData;
        } else if (lastWifiInfo != null && lastWifiInfo.size() != 0) {
            wifiData = lastWifiInfo;
        }
        wifiData.remove(stateKey);
        pingCounter += pairStep;
        // The counter is raised before the record is built, so the first switch is reported with
        // index 1.
        if (switching) {
            roamIndex++;
        }
        buildWifiTestResult(result, wifiData, bssid, ssid);
        return result;
    }

    /**
     * Same flow as startRoamTest, but it uses the connection reader without the grace period,
     * refreshes the ping target, and builds the reply through buildPingTestResult.
     */
    public JSONObject startWifiTest() {
        JSONObject result = new JSONObject();
        if (wifiSwitchedOnStart) {
            boolean wifiSwitched = !wifiChanged;
            putErrorState(result, wifiSwitched, "startWifiTest failed, wifi change");
            wifiSwitchedOnStart = false;
            return result;
        }
        JSONObject wifiData = getWifiInfoMap(appContext);
        if (wifiData.containsKey(stateKey)) {
            if (!wifiData.getBooleanValue(stateKey)) {
                boolean wifiSwitched = wifiData.getBooleanValue(stateKey);
                putErrorState(result, wifiSwitched, "startWifiTest failed, wifi close");
                return result;
            }
        }
        String bssid = JsonUtil.optString(wifiData, bssidKey);
        String ssid = JsonUtil.optString(wifiData, ssidKey);
        if (!TextUtils.isEmpty(bssid) && !switching) {
            if (srcMac == null) {
                srcMac = bssid;
                srcName = ssid;
            }
            lastWifiInfo = wifiData;
        } else if (lastWifiInfo != null && lastWifiInfo.size() != 0) {
            wifiData = lastWifiInfo;
        }
        wifiData.remove(stateKey);
        // Only after the settings exist, the ping server is set to a freshly read DHCP gateway. If
        // that is empty it falls back to the stored pingTarget, which itself defaults to
        // gatewayIp.
        try {
            if (testDataJson != null && testDataJson.containsKey(settingKey)) {
                String pingTarget = JsonUtil.optString(testDataJson.getJSONObject(settingKey), pingTargetKey,
                        instance.gatewayIp);
                String newGatewayIp = getInstance().refreshGatewayIp();
                PingScheduler.getInstance().setServerAddress(!StringUtils.isEmpty(newGatewayIp)
                        ? newGatewayIp : pingTarget);

            }
        } catch (JSONException e) {
            Logger.debug(logTag, "startWiFiTest JSONException");
        }
        buildPingTestResult(result, wifiData, bssid, ssid);
        return result;
    }

    /**
     * Appends the finished roam test to the roam list and saves it. The source and destination APs
     * are cleared whether or not the save succeeds, and roamIndex restarts at 0.
     */
    public JSONObject stopRoamTest(JSONObject resultItem) {
        JSONObject result = new JSONObject();
        roamIndex = 0;
        // The roam cache is reloaded from the file here, so the append is based on what is stored
        // on disk.
        String resultJsonStr = FileUtils.readPluginData(appContext, "wifiRoamTestData.json");
        try {
            if (TextUtils.isEmpty(resultJsonStr)) {
                roamDataJson = new JSONObject();
            } else {
                roamDataJson = FastJsonAdapter.parseObject(resultJsonStr);
            }

        } catch (JSONException e) {
            Logger.debug(logTag, "stopRoamTest failed, file error");
            roamDataJson = new JSONObject();
        }
        try {
            if (!roamDataJson.containsKey(roamListKey)) {
                roamDataJson.put(roamListKey, new JSONArray());
            }
            JSONArray currentDeviceRoamTestResultList = roamDataJson.getJSONArray(roamListKey);

            // Same 50-entry cap as saveResult: the oldest roam result is dropped before appending.
            if (currentDeviceRoamTestResultList.size() >= maxRoamResultCount) {
                currentDeviceRoamTestResultList.remove(0);
            }

            currentDeviceRoamTestResultList.add(resultItem);
            boolean saved = FileUtils.savePluginData(appContext, "wifiRoamTestData.json", roamDataJson);
            if (saved) {
                result.put(errorCodeKey, successCode);
            } else {
                result.put(errorCodeKey, failureCode);
                Logger.debug(logTag, "stopRoamTest failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "stopRoamTest JSONException");
        }
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
        return result;

    }

    /**
     * Ends a roam test without saving anything: only the counter and the AP pair are reset. Always
     * returns success.
     */
    public JSONObject resetRoamTest() {
        JSONObject result = new JSONObject();
        roamIndex = 0;
        result.put(errorCodeKey, successCode);
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
        return result;
    }

    public void resetWifiChanged() {
        this.wifiChanged = false;
    }

    /**
     * Call after a connection change. A BSSID different from the source makes it the destination
     * and starts a switch. If the SSID also differs, wifiSwitchedOnStart and wifiChanged are set,
     * so the next start call reports error 100104 with state false.
     */
    public void updateDestMac() {
        JSONObject wifiData = getWifiInfoMap(appContext);
        String bssid = JsonUtil.optString(wifiData, bssidKey);
        String ssid = JsonUtil.optString(wifiData, ssidKey);
        // Before any source is recorded srcName is null. A live SSID then fails to match, and the
        // next start call reports a change.
        ssidMatched = TextUtils.equals(srcName, ssid);
        if (ssidMatched) {
            wifiSwitchedOnStart = false;
        } else {
            wifiSwitchedOnStart = true;
        }
        boolean isMacSame = TextUtils.equals(srcMac, bssid);
        Logger.info(logTag, "updateDestMac:isMacSame=%s,  mac=%s", isMacSame, bssid);
        // A new BSSID with the same SSID is a roam inside one network: switching starts, but
        // wifiChanged stays as it was.
        if (!isMacSame) {
            if (!ssidMatched) {
                this.wifiChanged = true;
            }
            // An empty BSSID never starts a switch, so the destination is always a real AP
            // address.
            if (bssid != null && !"".equals(bssid)) {
                destMac = bssid;
                this.destName = ssid;
                this.setSwitching(true);
            }
        }

    }

    /**
     * Adds the validated room to the list and saves it, returning the stored room object as data.
     * The 20-room limit gives errorCode 100103.
     */
    public JSONObject addRoom(JSONObject param) {
        JSONObject result = new JSONObject();
        boolean validateParam = validateAddRoomParams(param, result);
        if (!validateParam) {
            return result;
        }

        try {
            JSONArray roomList = testDataJson.getJSONArray(roomListKey);
            if (roomList.size() >= maxRoomCount) {
                result.put(errorCodeKey, "100103");
                Logger.debug(logTag, "addRoom failed, room size exceed the upper limit");
                return result;
            }

            // A room without an id gets the current time in milliseconds. modifyRoom and
            // deleteRoom later use that as its id.
            if (!param.containsKey(roomIdKey)) {
                param.put(roomIdKey, System.currentTimeMillis());
            }

            roomList.add(param);
            boolean success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
            if (success) {
                result.put(errorCodeKey, successCode);
                result.put(dataKey, param);
            } else {
                result.put(errorCodeKey, failureCode);
                Logger.debug(logTag, "addRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "addRoom JSONException, save failed");
        }
        return result;
    }

    /**
     * Deletes saved results of the current account by testId. An empty id list clears the whole
     * list, and a missing list gives -2. The file is saved afterwards in both cases.
     */
    public JSONObject deleteResultList(JSONObject param) {
        JSONObject result = new JSONObject();
        try {
            loadTestData();

            JSONArray deleteList = param.getJSONArray(testIdListKey);
            if (deleteList == null) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "deleteResultList failed, param error");
                return result;
            }
            JSONArray totalResultList = testDataJson.getJSONArray(currentDeviceKey);

            // An empty request deletes every stored result for the account, not none.
            if (deleteList.size() == 0) {
                testDataJson.put(currentDeviceKey, new JSONArray());
            } else {
                for (int i = 0; i < deleteList.size(); i++) {
                    for (int j = 0; j < totalResultList.size(); j++) {
                        if (JsonUtil.optString(totalResultList.getJSONObject(j), testIdKey).equals(
                                JsonUtil.optString(deleteList, i))) {
                            totalResultList.remove(j);
                        }
                    }
                }
            }
            boolean success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
                if (success) {
                result.put(errorCodeKey, successCode);
                } else {
                result.put(errorCodeKey, failureCode);
                Logger.debug(logTag, "deleteResultList failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "deleteResultList JSONException");
        }

        return result;
    }

    public JSONObject deleteRoamTestResultList(JSONObject param) {
        JSONObject result = new JSONObject();
        // Works on the copy loaded by getRoamTestResultList or stopRoamTest. When none is loaded
        // it loads one through getRoamTestResultList first.
        if (roamDataJson == null) {
            getRoamTestResultList();
        }

        try {
            // Ids to delete are read from the request's "Id" array. An empty array clears the
            // whole roam list.
            JSONArray deleteList = param.getJSONArray(idKey);
            if (deleteList == null) {
                result.put(errorCodeKey, invalidParamCode);
                Logger.debug(logTag, "deleteRoamTestResultList failed, param error");
                return result;
            }
            JSONArray totalResultList = roamDataJson.getJSONArray(roamListKey);

            if (deleteList.size() == 0) {
                roamDataJson.put(roamListKey, new JSONArray());
            } else {
                for (int i = 0; i < deleteList.size(); i++) {
                    for (int j = 0; j < totalResultList.size(); j++) {
                        if (JsonUtil.optString(totalResultList.getJSONObject(j), roamIdKey).equals(
                                JsonUtil.optString(deleteList, i))) {
                            totalResultList.remove(j);
                        }
                    }
                }
            }
            boolean success = FileUtils.savePluginData(appContext, "wifiRoamTestData.json", roamDataJson);
            if (success) {
                result.put(errorCodeKey, successCode);
            } else {
                result.put(errorCodeKey, failureCode);
                Logger.debug(logTag, "deleteRoamTestResultList failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "deleteRoamTestResultList JSONException");
        }
        return result;
    }

    /**
     * Deletes a room by id, but only when the testType also matches. Success starts as true, so an
     * id that matches nothing still reports 0.
     */
    public JSONObject deleteRoom(JSONObject param) {
        JSONObject result = new JSONObject();
        boolean validateParam = validateDeleteRoomParams(param, result);
        if (!validateParam) {
            return result;
        }

        try {
            boolean success = true;
            JSONArray roomList = testDataJson.getJSONArray(roomListKey);
            for (int i = 0; i < roomList.size(); i++) {
                String oldId = JsonUtil.optString(roomList.getJSONObject(i), roomIdKey);
                String oldType = JsonUtil.optString(roomList.getJSONObject(i), testTypeKey);
                if (TextUtils.equals(oldId, JsonUtil.optString(param, roomIdKey))) {
                    if (TextUtils.equals(oldType, JsonUtil.optString(param, testTypeKey))) {
                        roomList.remove(i);
                    }
                    // The save runs once an id matches, even when a different testType kept the
                    // room in the list.
                    success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
                }
            }
            if (success) {
                result.put(errorCodeKey, 0);
            } else {
                result.put(errorCodeKey, -1);
                Logger.debug(logTag, "deleteRoom failed, save failed");
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "deleteRoom JSONException, save failed");
        }
        return result;
    }

    /**
     * Clears the AP pair only. switching and roamIndex keep their values.
     */
    public void clearSwitchRecord() {
        srcName = null;
        srcMac = null;
        destMac = null;
        destName = null;
    }

    public JSONObject getAllResultList() {
        return loadAllResultList();
    }

    /**
     * Reports the connected SSID, BSSID and band, or 100105 when Wi-Fi is off or has no SSID.
     */
    public JSONObject getConnectWiFi() {
        JSONObject result = new JSONObject();
        JSONObject wifiData = getWifiInfoMap(appContext);
        if (wifiData.containsKey(stateKey)) {
            if (!wifiData.getBooleanValue(stateKey)) {
                result.put(errorCodeKey, "100105");
                Logger.debug(logTag, "getConnectWiFi failed, no wifi");
                return result;
            }
        }
        int frequency = wifiData.getIntValue(frequencyKey);
        JSONObject data = new JSONObject();
        data.put(ssidKey, JsonUtil.optString(wifiData, ssidKey));
        // The BSSID comes straight from the wifiManager field, which getWifiInfoMap above
        // initializes.
        data.put(bssidKey, wifiManager.getConnectionInfo().getBSSID());
        // Example: 5180 MHz is inside 4900 to 5900, so the band is "5G". 2437 MHz is outside, so
        // the band is the localized 2.4 GHz label. The bounds themselves count as 2.4 GHz.
        data.put("RadioType", frequency > minFiveGHzFrequency && frequency < maxFiveGHzFrequency ? "5G" : appContext.getString(R.string.wifi_24g));
        result.put(errorCodeKey, successCode);
        result.put(dataKey, data);
        return result;
    }

    /**
     * Returns the results from the current account's list whose MAC equals the account key. It
     * reads testDataJson directly; loadAllResultList calls loadTestData before reaching here.
     */
    public JSONArray getCurrentMacResults() {
        JSONArray currentResultList = new JSONArray();
        JSONArray totalResultList;
        try {
            totalResultList = testDataJson.getJSONArray(currentDeviceKey);
            if (totalResultList == null) {
                return currentResultList;
            }
            for (int i = 0; i < totalResultList.size(); i++) {
                if (JsonUtil.optString(totalResultList.getJSONObject(i), macKey).equals(currentDeviceKey)) {
                    currentResultList.add(totalResultList.getJSONObject(i));
                }
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "getCurrentMacWifiTestData JSONException");
        }
        return currentResultList;
    }

    /**
     * Snapshot of the connection: BSSID, SSID, link speed, RSSI and frequency. When Wi-Fi is not
     * enabled or the SSID is empty, it returns only state false. Without a WifiManager or WifiInfo
     * it returns an empty object, which callers treat as not disconnected because no state key is
     * present.
     */
    public JSONObject getWifiInfoMap(Context context) {
        JSONObject wifiInfo = new JSONObject();
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager != null) {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    return new JSONObject();
                }
                String ssid = info.getSSID();
                if (TextUtils.isEmpty(ssid)) {
                    wifiInfo.put(stateKey, false);
                } else {
                    // WifiInfo.getSSID wraps a readable SSID in double quotes; dropping the first
                    // and last characters removes them.
                    ssid = ssid.substring(1, ssid.length() - 1);
                    int speed = info.getLinkSpeed();
                    int rssi = info.getRssi();
                    int frequency = info.getFrequency();
                    wifiInfo.put(bssidKey, info.getBSSID());
                    wifiInfo.put(ssidKey, ssid);
                    wifiInfo.put("linkedSpeed", speed);
                    wifiInfo.put("RSSI", rssi);
                    wifiInfo.put(frequencyKey, frequency);
                }
            } else {
                wifiInfo.put(stateKey, false);
            }
        }
        return wifiInfo;
    }

    /**
     * Every error reply built here uses code 100104. state is the only field that tells a switch
     * apart from a closed connection.
     */
    private void putErrorState(JSONObject result, boolean state, String logDebugMsg) {
        result.put(errorCodeKey, errorCodeStateChanged);
        result.put(stateKey, state);
    }

    /**
     * Like getWifiInfoMap, but more tolerant during a roam: an empty SSID counts as disconnected
     * only once more than 10 seconds have passed since startTime.
     */
    private JSONObject getWifiConnectionInfo(Context context) {
        JSONObject wifiInfo = new JSONObject();
        if (wifiManager == null) {
            wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        }
        if (wifiManager != null) {
            if (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED) {
                WifiInfo info = wifiManager.getConnectionInfo();
                if (info == null) {
                    return new JSONObject();
                }
                String ssid = info.getSSID();
                if (!TextUtils.isEmpty(ssid)) {
                    ssid = ssid.substring(1, ssid.length() - 1);
                } else {
                    // Example: with startTime set 4 seconds ago, 4000 is at most 10000, so the
                    // snapshot is still returned with an empty SSID.
                    long elapsedMillis = System.currentTimeMillis() - getStartTime();
                    if (elapsedMillis > 10000) {
                        wifiInfo.put(stateKey, false);
                        return wifiInfo;
                    }
                }
                String bssid = info.getBSSID();
                // Android reports an unknown SSID as "<unknown ssid>". After the first and last
                // characters are removed this is "unknown ssid", and together with a null BSSID it
                // counts as no connection.
                if ("unknown ssid".equalsIgnoreCase(ssid) && bssid == null) {
                    wifiInfo.put(stateKey, false);
                    return wifiInfo;
                }
                int speed = info.getLinkSpeed();
                int rssi = info.getRssi();
                int frequency = info.getFrequency();
                wifiInfo.put(bssidKey, bssid);
                wifiInfo.put(ssidKey, ssid);
                wifiInfo.put("linkedSpeed", speed);
                wifiInfo.put("RSSI", rssi);
                wifiInfo.put(frequencyKey, frequency);
            } else {
                wifiInfo.put(stateKey, false);
            }
        }
        return wifiInfo;
    }

    /**
     * Refreshes the section keys before filtering, so the list follows the current login state.
     */
    private JSONObject getResultList() {
        JSONObject result = new JSONObject();
        JSONArray currentDeviceWifiResultList;
        refreshUserKeys();
        result.put(errorCodeKey, successCode);
        currentDeviceWifiResultList = getCurrentMacResults();
        result.put(dataKey, currentDeviceWifiResultList);
        return result;
    }

    /**
     * Returns the current account's results. A missing section is created, saved and returned
     * empty; a failed save returns -1 with no data.
     */
    private JSONObject loadAllResultList() {
        JSONObject result = new JSONObject();
        try {
            loadTestData();

            JSONArray currentDeviceWifiResultList;
            if (!testDataJson.containsKey(currentDeviceKey)) {
                testDataJson.put(currentDeviceKey, new JSONArray());
                boolean success;
                    success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
                if (success) {
                    result.put(errorCodeKey, successCode);
                    currentDeviceWifiResultList = testDataJson.getJSONArray(currentDeviceKey);
                } else {
                    result.put(errorCodeKey, failureCode);
                    Logger.debug(logTag, "getAllResultList failed");
                    return result;
                }
            } else {
                result.put(errorCodeKey, successCode);
                currentDeviceWifiResultList = getCurrentMacResults();
            }
            result.put(dataKey, currentDeviceWifiResultList);
        } catch (JSONException e) {
            Logger.debug(logTag, "getAllResultList JSONException");
        }
        return result;
    }

    public String getGatewayIp() {
        return gatewayIp;
    }

    /**
     * Reads the DHCP gateway again. Without DHCP info it keeps and returns the previous value.
     */
    public String refreshGatewayIp() {
        WifiManager wifiManager = (WifiManager) appContext.getSystemService(Context.WIFI_SERVICE);
        DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
        if (dhcpInfo != null) {
            gatewayIp = StringSDKUtils.intToIp(dhcpInfo.gateway);
        }
        return gatewayIp;
    }

    /**
     * Refreshes the section keys first, so the count is for the current login state.
     */
    public int getResultCount() {
        refreshUserKeys();
        return getCurrentMacResults().size();
    }

    /**
     * Loads the localized property file for the page shown in the plugin web view and returns its
     * entries as JSON. A read failure gives 100101.
     */
    public JSONObject getLocalizedProperties() {
        JSONObject result = new JSONObject();
        String url = PluginWebViewActivity.getCurrentUrl();
        Matcher matcher = pathPattern.matcher(url);
        // When the pattern does not match, the whole URL is passed on unchanged.
        if (matcher.find()) {
            url = matcher.group();
        }
        String location = LanguageUtils.getLocalizedPath(url);

        Properties props = new Properties();

        // Reading through a UTF-8 reader keeps non-Latin text intact; Properties.load on a raw
        // stream would decode it as ISO-8859-1.
        try (InputStream inputStream = FileUtils.openInputStream(location);
             BufferedReader bufferedReader = new BufferedReader(
                     new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            props.load(bufferedReader);
            Set<Object> keys = props.keySet();
            JSONObject localizedPropertiesJson = new JSONObject();
            for (Object objKey : keys) {
                String properties = (String) objKey;
                localizedPropertiesJson.put(properties, props.getProperty(properties));
            }
            result.put(errorCodeKey, successCode);
            result.put(dataKey, localizedPropertiesJson);
        } catch (IOException e) {
            Logger.debug(logTag, "getResource IOException");
            result.put(errorCodeKey, errorCodeDataMissing);
        }
        return result;
    }

    /**
     * Returns the rooms whose testType equals the request's. A missing file, a missing room list
     * or no match all give 100101, the second with an empty data array.
     */
    public JSONObject getRoomList(JSONObject param) {
        JSONObject result = new JSONObject();
        try {
            String resultJsonStr = FileUtils.readPluginData(appContext, "wifiTestData.json");
            // The file is checked on disk even when the cache is loaded, so rooms created before
            // the first save are not listed.
            if (StringUtils.isEmpty(resultJsonStr)) {
                result.put(errorCodeKey, errorCodeDataMissing);
                Logger.debug(logTag, "getRoomList failed");
                return result;
            }
            loadTestData();
            if (!testDataJson.containsKey(roomListKey)) {
                testDataJson.put(roomListKey, new JSONArray());
                result.put(errorCodeKey, errorCodeDataMissing);
                result.put(dataKey, testDataJson.getJSONArray(roomListKey));
            } else {
                JSONArray resultList = testDataJson.getJSONArray(roomListKey);
                JSONArray currentResultList = new JSONArray();
                for (int i = 0; i < resultList.size(); i++) {
                    JSONObject item = (JSONObject) resultList.get(i);
                    // Uses null-tolerant equality, so a request without testType matches only
                    // rooms that also have none.
                    if (TextUtils.equals(param.getString(testTypeKey), item.getString(testTypeKey))) {
                        currentResultList.add(item);
                    }
                }
                if (currentResultList.size() > 0) {
                    result.put(errorCodeKey, successCode);
                    result.put(dataKey, currentResultList);
                } else {
                    result.put(errorCodeKey, errorCodeDataMissing);
                    Logger.debug(logTag, "getRoomList is empty");
                }
            }
        } catch (JSONException e) {
            Logger.debug(logTag, "getRoomList JSONException");
        }
        return result;
    }

    /**
     * Returns the settings object, creating and saving one with gatewayIp as its ping target the
     * first time. A failed save returns -1 with no data.
     */
    public JSONObject getSetting() {
        JSONObject result = new JSONObject();
        JSONObject setting;
        try {
            loadTestData();

            if (!testDataJson.containsKey(settingKey)) {
                setting = new JSONObject();
                setting.put(pingTargetKey, instance.gatewayIp);
                testDataJson.put(settingKey, setting);
                boolean success = FileUtils.savePluginData(appContext, "wifiTestData.json", testDataJson);
                if (success) {
                    result.put(errorCodeKey, successCode);
                } else {
                    result.put(errorCodeKey, failureCode);
                    Logger.debug(logTag, "getSetting failed");
                    return result;
                }
            } else {
                result.put(errorCodeKey, successCode);
                setting = testDataJson.getJSONObject(settingKey);
            }
            result.put(dataKey, setting);
        } catch (JSONException e) {
            Logger.debug(logTag, "getSetting JSONException");
        }
        return result;
    }

    /**
     * Start of the current switch window. getWifiConnectionInfo uses it for its grace period.
     */
    public long getStartTime() {
        return startTime;
    }

}
