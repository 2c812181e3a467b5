/*
 * Wraps the system WifiManager, taken from the application context, to scan for networks, list
 * them as JSON and join one. startScan refreshes the shared wifiList field, which getScanResult
 * and getAllNetWorkList read right after calling it. joinWifi reads ssid and password from a JSON
 * body; createWifiInfo finds the matching scan result and any saved configuration, replaces that
 * configuration with a new one built from the network's capabilities, and addNetWork registers and
 * enables it. The connection info behind getIpAddress is read once in the constructor.
 */
package com.huawei.netopen.common.util;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;

import dagger.assisted.Assisted;
import dagger.assisted.AssistedInject;

import java.util.List;

import lombok.Getter;
import lombok.NonNull;

/**
 * WiFi操作工具类
 */
public class WifiUtil {
    private static final String TAG = WifiUtil.class.getCanonicalName();

    /**
     * Snapshot taken at construction and never refreshed, so getIpAddress reports the address held
     * when this object was built.
     */
    private final WifiInfo wifiInfo;

    /**
     * Replaced on each startScan call; null until the first scan.
     */
    @Getter
    private List<ScanResult> wifiList;

    @Getter
    private final WifiManager wifiManager;

    /**
     * 查找耦合的SSID
     *
     * @param ssid wifi名称
     * @return 耦合的SSID
     */
    private ScanResult getScanResult(String ssid) {
        // The system's latest results are searched even when the scan request is not accepted.
        startScan();
        List<ScanResult> wifiList = getWifiList();
        ScanResult scanResult = null;
        if (wifiList != null) {
            for (ScanResult result : wifiList) {
                // The SSID match ignores case and the first match wins, unlike getWiFiConfig,
                // which needs an exact match.
                if (result.SSID.equalsIgnoreCase(ssid)) {
                    scanResult = result;
                    break;
                }
            }
        }
        return scanResult;
    }

