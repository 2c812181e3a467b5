/*
 * Reads details of the Wi-Fi network the device is currently connected to and delivers them to a
 * callback when run. run checks, in order, that the app context exists, that Wi-Fi is enabled and,
 * on Android M and above, that GPS is on, and reports a failed check through callback.exception.
 * Otherwise collectWifiInfo combines the connection info, the scan result with the same BSSID and
 * the DHCP info into one NativeWifiInfo. Helpers map link speed to a standard label, RSSI to a
 * quality band, scan capabilities to a security method name, and frequency to a channel through a
 * static table. Each branch of run ends in exactly one callback call.
 */
package com.huawei.netopen.ifield.common.sdk.entry;

import android.content.Context;
import android.location.LocationManager;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

import com.huawei.netopen.common.util.StringSDKUtils;
import com.huawei.netopen.common.util.WifiUtil;
import com.huawei.netopen.mobile.sdk.ActionException;
import com.huawei.netopen.mobile.sdk.Callback;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.NativeWifiInfo;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiFrequencyBand;
import com.huawei.netopen.mobile.sdk.service.diagnosis.pojo.WifiSecurityMethod;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import unnamed.ServiceManager;

public class WifiInfoCollector implements Runnable {
    /**
     * Signal-quality cut-offs in dBm; getSignalStrengthQuality compares against the same values
     * written inline.
     */
    private static final int RSSI_GOOD_THRESHOLD = -67;
    private static final int RSSI_NORMAL_THRESHOLD = -70;
    private static final int RSSI_POOR_THRESHOLD = -80;
    private static final int RSSI_VERY_POOR_THRESHOLD = -90;
    private static final int SPEED_A_LIMIT = 2;
    private static final int SPEED_B_LIMIT = 11;
    private static final int SPEED_G_LIMIT = 54;
    private static final int SPEED_N_LIMIT = 600;
    /**
     * Maps a frequency in MHz to its channel number and is shared by all instances; the
     * constructor fills it.
     */
    private static final Map<Integer, Integer> CHANNEL_BY_FREQUENCY = new HashMap();
    private Callback<NativeWifiInfo> callback;

