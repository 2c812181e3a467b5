/*
 * Works out how LAN devices are connected to the gateway, using the lowest 5 GHz SSID index, which
 * is kept in the application's app-mode value. fetchWifiInfo asks the controller service for the
 * gateway's Wi-Fi list without blocking. When the call succeeds, it records the MAC as the
 * selected device id and passes the list to updateSsidIndex, which stores the smallest 5 GHz
 * index, or 5 if there is none. The getters return the stored value at once, so a fetch they start
 * only changes later calls. getConnectType and getConnectTypeLabel compare a device's SSID
 * interface number with that index to choose a band and its label.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.LanDevice;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.List;

import unnamed.PreferenceUtils;
import unnamed.ServiceManager;

/**
 * 工具类
 *
 */
public final class AccessModeUtils {
    private static final String TAG = "w";

    private static final String SSID_TYPE = "SSID";

    private static final String LAN_TYPE = "LAN";

    private static final String PON_TYPE = "PON";

    private static final String BAND_24G = "2.4G";

    private static final String BAND_5G = "5G";

    private static final int DEFAULT_SSID_INDEX = 5;

    private AccessModeUtils() {

    }

    static void refreshSsidIndex(final List list) {
        updateSsidIndex(list);
    }

    /**
     * Returns the stored index at once; if no gateway has been fetched yet, it also starts a fetch
     * for the MAC saved under the "mac" preference, and the result only shows in later calls.
     */
    public static int getCurrentSsidIndex() {
        if (TextUtils.isEmpty(BaseApplication.getInstance().getSelectedDeviceId())) {
            final String mac = PreferenceUtils.getString("mac");
            fetchWifiInfo(mac);
        }
        return BaseApplication.getInstance().getAppMode();
    }

    /**
     * A non-null list recomputes the index from it before returning; null behaves like
     * getCurrentSsidIndex.
     */
    public static int updateAndGetSsidIndex(List<WifiInfo> data) {
        if (data == null) {
            if (TextUtils.isEmpty(BaseApplication.getInstance().getSelectedDeviceId())) {
                final String mac = PreferenceUtils.getString("mac");
                fetchWifiInfo(mac);
            }
        } else {
            updateSsidIndex(data);
        }
        return BaseApplication.getInstance().getAppMode();
    }

    /**
     * The stored index only applies when no MAC is given or the MAC is the saved gateway; any
     * other AP MAC gets 5, so for it SSID1 to SSID4 count as 2.4G.
     */
    public static int getSsidIndexOrDefault(String mac) {
        if (isUnsetMac(mac)) {
            return BaseApplication.getInstance().getAppMode();
        } else {
            return DEFAULT_SSID_INDEX;
        }
    }

    public static String formatError(ActionException ex) {
        return "errorCode=" + ex.getErrorCode() + ", errorMessage="
                + ex.getErrorMessage();
    }

    /**
     * True when StringUtils.isEmptyOrBlank accepts the MAC or it equals the saved "mac"
     * preference.
     */
    public static boolean isUnsetMac(String mac) {
        return (StringUtils.isEmptyOrBlank(mac)
                || mac.equals(PreferenceUtils.getString("mac")));
    }

    /**
     * Exact "2.4G" and "5G" are checked first, then the substrings "LAN" and "PON",
     * case-sensitive; an empty value or any other text gets the unknown label.
     */
    public static String getConnectTypeLabel(Context context, LanDevice item) {
        String connectInfo = getConnectType(item);
        if (TextUtils.isEmpty(connectInfo)) {
            return context.getString(R.string.dev_connect_type_unknow);
        }
        if (BAND_24G.equals(connectInfo)) {
            return context.getString(R.string.access_24g);
        } else if (BAND_5G.equals(connectInfo)) {
            return context.getString(R.string.access_5g);
        } else if (connectInfo.contains(LAN_TYPE)) {
            return context.getString(R.string.ethernet_cable);
        } else if (connectInfo.contains(PON_TYPE)) {
            return context.getString(R.string.optical_fiber_access);
        } else {
            return context.getString(R.string.dev_connect_type_unknow);
        }
    }

    /**
     * Only 5 GHz entries count: 5G indexes 6 and 5 plus a 2.4G index 1 give 5; a list without 5
     * GHz entries, including an empty one, stores the default 5.
     */
    private static void updateSsidIndex(List<WifiInfo> info) {
        int ssidIndex = Integer.MAX_VALUE;
        for (WifiInfo item : info) {
            if (item.getRadioType() == RadioType.G5) {
                ssidIndex = Math.min(item.getSsidIndex(), ssidIndex);
            }
        }
        if (ssidIndex == Integer.MAX_VALUE) {
            BaseApplication.getInstance().setAppMode(DEFAULT_SSID_INDEX);
        } else {
            BaseApplication.getInstance().setAppMode(ssidIndex);
        }
    }

    /**
     * A token other than the current one belongs to a new login, so the cached device id is cleared and the
     * next SSID index query fetches again.
     */
    public static void updateToken(String token) {
        if (!TextUtils.equals(token, BaseApplication.getInstance().getCurrentToken())) {
            BaseApplication.getInstance().setDeviceId("");
        }
    }

    public static void fetchWifiInfo(String mac) {
        // An empty MAC clears the selected device so no stale gateway is kept, and nothing is
        // queried.
        if (TextUtils.isEmpty(mac)) {
            BaseApplication.getInstance().setDeviceId("");
            return;
        }
        // 仅在尚未获取或网关已变化时重新查询
        if (TextUtils.isEmpty(BaseApplication.getInstance().getSelectedDeviceId()) || !BaseApplication.getInstance().getSelectedDeviceId().equals(mac)) {
            ServiceManager.getControllerService().getWiFiInfoAll(mac, new Callback<WiFiInfoAll>() {
                @Override
                public void handle(WiFiInfoAll data) {
                    // The MAC is recorded even when the data or its list is null, so the same
                    // gateway is not queried again; a failure clears the id, so the next call
                    // retries.
                    BaseApplication.getInstance().setDeviceId(mac);
                    if (data != null && data.getWifiInfoList() != null) {
                        refreshSsidIndex(data.getWifiInfoList());
                    }
                }

                @Override
                public void exception(ActionException ex) {
                    BaseApplication.getInstance().setDeviceId("");
                }
            });
        }
    }

    public static String getConnectType(LanDevice device) {
        if (!TextUtils.isEmpty(device.getRadioType())) {
            return device.getRadioType();
        } else {
            // 没有返回radioType时，根据SSID索引判断频段
            if (!TextUtils.isEmpty(device.getConnectInterface()) && device.getConnectInterface().contains(SSID_TYPE)) {

                // substring(4) drops the first four characters, so "SSID5" gives 5; with a stored
                // index of 5 that is 5G, and "SSID2" is 2.4G. The name must have a number after
                // those four characters, or parseInt throws.
                if ((Integer.parseInt(device.getConnectInterface().substring(4))) < getSsidIndexOrDefault(device.getApMac())) {
                    return BAND_24G;
                } else {
                    return BAND_5G;
                }
            } else {
                // Other interface names, such as LAN or PON ones, are passed on unchanged for
                // getConnectTypeLabel to match.
                return device.getConnectInterface();
            }
        }
    }
}
