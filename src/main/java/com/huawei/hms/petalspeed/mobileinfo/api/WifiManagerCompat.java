/*
 * Reads the current Wi-Fi connection through WifiManager. It copies only SSID, RSSI, frequency and
 * link speed, plus a channel and a 0 to 4 signal level derived from them, into a DataWifiInfo.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import com.huawei.hms.petalspeed.mobileinfo.SafeContextCompatProxy;
import com.huawei.hms.petalspeed.mobileinfo.WifiChannelHelper;
import com.huawei.hms.petalspeed.mobileinfo.bean.DataWifiInfo;

/**
 * Wi-Fi facts.
 */
public class WifiManagerCompat {
    private final Context context;

    WifiManagerCompat(Context context) {
        this.context = context;
    }

    /**
     * The current connection without identifying data (no BSSID, MAC or addresses); null when Wi-Fi
     * is not connected or cannot be read.
     */
    @SuppressWarnings("deprecation")
    public DataWifiInfo collectSecureWifiInfoData() {
        WifiManager manager = (WifiManager) SafeContextCompatProxy.getSystemService(context, Context.WIFI_SERVICE);
        WifiInfo info;
        try {
            // A missing service and a RuntimeException from getConnectionInfo both end in null.
            info = manager == null ? null : manager.getConnectionInfo();
        } catch (RuntimeException e) {
            return null;
        }
        // Network id -1 means no configured network is connected, so null is returned rather than
        // an empty record.
        if (info == null || info.getNetworkId() == -1) {
            return null;
        }
        DataWifiInfo data = new DataWifiInfo();
        data.setWifi(true);
        String ssid = info.getSSID();
        // Strips the quotes the platform puts around SSIDs: "\"home\"" becomes home. A null SSID
        // becomes the empty string.
        data.setSsid(ssid == null ? "" : ssid.replace("\"", ""));
        data.setRssi(info.getRssi());
        data.setFrequency(info.getFrequency());
        data.setLinkSpeed(info.getLinkSpeed());
        data.setChannelId(WifiChannelHelper.getChannelFromFrequency(info.getFrequency()));
        // Five levels, so the result is 0 to 4. The channel comes from the frequency through
        // WifiChannelHelper.
        data.setSignalLevel(WifiManager.calculateSignalLevel(info.getRssi(), 5));
        return data;
    }
}