    /**
     * Each construction puts the same keys and values again, so building several collectors leaves
     * the table's contents unchanged.
     */
    public WifiInfoCollector(Callback<NativeWifiInfo> callback) {
        this.callback = callback;
        CHANNEL_BY_FREQUENCY.put(2412, 1);
        CHANNEL_BY_FREQUENCY.put(2417, 2);
        CHANNEL_BY_FREQUENCY.put(2422, 3);
        CHANNEL_BY_FREQUENCY.put(2427, 4);
        CHANNEL_BY_FREQUENCY.put(2432, 5);
        CHANNEL_BY_FREQUENCY.put(2437, 6);
        CHANNEL_BY_FREQUENCY.put(2442, 7);
        CHANNEL_BY_FREQUENCY.put(2447, 8);
        CHANNEL_BY_FREQUENCY.put(2452, 9);
        CHANNEL_BY_FREQUENCY.put(2457, 10);
        CHANNEL_BY_FREQUENCY.put(2462, 11);
        CHANNEL_BY_FREQUENCY.put(2467, 12);
        CHANNEL_BY_FREQUENCY.put(2472, 13);
        CHANNEL_BY_FREQUENCY.put(2484, 14);
        CHANNEL_BY_FREQUENCY.put(5035, 7);
        CHANNEL_BY_FREQUENCY.put(5040, 8);
        CHANNEL_BY_FREQUENCY.put(5045, 9);
        CHANNEL_BY_FREQUENCY.put(5055, 11);
        CHANNEL_BY_FREQUENCY.put(5060, 12);
        CHANNEL_BY_FREQUENCY.put(5080, 16);
        CHANNEL_BY_FREQUENCY.put(5170, 34);
        CHANNEL_BY_FREQUENCY.put(5180, 36);
        CHANNEL_BY_FREQUENCY.put(5190, 38);
        CHANNEL_BY_FREQUENCY.put(5200, 40);
        CHANNEL_BY_FREQUENCY.put(5210, 42);
        CHANNEL_BY_FREQUENCY.put(5220, 44);
        CHANNEL_BY_FREQUENCY.put(5230, 46);
        CHANNEL_BY_FREQUENCY.put(5240, 48);
        CHANNEL_BY_FREQUENCY.put(5260, 52);
        CHANNEL_BY_FREQUENCY.put(5280, 56);
        CHANNEL_BY_FREQUENCY.put(5300, 60);
        CHANNEL_BY_FREQUENCY.put(5320, 64);
        CHANNEL_BY_FREQUENCY.put(5500, 100);
        CHANNEL_BY_FREQUENCY.put(5520, 104);
        CHANNEL_BY_FREQUENCY.put(5540, 108);
        CHANNEL_BY_FREQUENCY.put(5560, 112);
        CHANNEL_BY_FREQUENCY.put(5580, 116);
        CHANNEL_BY_FREQUENCY.put(5600, 120);
        CHANNEL_BY_FREQUENCY.put(5620, 124);
        CHANNEL_BY_FREQUENCY.put(5640, 128);
        CHANNEL_BY_FREQUENCY.put(5660, 132);
        CHANNEL_BY_FREQUENCY.put(5680, 136);
        CHANNEL_BY_FREQUENCY.put(5700, 140);
        CHANNEL_BY_FREQUENCY.put(5720, 144);
        CHANNEL_BY_FREQUENCY.put(5745, 149);
        CHANNEL_BY_FREQUENCY.put(5765, 153);
        CHANNEL_BY_FREQUENCY.put(5785, 157);
        CHANNEL_BY_FREQUENCY.put(5805, 161);
        CHANNEL_BY_FREQUENCY.put(5825, 165);
        CHANNEL_BY_FREQUENCY.put(4915, 183);
        CHANNEL_BY_FREQUENCY.put(4920, 184);
        CHANNEL_BY_FREQUENCY.put(4925, 185);
        CHANNEL_BY_FREQUENCY.put(4935, 187);
        CHANNEL_BY_FREQUENCY.put(4940, 188);
        CHANNEL_BY_FREQUENCY.put(4945, 189);
        CHANNEL_BY_FREQUENCY.put(4960, 192);
        CHANNEL_BY_FREQUENCY.put(4980, 196);
    }

    /**
     * The state value 3 is WifiManager.WIFI_STATE_ENABLED, so enabling, disabling or unknown
     * states all count as not enabled.
     */
    private boolean isWifiEnabled() {
        return 3 == (new WifiUtil(ServiceManager.getInstance().getContextHolder().getCtx())).getWifiManager().getWifiState();
    }

    /**
     * A frequency missing from the table gives channel 0, e.g. 2437 gives 6 but 5000 gives 0.
     */
    private int getChannelByFrequency(int frequency) {
        if (CHANNEL_BY_FREQUENCY != null && CHANNEL_BY_FREQUENCY.get(frequency) != null) {
            return CHANNEL_BY_FREQUENCY.get(frequency);
        } else {
            return 0;
        }
    }

    /**
     * Takes the link speed in Mbps and picks a label by speed alone, e.g. 1 gives 802.11a, 54
     * gives 802.11n because only values below 54 are 802.11g, 600 gives 802.11n and 866 gives
     * 802.11ac.
     */
    private String getWifiStandard(int speed) {
        if (speed < 2) {
            return "802.11a";
        } else if (speed < 11) {
            return "802.11b";
        } else if (speed < 54) {
            return "802.11g";
        } else if (speed <= 600) {
            return "802.11n";
        } else {
            return "802.11ac";
        }
    }

