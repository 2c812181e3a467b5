/*
 * Singleton that wraps WifiManager and ConnectivityManager to switch Wi-Fi on, read scan results,
 * pick a network by SSID and join it. It reports to a Handler with 0 for success and -1 for
 * failure. In connectWifi, a phone already on the target BSSID reports 0. Otherwise
 * connectScannedWifi reuses a saved configuration (polled by a CountDownTimer), joins an open
 * network, or answers false so that onWifiEnableResult falls back to connect with the password.
 * connect uses a NetworkRequest with process binding on Android 10 and later, and a
 * WifiConfiguration before that.
 */
package com.huawei.netopen.ifield.business.businessbegin.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.ConnectivityManager.NetworkCallback;
import android.net.DhcpInfo;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.common.utils.CharArrayUtils;
import com.huawei.netopen.ifield.common.utils.NetworkUtils;
import com.huawei.netopen.ifield.common.utils.ToastUtils;
import com.huawei.netopen.ifield.main.AppLifecycleNotifier;
import com.huawei.netopen.ifield.main.LifecycleListener;

import java.util.LinkedList;
import java.util.List;

import unnamed.Logger;

/**
 * 控制WiFi操作，支持开关WiFi、扫描、连接、获取当前WiFi等操作
 */
public class WiFiControl extends LifecycleListener {
    private static final String TAG = WiFiControl.class.getSimpleName();

    /**
     * 密码安全WPS
     */
    private static final String KEY_M_WPS = "WPS";

    /**
     * 密码安全WSP
     */
    private static final String KEY_N_PSK = "PSK";

    /**
     * 密码安全WEP
     */
    private static final String KEY_O_WEP = "WEP";

    /**
     * 单例对象
     */
    @SuppressLint("StaticFieldLeak")
    private static WiFiControl instance = null;

    /**
     * 与连接Activity绑定
     */
    @SuppressLint("StaticFieldLeak")
    private static Activity activity;

    /**
     * WiFi控制中心
     */
    private final WifiManager wifiManager;

    /**
     * Signal thresholds in dBm for getWifiSignalIcon.
     */
    private static final int RSSI_LOW_THRESHOLD = -72;

    private static final int RSSI_MEDIUM_THRESHOLD = -66;

    /**
     * connectSavedNetwork waits up to 30 s for the link, checking every 3 s.
     */
    private static final long CONNECT_TIMEOUT_MS = 30000L;

    private static final long CHECK_INTERVAL_MS = 3000L;

    private static final String QUOTE = "\"";

    private CountDownTimer timer;
    /**
     * Guards connectSavedNetwork so its callback gets at most one result; it is set by a
     * successful check or by onFinish.
     */
    private boolean connectDone;

    /**
     * Non-null only while a NetworkRequest from the Android 10+ path is registered; unbindNetwork
     * uses it to undo the binding.
     */
    private NetworkCallback networkCallback;

    private ConnectivityManager connectivityManager;

    /**
     * Reads the static activity, so it may only run after getInstance has set it.
     */
    private WiFiControl() {

        // 获取WiFi 控制服务
        wifiManager = (WifiManager) activity.getApplicationContext()
                .getSystemService(Context.WIFI_SERVICE);

        // 手机开WiFi
        enableWifi();

    }

    /**
     * 是否开启WIFI
     *
     * @return true：开启成功；false：开启失败
     */
    public boolean enableWifi() {
        // Returns true when Wi-Fi is already on; otherwise returns what setWifiEnabled reports.
        if (!wifiManager.isWifiEnabled()) {
            return wifiManager.setWifiEnabled(true);
        }
        return true;
    }

    /**
     * 连接WIFI
     *
     * @param ssid       WIFI名称
     * @param pwd        WIFI密码
     * @param cipherType WIFI加密类型
     */
    public void connect(final String ssid, final char[] pwd, final WifiCapability cipherType,
        final NetworkCallback callback, final Handler handler) {
        // 解除上次网络绑定
        unbindNetwork();
        // On the Android 10+ path the NetworkCallback is forwarded. On the older path it is
        // ignored and handler must be non-null, because connectLegacy sends to it without a check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            connectViaNetworkRequest(ssid, pwd, callback, handler);
        } else {
            connectLegacy(ssid, pwd, cipherType, handler);
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.Q)
    private void connectViaNetworkRequest(final String ssid, final char[] password, final NetworkCallback callback,
        final Handler handler) {
        WifiNetworkSpecifier.Builder builder = new WifiNetworkSpecifier.Builder().setSsid(ssid);
        // An empty password builds a specifier for an open network; any other password is set as a
        // WPA2 passphrase, whatever the cipher type.
        if (password.length > 0) {
            builder.setWpa2Passphrase(String.valueOf(password));
        }
        WifiNetworkSpecifier specifier = builder.build();

        // 请公用方法清零保存登录密码变量
        CharArrayUtils.clearChars(password);

        // Removing the INTERNET capability lets a gateway network with no internet access satisfy
        // the request.
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).setNetworkSpecifier(specifier).build();

