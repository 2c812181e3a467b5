package com.huawei.netopen.ifield.applications.wifisetting;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.huawei.netopen.ifield.common.utils.AccessModeUtils;

/**
 * WifiUtils
 **/
public final class WifiUtils {
    public static final int MIN_5G_FREQ_MHZ = 4900;

    public static final int MAX_5G_FREQ_MHZ = 5900;

    public static final int WIFI_BAND_DEFAULT = 1;

    public static final int FIELD_MASK_32 = 1 << 5;

    public static final int FIELD_MASK_8 = 1 << 3;

    public static final int FIELD_MASK_64 = 1 << 6;

    public static final int FLAG_GROUP_1 = 1;

    public static final int FLAG_GROUP_64 = 0x40;

    public static final int FLAG_GROUP_128 = 0x80;

    public static final int FLAG_GROUP_64_ALT = 0x40;

    public static final int FLAG_GROUP_1_ALT = 0x01;

    public static final int MAX_VLAN_ID = 4094;

    public static final int FLAG_ONE = 1;

    public static final int BUFFER_2048 = 2048;

    public static final int BUFFER_1024 = 1024;

    public static final int FLAG_ENABLED = 1;

    public static final String UNKNOWN_SSID = "unknown ssid";

    private WifiUtils() {
    }

    /**
     * format the rate, need to show the unit on UI
     *
     * @param rate input
     * @return output
     */
    public static String formatRate(long rate) {
        // Integer division truncates, so 2047 gives "1Mbps"; the unit follows the number with no
        // space.
        return rate / 1024 + "Mbps";
    }

    /**
     * get the SSID, remove the quote symbol if it exists, which is 34
     *
     * @return the SSID
     */
    public static String getCurrentSsid(Context context) {
        String ssid = getRawSsid(context);

        // Every double quote is removed, not only the enclosing pair that Android adds to UTF-8
        // SSIDs.
        return ssid.replace("\"", "");
    }

    public static int getCurrentBand(Context context) {
        WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        int freq = wifiManager.getConnectionInfo().getFrequency();
        // Frequencies from 4900 to 5900 MHz inclusive count as 5G: 5180 gives the 5G SSID index,
        // while 2412 gives 1.
        return (freq >= MIN_5G_FREQ_MHZ && freq <= MAX_5G_FREQ_MHZ) ? AccessModeUtils.getCurrentSsidIndex() : WIFI_BAND_DEFAULT;
    }

    /**
     * get the Raw SSID, need to handle it to get the original one this can be
     * shown on UI;
     *
     * @return the raw SSID from the android wifi manager
     */
    private static String getRawSsid(Context context) {
        @SuppressWarnings("ConstantConditions")
        WifiInfo wifiInfo =
                ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo();
        // With no connection info the SSID is empty, and quote removal leaves it empty.
        String ssid = wifiInfo != null ? wifiInfo.getSSID() : "";

        if (!TextUtils.isEmpty(ssid) && ssid.contains(UNKNOWN_SSID)) {
            // Android reports "<unknown ssid>" when the SSID is unavailable. Any such value
            // becomes a single space, which is not empty, so callers' isEmpty checks will not
            // catch it.
            ssid = " ";
        }

        return ssid;
    }
}