    /**
     * Returns null when there is no connection info or its BSSID or SSID is null; run turns that
     * null into an error callback.
     */
    private NativeWifiInfo collectWifiInfo() {
        WifiManager wifiManager = (new WifiUtil(ServiceManager.getInstance().getContextHolder().getCtx())).getWifiManager();
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        NativeWifiInfo nativeWifiInfo = new NativeWifiInfo();
        if (wifiInfo != null && wifiInfo.getBSSID() != null && wifiInfo.getSSID() != null) {
            // Locale.ENGLISH keeps the uppercase conversion of the hex letters independent of the
            // device language.
            nativeWifiInfo.setBssid(wifiInfo.getBSSID().toUpperCase(Locale.ENGLISH));
            nativeWifiInfo.setSsid(stripQuotes(wifiInfo.getSSID()));
            int linkedSpeed = wifiInfo.getLinkSpeed();
            nativeWifiInfo.setWifiProtocolVersion(getWifiStandard(linkedSpeed));
            // The stored speed is the Mbps value scaled by 1024, e.g. 72 becomes 73728, while the
            // protocol label above uses the unscaled value.
            nativeWifiInfo.setLinkedSpeed(linkedSpeed * 1024);
            int rssi = wifiInfo.getRssi();
            nativeWifiInfo.setSignalStrength(rssi);
            nativeWifiInfo.setSignalStrengthQuality(this.getSignalStrengthQuality(rssi));
            // If no scan result matches, capabilities stays empty, so the security method becomes
            // OPEN and band and channel are left unset.
            List<ScanResult> scanResults = wifiManager.getScanResults();
            String capabilities = "";
            if (scanResults != null) {
                for (ScanResult scanResult : scanResults) {
                    // The loop does not stop at the first match, so when several results share the
                    // BSSID the last one decides. The comparison uses the BSSID as returned, not
                    // the uppercased copy.
                    if (wifiInfo.getBSSID().equals(scanResult.BSSID)) {
                        capabilities = scanResult.capabilities;
                        int channel = getChannelByFrequency(scanResult.frequency);
                        // Any channel above 14 is treated as 5 GHz; an unmapped frequency gives
                        // channel 0 and so falls under 2.4 GHz.
                        nativeWifiInfo.setWifiFrequencyBand(channel > 14 ? WifiFrequencyBand.FREQUENCY_BAND_5G : WifiFrequencyBand.FREQUENCY_BAND_24G);
                        nativeWifiInfo.setChannel(channel);
                    }
                }
            }

            nativeWifiInfo.setWifiSecurityMethod(getSecurityMethod(capabilities));
            nativeWifiInfo.setIp(StringSDKUtils.intToIp(wifiInfo.getIpAddress()));
            DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
            // Gateway, mask and DNS fields are set only when DHCP info is available; otherwise
            // they keep their defaults.
            if (dhcpInfo != null) {
                nativeWifiInfo.setGateway(StringSDKUtils.intToIp(dhcpInfo.gateway));
                nativeWifiInfo.setSubnetMask(StringSDKUtils.intToIp(dhcpInfo.netmask));
                nativeWifiInfo.setDns1(StringSDKUtils.intToIp(dhcpInfo.dns1));
                nativeWifiInfo.setDns2(StringSDKUtils.intToIp(dhcpInfo.dns2));
            }

            return nativeWifiInfo;
        } else {
            return null;
        }
    }

    /**
     * Bands by RSSI, e.g. -67 is GOOD, -68 NORMAL, -75 POOR, -85 VERY_POOR and -95 UNUSABLE.
     */
    private NativeWifiInfo.SignalStrengthQuality getSignalStrengthQuality(int rssi) {
        if (rssi >= -67) {
            return NativeWifiInfo.SignalStrengthQuality.GOOD;
        } else if (rssi >= -70) {
            return NativeWifiInfo.SignalStrengthQuality.NORMAL;
        } else if (rssi >= -80) {
            return NativeWifiInfo.SignalStrengthQuality.POOR;
        } else {
            return rssi >= -90 ? NativeWifiInfo.SignalStrengthQuality.VERY_POOR : NativeWifiInfo.SignalStrengthQuality.UNUSABLE;
        }
    }