        connectivityManager = (ConnectivityManager) activity.getApplicationContext()
            .getSystemService(Context.CONNECTIVITY_SERVICE);
        networkCallback = new NetworkCallback() {

            @Override
            public void onAvailable(@NonNull Network network) {
                // Registering for lifecycle events makes onBackground undo the binding;
                // bindProcessToNetwork sends all of this process's traffic over the gateway
                // network.
                AppLifecycleNotifier.getInstance().addListener(WiFiControl.this);
                connectivityManager.bindProcessToNetwork(network);
                super.onAvailable(network);

                if (handler != null) {
                    handler.sendEmptyMessage(0);
                }

                if (callback != null) {
                    callback.onAvailable(network);
                }
            }

            @Override
            public void onUnavailable() {
                Logger.warn(TAG, "Network onUnavailable");
                super.onUnavailable();

                if (handler != null) {
                    handler.sendEmptyMessage(-1);
                }

                if (callback != null) {
                    callback.onUnavailable();
                }
            }
        };
        // The request stays registered until unbindNetwork, which depends on networkCallback being
        // kept in the field.
        connectivityManager.requestNetwork(request, networkCallback);
    }

    private void connectLegacy(String ssid, char[] pwd, WifiCapability cipherType, Handler handler) {
        // 创建WiFi配置
        WifiConfiguration wifiConfig = buildConfiguration(ssid, pwd, cipherType);

        // 添加到网络配置 并连接网络立即激活
        int netId = wifiManager.addNetwork(wifiConfig);
        // A true result only means the network was enabled, not that the link is up; 0 is sent at
        // once.
        boolean enable = wifiManager.enableNetwork(netId, true);
        if (enable) {
            Logger.info(TAG, "Checking wifi psd, Start Connect:" + true);
            handler.sendEmptyMessage(0);
        } else {
            Logger.info(TAG, "Create Wifi Connect fail");

            // 连接失败
            handler.sendEmptyMessage(-1);
            // The toast uses the activity from the latest getInstance call.
            ToastUtils.showToastResId(activity, R.string.provisoning_network_fail);
        }
    }

    @SuppressLint("MissingPermission")
    private WifiConfiguration buildConfiguration(String ssid, char[] pwd, WifiCapability cipherType) {
        // 创建WiFi配置
        WifiConfiguration wifiConfig = new WifiConfiguration();

        // All bitsets start empty so only the flags set below apply.
        wifiConfig.allowedAuthAlgorithms.clear();
        wifiConfig.allowedGroupCiphers.clear();
        wifiConfig.allowedKeyManagement.clear();
        wifiConfig.allowedPairwiseCiphers.clear();
        wifiConfig.allowedProtocols.clear();

        // 设置SSID
        String ssidString = "\"" + ssid + "\"";
        // WifiConfiguration expects the SSID in double quotes, e.g. Home becomes "Home" with the
        // quotes included.
        wifiConfig.SSID = ssidString;
        WifiConfiguration tempConfig = findConfiguredNetwork(ssid);
        if (tempConfig != null) {
            // 断开连接、移除旧的配置，否则连接错误
            boolean isDisable = wifiManager.disableNetwork(tempConfig.networkId);
            boolean isRemove = wifiManager.removeNetwork(tempConfig.networkId);
            boolean isSave = wifiManager.saveConfiguration();
            Logger.debug(TAG, "clear wifi config isDisable %s, isRemove %s, isSave %s", isDisable, isRemove, isSave);
        }

        // 设置加密方式
        if (WifiCapability.WIFI_CIPHER_NO_PASS == cipherType) {
            // An open network only needs key management NONE.
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        } else if (WifiCapability.WIFI_CIPHER_WEP == cipherType) {
            // WEP stores the quoted key in slot 0 and allows both shared and open authentication;
            // the caller's array is zeroed afterwards.
            wifiConfig.hiddenSSID = true;
            wifiConfig.wepKeys[0] = "\"" + String.valueOf(pwd) + "\"";

            // 请公用方法清零保存登录密码变量
            CharArrayUtils.clearChars(pwd);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            wifiConfig.wepTxKeyIndex = 0;
        } else if (WifiCapability.WIFI_CIPHER_WPA == cipherType) {
            // WPA stores the quoted passphrase and allows both TKIP and CCMP ciphers.
            wifiConfig.preSharedKey = "\"" + String.valueOf(pwd) + "\"";

            // 请公用方法清零保存登录密码变量
            CharArrayUtils.clearChars(pwd);
            wifiConfig.hiddenSSID = true;
            wifiConfig.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            wifiConfig.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            wifiConfig.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            wifiConfig.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            wifiConfig.status = WifiConfiguration.Status.ENABLED;
        }
        return wifiConfig;
    }

    @SuppressLint("MissingPermission")
    private WifiConfiguration findConfiguredNetwork(String ssid) {
        WifiConfiguration tempConfig = null;

        List<WifiConfiguration> existingConfigs = wifiManager.getConfiguredNetworks();
        if (existingConfigs == null) {
            return null;
        }
        for (WifiConfiguration existingConfig : existingConfigs) {
            // Saved SSIDs carry quotes, so they are stripped before the exact comparison; the
            // first match wins and a null list gives null.
            String replaced = existingConfig.SSID.replace("\"", "");
            if (replaced.equals(ssid)) {
                tempConfig = existingConfig;
                break;
            }
        }
        return tempConfig;
    }

    /**
     * 设置全局唯一实例
     *
     * @param activity 要绑定的Activity
     * @return 唯一实例
     */
    public static synchronized WiFiControl getInstance(final Activity activity) {
        if (null == activity) {
            throw new IllegalArgumentException("Activity Is Null Object.");
        }

        // Each call rebinds the static activity, but the instance and its WifiManager are created
        // only on the first call.
        WiFiControl.activity = activity;
        if (null == instance) {
            instance = new WiFiControl();
        }

        return instance;
    }

    /**
     * Cipher classes that decide how a legacy WifiConfiguration is built.
     */
    public enum WifiCapability {
        /** Wi-Fi 加密-WEP */
        WIFI_CIPHER_WEP,
        /** Wi-Fi 加密-WPA */
        WIFI_CIPHER_WPA,
        /** Wi-Fi 加密-No */
        WIFI_CIPHER_NO_PASS,
    }

    /**
     * Carries the outcome of connectScannedWifi and connectSavedNetwork: true once the saved
     * network is joined, false when it cannot be or when a password is needed.
     */
    public interface ConnectCallback {
        void onResult(boolean result);
    }

    /**
     * Checks in the order WEP, PSK, WPS and is case-sensitive: "[WPA2-PSK-CCMP][WPS][ESS]" gives
     * WPA, while "[WPS][ESS]" and "[ESS]" give NO_PASS.
     */
    public WifiCapability parseCapability(final String capabilities) {
        // 当前算法只需用到密码安全的值
        WifiCapability wifiCipher = WifiCapability.WIFI_CIPHER_NO_PASS;
        if (capabilities.contains(KEY_O_WEP)) {
            wifiCipher = WifiCapability.WIFI_CIPHER_WEP;
        } else if (capabilities.contains(KEY_N_PSK)) {
            wifiCipher = WifiCapability.WIFI_CIPHER_WPA;
        } else if (capabilities.contains(KEY_M_WPS)) {
            wifiCipher = WifiCapability.WIFI_CIPHER_NO_PASS;
        }
        return wifiCipher;
    }

    /**
     * 获取扫描结果中当前已连接的WiFi
     *
     * @param scanResults WiFi扫描结果
     * @return null：未找到当前连接
     */
    public ScanResult findConnectedResult(final List<ScanResult> scanResults) {
        // A result counts only when its BSSID equals the current connection's and the supplicant
        // state is COMPLETED; the result is null when none does.
        ScanResult connectedResult = null;
        for (ScanResult scanResult : scanResults) {
            // WiFi mac地址一致 && 已连接
            if (scanResult.BSSID.equals(wifiManager.getConnectionInfo().getBSSID())) {
                // 已连接WIFI
                if (wifiManager.getConnectionInfo().getSupplicantState().equals(SupplicantState.COMPLETED)) {
                    connectedResult = scanResult;
                    break;
                }
            }
        }
        return connectedResult;
    }

    /**
     * 连接扫描到的WiFi，已连接时直接通知成功
     *
     * @param scanResult 目标WiFi扫描信息
     * @param pwd        WiFi密码
     * @param handler    连接结果通知
     */
    public void connectWifi(ScanResult scanResult, char[] pwd, Handler handler) {
        // A null scan result is only logged; the handler gets no message.
        if (scanResult != null) {
            // 1. 首先判断当前连接的WiFi是否为目标的选择的WiFi
            List<ScanResult> scanResults = new LinkedList<ScanResult>(getScanResults());
            ScanResult connectedResult = findConnectedResult(scanResults);
            // The match is by BSSID, not SSID, so another access point with the same name still
            // triggers a connect.
            if (connectedResult != null && connectedResult.BSSID.equals(scanResult.BSSID)) {
                // 当前手机连接的WiFi即为目标的WiFi，不需要连接
                handler.sendEmptyMessage(0);
            } else {
                // 需要连接目标WiFi
                connectScannedWifi(scanResult, isSuccess -> onWifiEnableResult(handler, scanResult, pwd, isSuccess),
                    handler);
            }
        } else {
            Logger.error(TAG, "Scan wifi result is null");
        }
    }

    /**
     * A false result from connectScannedWifi means a saved network could not be joined or a
     * password is needed, so connect is tried with the given password and the cipher parsed from
     * the scan.
     */
    private void onWifiEnableResult(Handler handler, ScanResult scanResult, char[] pwd, boolean isSuccess) {
        if (isSuccess) {
            handler.sendEmptyMessage(0);
        } else {
            connect(scanResult.SSID, pwd, parseCapability(scanResult.capabilities), null, handler);
        }
    }

    private void connectScannedWifi(ScanResult scanResult, ConnectCallback callback, Handler handler) {
        // With Wi-Fi off it only asks to enable it and returns; neither the callback nor the
        // handler hears anything.
        if (!wifiManager.isWifiEnabled()) {
            boolean result = enableWifi();
            Logger.info(TAG, "Start wifi enable %s", result);
            return;
        }

        if (scanResult != null) {
            String ssid = scanResult.SSID;

            // 2. 判断扫描到的WiFi中是否有已配置的WiFi
            WifiConfiguration tempConfig = findConfiguredNetwork(ssid);

            // A saved configuration that is not disabled is reused. Otherwise an open network is
            // joined with an empty password, and a protected one answers false.
            if (tempConfig != null && tempConfig.status != WifiConfiguration.Status.DISABLED) {
                Logger.info(TAG, "History Wifi Connect");
                connectSavedNetwork(ssid, tempConfig, callback);
            } else {
                if (parseCapability(scanResult.capabilities) == WifiCapability.WIFI_CIPHER_NO_PASS) {
                    // The empty array makes the Android 10+ path build a specifier without a
                    // passphrase.
                    connect(ssid, new char[0], parseCapability(scanResult.capabilities), null, handler);
                } else {
                    Logger.info(TAG, "Need psd Connect Wifi");
                    callback.onResult(false);
                }
            }

        } else {
            Logger.info(TAG, "connectWifi No Found");
        }
    }

    private void connectSavedNetwork(final String ssid, final WifiConfiguration browserManagerResult,
        final ConnectCallback callback) {
        // If enabling fails, the callback gets false at once and no timer starts.
        boolean isConnected = wifiManager.enableNetwork(browserManagerResult.networkId, true);
        if (!isConnected) {
            callback.onResult(false);
            return;
        }
        // Enabling a network only refers to Android framework the network should be used when
        // possible.
        // Below loop is to check if connection was also made to the network address
        timer = new CountDownTimer(CONNECT_TIMEOUT_MS, CHECK_INTERVAL_MS) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Ticks after a result do nothing.
                if (connectDone) {
                    return;
                }
                // Ticks with neither Wi-Fi nor mobile connectivity wait for the next check.
                if (!NetworkUtils.isWifiConnected(activity.getApplicationContext()) && !NetworkUtils.isMobileConnected(activity.getApplicationContext())) {
                    return;
                }

                // To check if current network is the one which CPE needs, is to check network name (ssid).
                // Due to Android ssid return value are not always same when accessing, need to do some
                // extra
                // work here
                if (ssidMatches(ssid, wifiManager.getConnectionInfo().getSSID())) {
                    callback.onResult(true);
                    // cancelTimer sets connectDone, so onFinish cannot report false after this
                    // true.
                    cancelTimer();
                }
            }

            @Override
            public void onFinish() {
                if (!connectDone) {
                    // Reached after 30 s with no match, so the result is false.
                    connectDone = true;
                    callback.onResult(false);
                }
            }
        };
        // Reset before start so a flag left by an earlier run does not silence this one.
        connectDone = false;
        timer.start();
    }

    /**
     * Due to network name might be returned in different format, here both names will be processed to be as same as possible,
     * then check if both names are identical
     *
     * @param name1 network name 1
     * @param name2 network name 2
     * @return true if both names are matched
     */
    private boolean ssidMatches(String name1, String name2) {
        // Example: Home and "Home" with quotes are not equal, so the shorter Home goes first, and
        // wrapping it in quotes gives an exact match, so the result is true. Argument order does
        // not matter, and only a quote difference is tolerated.
        if (name1.equals(name2)) {
            return true;
        }

        if (name1.length() > name2.length()) {
            String temp = name1;
            name1 = name2;
            name2 = temp;
        }
        return ("\"" + name1 + "\"").equals(name2);
    }

    /**
     * 根据WiFi名称获取WiFi 扫描信息
     *
     * @param wifiSsids WiFi名称
     * @return WiFi扫描信息
     */
    public ScanResult findScanResultBySsid(List<String> wifiSsids) {
        // A null or empty list gives null.
        if (wifiSsids == null || wifiSsids.isEmpty()) {
            Logger.error(TAG, "Scan wifi ssid is empty");
            return null;
        }

        // 1. 扫描当前待连接的WiFi
        List<ScanResult> scanResults = new LinkedList<ScanResult>(getScanResults());
        // The outer loop runs over the wanted names, so an earlier name in the list wins even if a
        // later one appears first in the scan; matches are exact and null names are skipped.
        for (String ssid : wifiSsids) {
            for (ScanResult result : scanResults) {
                if (ssid != null && ssid.equals(result.SSID)) {
                    return result;
                }
            }
        }

        Logger.error(TAG, "scan wifi is not found");
        return null;
    }

    /**
     * 获取DHCP信息，验证内容使用
     *
     * @return DHCP信息
     */
    public DhcpInfo getDhcpInfo() {
        if (null == wifiManager) {
            Logger.error(TAG, "WiFiManager Is Null.");
            return null;
        }
        return wifiManager.getDhcpInfo();
    }

    /**
     * 获取WiFi扫描信息
     *
     * @return 所有WiFi扫描结果
     */
    public List<ScanResult> getScanResults() {
        return wifiManager.getScanResults();
    }

    /**
     * 断开wifi连接
     */
    public void unbindNetwork() {
        // Only the Android 10+ path sets networkCallback, so this does nothing after a legacy
        // connect. The process binding is cleared before the request is released, and nulling the
        // field makes repeat calls do nothing.
        if (networkCallback != null) {
            connectivityManager.bindProcessToNetwork(null);
            connectivityManager.unregisterNetworkCallback(networkCallback);
            networkCallback = null;
        }
    }

    @Override
    public void onBackground() {
        AppLifecycleNotifier.getInstance().removeListener(this);
        unbindNetwork();
    }

    private void cancelTimer() {
        // connectDone is set even when no timer exists, so any later tick or onFinish stays
        // silent.
        connectDone = true;
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public int getWifiSignalIcon(final long rssi) {
        int resId;
        // Example: -80 is below -72 and gives wifi4_2, -70 and -66 give wifi4_3, and -60 gives
        // wifi4_4.
        if (rssi < RSSI_LOW_THRESHOLD) {
            resId = R.drawable.wifi4_2;
        } else if (rssi <= RSSI_MEDIUM_THRESHOLD) {
            resId = R.drawable.wifi4_3;
        } else {
            resId = R.drawable.wifi4_4;
        }
        return resId;
    }
}
