/*
 * Provides phone-side Wi-Fi diagnostics for INativeNetworkService: each query hands a Runnable
 * task to ThreadUtils, and the task answers through the caller's Callback. jumpSwitchWifiPage
 * instead opens the system Wi-Fi picker directly on the calling thread. The Wi-Fi info and
 * neighbour tasks first check that SDK initialisation was called and that Wi-Fi is on, answering
 * with an ActionException (code -9 or 999) on the first failed check, before reading from
 * WifiTestUtil or WifiManager.
 */
package com.huawei.netopen.mobile.sdk.impl.service.diagnosis;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.netopen.common.cache.MobileSDKInitalCache;
import com.huawei.netopen.common.util.Logger;
import com.huawei.netopen.common.util.StringUtils;
import com.huawei.netopen.common.util.ThreadUtils;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.INativeNetworkService;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeNeighborInterferenceSourceInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWiFiChannel;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;

import java.util.List;

public class NativeNetworkService implements INativeNetworkService {
    protected static final String TAG = NativeNetworkService.class.getName();

    /**
     * Returns null, and getDescription below likewise returns null.
     */
    @Override
    public String getName() {
        return null;
    }

    @Override
    public String getDescription() {
        return null;
    }

    /**
     * Returns at once; the channel list arrives later on a pool thread through the callback.
     */
    @Override
    public void getAllWiFiChannel(Callback<List<NativeWiFiChannel>> callback) {
        ThreadUtils.execute(new WiFiChannelTask(callback));
    }

    @Override
    public void getNativeWifiInfo(Callback<NativeWifiInfo> callback) {
        ThreadUtils.execute(new WifiInfoTask(callback));
    }

    @Override
    public void getNeighborInterference(Callback<NativeNeighborInterferenceSourceInfo> callback) {
        ThreadUtils.execute(new NeighborInterferenceTask(callback));
    }

    /**
     * Only failure reaches the callback: on success the picker opens and no result is delivered.
     * The cached SDK context need not be an Activity, and Android requires FLAG_ACTIVITY_NEW_TASK
     * when starting an activity from a non-Activity context.
     */
    @Override
    public void jumpSwitchWifiPage(Callback<NativeWifiInfo> callback) {
        try {
            Intent intent = new Intent("android.net.wifi.PICK_WIFI_NETWORK");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            MobileSDKInitalCache.getInstance().getCtx().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.error(TAG, "", e);
            callback.exception(new ActionException("999", "wifi setting ActivityNotFoundException"));
        }
    }

    /**
     * Checks run in order and the first failure ends the task: initialisation (-9), Wi-Fi enabled,
     * then location on API 23 and above; handle runs only when every check passes and WifiTestUtil
     * returns info.
     */
    private static final class WifiInfoTask implements Runnable {
        private Callback<NativeWifiInfo> callback;

        public WifiInfoTask(Callback<NativeWifiInfo> callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            if (!MobileSDKInitalCache.hasCalledInitMethod()) {
                callback.exception(new ActionException("-9"));
                return;
            }

            if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }

            int version = Build.VERSION.SDK_INT;
            // API 23 is Android 6.0, from which Wi-Fi scan data needs location turned on; older
            // devices skip this check.
            if (!WifiTestUtil.isGpsOpen() && version >= 23) {
                callback.exception(new ActionException("999", " GPS not opened "));
                return;
            }
            NativeWifiInfo nativeWifiInfo = WifiTestUtil.getWifiInfo();
            if (nativeWifiInfo == null) {
                callback.exception(new ActionException("999", "Get android.net.wifi.WifiInfo failed"));
                return;
            }
            callback.handle(nativeWifiInfo);
        }
    }

    /**
     * Runs with no initialisation or Wi-Fi checks and passes WifiTestUtil's channel list straight
     * to the callback.
     */
    private static final class WiFiChannelTask implements Runnable {
        private Callback<List<NativeWiFiChannel>> callback;

        public WiFiChannelTask(Callback<List<NativeWiFiChannel>> callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {
            //返回该SDK支持的信道
            callback.handle(WifiTestUtil.getNativeWiFiChannel());
        }
    }

    /**
     * Reads the BSSID of the current connection and the latest scan results, then has WifiTestUtil
     * build the neighbour interference info; a null connection info, empty BSSID or null scan list
     * ends the task with code 999.
     */
    private static final class NeighborInterferenceTask implements Runnable {

        private Callback<NativeNeighborInterferenceSourceInfo> callback;

        public NeighborInterferenceTask(Callback<NativeNeighborInterferenceSourceInfo> callback) {
            this.callback = callback;
        }

        @Override
        public final void run() {

            // 检查“SDK是否已经初始化”方法是否已经调用
            if (!MobileSDKInitalCache.hasCalledInitMethod()) {
                callback.exception(new ActionException("-9"));
                return;
            }

            // 检查Wi-Fi是否开启
            if (!WifiTestUtil.checkWiFiStatusIsOpen()) {
                callback.exception(new ActionException("999", " Wi-Fi not opened "));
                return;
            }

            WifiManager wifiManager = new WifiUtil(MobileSDKInitalCache.getInstance().getCtx()).getWifiManager();
            // 当前连接信息
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo == null) {
                Logger.error(TAG, "wifiManager.getConnectionInfo() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo() failed"));
                return;
            }
            // Holds the BSSID of the current connection, not an SSID; getNativeNeighborInfo
            // receives it together with the scan list.
            String mConnectSsid = wifiInfo.getBSSID();
            if (StringUtils.isEmpty(mConnectSsid)) {
                Logger.error(TAG, "wifiManager.getConnectionInfo() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getConnectionInfo().getBSSID() failed"));
                return;
            }

            // Only a null list is treated as an error; an empty list is passed on to
            // getNativeNeighborInfo.
            List<ScanResult> scanResultList = wifiManager.getScanResults();
            if (scanResultList == null) {
                Logger.error(TAG, "wifiManager.getScanResults() failed");
                callback.exception(new ActionException("999", " invoke wifiManager.getScanResults() failed"));
                return;
            }

            NativeNeighborInterferenceSourceInfo nativeNeighborInterferenceSourceInfo = WifiTestUtil.getNativeNeighborInfo(mConnectSsid, scanResultList);
            Logger.info(TAG, "GetNeighborInterferenceRunnable nativeNeighborInterferenceSourceInfo: " + nativeNeighborInterferenceSourceInfo.toJSONObject().toString());
            callback.handle(nativeNeighborInterferenceSourceInfo);
        }
    }
}