    /**
     * The order of checks matters: "WPA2-PSK" does not contain "WPA-PSK", so a mixed string such
     * as "[WPA-PSK-TKIP][WPA2-PSK-CCMP]" goes to getWpaSecurityMethod, and only pure WPA2 entries
     * reach getWpa2SecurityMethod. The result is the enum constant's name.
     */
    private static String getSecurityMethod(String capabilities) {
        if (capabilities.contains("WPA-PSK")) {
            return getWpaSecurityMethod(capabilities);
        } else if (capabilities.contains("WPA2")) {
            return getWpa2SecurityMethod(capabilities);
        } else {
            return (capabilities.contains("WEP") ? WifiSecurityMethod.WEP_128 : WifiSecurityMethod.OPEN).name();
        }
    }

    /**
     * Used only when "WPA-PSK" is present; the mixed-mode example above has both "WPA2-PSK" and
     * "TKIP" and yields WPAWPA2_PSK_TKIP_AES, while "[WPA-PSK-CCMP]" yields WPA_PSK_AES.
     */
    private static String getWpaSecurityMethod(String capabilities) {
        WifiSecurityMethod securityMethod;
        if (capabilities.contains("WPA2-PSK") && capabilities.contains("TKIP")) {
            securityMethod = WifiSecurityMethod.WPAWPA2_PSK_TKIP_AES;
        } else if (capabilities.contains("TKIP")) {
            securityMethod = WifiSecurityMethod.WPA_PSK_TKIP_AES;
        } else {
            securityMethod = WifiSecurityMethod.WPA_PSK_AES;
        }

        return securityMethod.name();
    }

    /**
     * Used only for WPA2 without "WPA-PSK", e.g. "[WPA2-PSK-CCMP][ESS]" yields WPA2_PSK_AES.
     */
    private static String getWpa2SecurityMethod(String capabilities) {
        WifiSecurityMethod securityMethod;
        if (capabilities.contains("TKIP")) {
            securityMethod = WifiSecurityMethod.WPA2_PSK_TKIP;
        } else {
            securityMethod = WifiSecurityMethod.WPA2_PSK_AES;
        }

        return securityMethod.name();
    }

    // Removes the double quotes surrounding the SSID on API 17 and above
    public static String stripQuotes(String ssid) {
        // The ssid must be non-null; collectWifiInfo checks this before calling. The length check
        // leaves a lone quote character unchanged, while "\"Home\"" becomes Home.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ssid.startsWith("\"") && ssid.endsWith("\"") && ssid.length() > 1 ? ssid.substring(1, ssid.length() - 1) : ssid;
    }

    /**
     * 判断GPS是否开启
     * @return true表示开启
     */
    private boolean isGpsEnabled() {
        // Assumes the context is non-null, which run checks before reaching here.
        LocationManager manager = (LocationManager) ServiceManager.getInstance().getContextHolder().getCtx().getSystemService(Context.LOCATION_SERVICE);
        return manager.isProviderEnabled(LocationManager.GPS_PROVIDER);
    }

    /**
     *  获取当前连接的Wi-Fi信息并回调
     */
    @Override
    public void run() {
        // This check runs first because every later helper dereferences the context.
        if (ServiceManager.getInstance().getContextHolder().getCtx() == null) {
            this.callback.exception(new ActionException("AppSdk.notInitialized"));
            return;
        }
        if (!isWifiEnabled()) {
            this.callback.exception(new ActionException("999", " Wi-Fi not opened "));
            return;
        }
        // isGpsEnabled is evaluated on every version; the version test only decides whether
        // disabled GPS aborts the run.
        if (!isGpsEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            this.callback.exception(new ActionException("999", " GPS not opened "));
            return;
        }
        NativeWifiInfo nativeWifiInfo = collectWifiInfo();
        if (nativeWifiInfo == null) {
            this.callback.exception(new ActionException("999", "Get android.net.wifi.WifiInfo failed"));
            return;
        }
        this.callback.handle(nativeWifiInfo);
    }
}