    /**
     * 获取wifi配置列表
     *
     * @param ssid        wifi名称
     * @param wifiManager wifiManager
     * @return 匹配的wifi配置
     */
    private static WifiConfiguration getWiFiConfig(String ssid, WifiManager wifiManager) {
        WifiConfiguration tempConfig = null;
        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs != null) {
            for (WifiConfiguration existingConfig : existingConfigs) {
                // Saved configurations keep the SSID in double quotes, so the name is quoted
                // before an exact, case-sensitive comparison.
                if (existingConfig.SSID.equals("\"" + ssid + "\"")) {
                    tempConfig = existingConfig;
                    break;
                }
            }
        }
        return tempConfig;
    }

    /**
     * int转成ip
     *
     * @param ipInt 输入的int
     * @return ip
     */
    static String intToIp(int ipInt) {
        StringBuffer sb = new StringBuffer();
        // The int holds the address with its lowest byte as the first octet, e.g. 0x0100A8C0 gives
        // 192.168.0.1.
        sb.append(ipInt & 0xFF).append('.').append(ipInt >> 8 & 0xFF).append('.')
                .append(ipInt >> 16 & 0xFF).append('.').append(ipInt >> 24 & 0xFF);
        return sb.toString();
    }

    /**
     * 添加一个网络并连接
     *
     * @param wcg wifi配置
     * @return 是否启用成功
     */
    public boolean addNetWork(WifiConfiguration wcg) {
        // Passing true to enableNetwork asks the system to connect to the newly added network.
        int wcgID = wifiManager.addNetwork(wcg);
        return wifiManager.enableNetwork(wcgID, true);
    }

    /**
     * 创建wifi配置信息
     *
     * @param ssid     wifi名称
     * @param password wifi密码
     * @return wifi配置信息
     */
    public WifiConfiguration createWifiInfo(String ssid, String password) {
        WifiConfiguration config = null;
        // 配置网络信息
        WifiConfiguration tempConfig = getWiFiConfig(ssid, wifiManager);
        // 获取“耦合”的SSID信息
        ScanResult sr = getScanResult(ssid);
        if (sr == null) {
            return config;
        }
        // The old config is removed only after the scan lookup succeeds, so it stays when null is
        // returned above.
        if (tempConfig != null) {
            wifiManager.removeNetwork(tempConfig.networkId);
        }
        Logger.info(TAG, "createWifiInfo ScanResult: %s", sr.toString());
        // Every allowed* bit set is cleared before one branch below sets the bits for the detected
        // security type.
        config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedGroupCiphers.clear();
        config.allowedProtocols.clear();
        config.hiddenSSID = false;
        // Stored quoted, the same form getWiFiConfig compares against.
        config.SSID = "\"" + ssid + "\"";
        config.status = WifiConfiguration.Status.ENABLED;
        // capabilities is the scan result's security string such as [WPA2-PSK-CCMP][ESS]; WEP is
        // tested first, then PSK, then EAP, so a network advertising several types takes the
        // earliest match.
        if (sr.capabilities.contains("WEP")) {
            // 以WEP加密的场景
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.WEP104);
            config.wepTxKeyIndex = 0;
            if (config.wepKeys != null && config.wepKeys.length > 0) {
                // A key of exactly 10, 26 or 58 hex digits is stored raw as hex, any other key is
                // quoted as ASCII text, and null stays null.
                config.wepKeys[0] = password == null
                        || password.matches("[0-9A-Fa-f]{10}|[0-9A-Fa-f]{26}|[0-9A-Fa-f]{58}")
                        ? password : "\"" + password + "\"";
            }
        } else if (sr.capabilities.contains("PSK")) {
            // 以WPA加密的场景
            config.preSharedKey = "\"" + password + "\"";
        } else if (sr.capabilities.contains("EAP")) {
            // 此处无证书设置方式
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_EAP);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
            config.preSharedKey = "\"" + password + "\"";
        } else {
            // 没有密码的场景
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            // Open networks get no pre-shared key and an empty quoted WEP key at index 0.
            config.preSharedKey = null;
            if (config.wepKeys != null && config.wepKeys.length > 0) {
                config.wepKeys[0] = "\"\"";
            }
            config.wepTxKeyIndex = 0;
        }
        return config;
    }

    /**
     * 获取附近网络列表
     *
     * @return WiFi网络列表
     */
    public JSONArray getAllNetWorkList() {
        // Each scan result becomes one object with ssid, bssid, level, capabilities and frequency;
        // an empty array comes back when there are no results.
        JSONArray wifiScanArray = new JSONArray();
        StringBuffer sb = new StringBuffer();
        startScan();
        List<ScanResult> wifiList = getWifiList();
        if (wifiList != null) {
            for (ScanResult result : wifiList) {
                JSONObject wifiItem = new JSONObject();
                wifiItem.put("ssid", result.SSID);
                wifiItem.put("bssid", result.BSSID);
                wifiItem.put("level", result.level);
                wifiItem.put("capabilities", result.capabilities);
                wifiItem.put("frequency", result.frequency);
                wifiScanArray.add(wifiItem);
                sb.append(result.BSSID);
                sb.append("  ");
                sb.append(result.SSID);
                sb.append("   ");
                sb.append(result.capabilities);
                sb.append("   ");
                sb.append(result.frequency);
                sb.append("   ");
                sb.append(result.level);
                sb.append(System.lineSeparator());
            }
        }
        return wifiScanArray;
    }

    public String getIpAddress() {
        // null when no connection info was available at construction.
        return wifiInfo == null ? null : intToIp(wifiInfo.getIpAddress());
    }

    public boolean joinWifi(String configBody) {
        boolean status = false;
        try {
            // A JSONException from parsing or reading the fields is caught below and leaves the
            // result false.
            JSONObject jsonObject = FastJsonAdapter.parseObject(configBody);
            String ssid = JsonUtil.getParameter(jsonObject, "ssid");
            String password = JsonUtil.getParameter(jsonObject, "password");
            WifiConfiguration config = createWifiInfo(ssid, password);
            // createWifiInfo returns null only when no scan result matched the SSID.
            if (config == null) {
                Logger.info("addNetWork", "config is null");
            } else {
                status = addNetWork(config);
            }
            Logger.error("addNetWork", String.valueOf(status));
        } catch (JSONException je) {
            Logger.error(TAG, "joinWifi JSONException");
        }
        return status;
    }

    public void startScan() {
        // The result of startScan is ignored; getScanResults then gives whatever results the
        // system last holds, which may come from an earlier scan.
        wifiManager.startScan();
        wifiList = wifiManager.getScanResults();
    }

    @AssistedInject
    public WifiUtil(@Assisted @NonNull Context context) {
        // Taken from the application context, so the WifiManager does not keep a reference to the
        // caller's context.
        wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        wifiInfo = wifiManager.getConnectionInfo();
    }
}
