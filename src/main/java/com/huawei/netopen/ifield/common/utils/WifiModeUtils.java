/*
 * Converts Wi-Fi radio settings between the strings the device reports and the labels shown on the
 * Wi-Fi settings screen. WifiSettingInfo carries two WifiInfo objects: the first is read as the
 * 2.4G radio and the second as the other band. getDisplayValue dispatches on BarType to the
 * bandwidth, encryption, channel and mode converters for one of them. Standards arrive either as
 * short codes such as "11bgn" or as labels such as "802.11b/g/n", and normalizeStandard and
 * getWifiModeName map between the two. toEncryptMode and encryptModeToString are inverse tables
 * over the same seven labels.
 */
package com.huawei.netopen.ifield.common.utils;

import android.content.Context;

import com.huawei.linkhome.assistant.R;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.BarType;
import com.huawei.netopen.ifield.applications.wifisetting.pojo.WifiSettingInfo;
import com.huawei.netopen.ifield.main.BaseApplication;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.AcsMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.EncryptMode;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

import java.util.HashMap;
import java.util.Map;

import unnamed.DeviceUtils;
import unnamed.StringUtils;

public final class WifiModeUtils {
    private static final String OPEN_LABEL = "Open";

    private static final String BANDWIDTH_20M = "20M";

    private static final String STANDARD_11AX = "11ax";

    private static final String STANDARD_11NA = "11na";

    private static final String STANDARD_11BE = "11be";

    private static final String BAND_24G = "2.4G";

    private static final String AUTO_BANDWIDTH_160 = "Auto20/40/80/160MHz";

    private static final String BANDWIDTH_160M = "160M";

    /**
     * Radio or SSID index that marks the 2.4G band; any other index is handled as the second band.
     */
    private static final int BAND_24G_INDEX = 1;

    /**
     * Maps a standard code to its display label. 11ax and 11be have one key per band because their
     * labels differ between 2.4G and the other band.
     */
    private static final Map<String, String> MODE_NAMES = new HashMap<>();

    static {
        MODE_NAMES.put("11n", "802.11n");
        MODE_NAMES.put("11bg", "802.11b/g");
        MODE_NAMES.put("11bgn", "802.11b/g/n");
        MODE_NAMES.put("11gn", "802.11g/n");
        MODE_NAMES.put("11b", "802.11b");
        MODE_NAMES.put("11g", "802.11g");
        MODE_NAMES.put("11a", "802.11a");
        MODE_NAMES.put("11na", "802.11a/n");
        MODE_NAMES.put("11ac", "802.11a/n/ac");
        MODE_NAMES.put("11ax_24g", "802.11b/g/n/ax");
        MODE_NAMES.put("11ax_5g", "802.11a/n/ac/ax");
        MODE_NAMES.put("11be_24g", "802.11b/g/n/ax/be");
        MODE_NAMES.put("11be_5g", "802.11a/n/ac/ax/be");
    }

    private WifiModeUtils() {
    }

    public static String convertBandwidth(String standard) {
        if (standard == null) {
            return null;
        }
        String value;
        // Converts both ways between the compact form and the MHz form. For example,
        // "Auto20/40/80MHz" becomes "Auto20/40/80M" and then "Auto20M40M80M". The reverse turns
        // "Auto20M40M80M" into "Auto20/40/80/", drops the trailing slash and appends MHz. The two
        // 160 MHz spellings are swapped with each other before the general rule.
        if (AUTO_BANDWIDTH_160.equals(standard)) {
            value = BANDWIDTH_160M;
        } else if (BANDWIDTH_160M.equals(standard)) {
            value = AUTO_BANDWIDTH_160;
        } else {
            if (standard.contains("MHz")) {
                value = standard.replaceAll("MHz", "M").replaceAll("/", "M");
            } else {
                String standard_temp = standard.replaceAll("M", "/");
                // The last character is dropped and replaced by MHz, so "20M" becomes "20/" and
                // then "20MHz".
                value = standard_temp.substring(0, standard_temp.length() - 1) + "MHz";
            }
        }
        return value;
    }

    public static String getWifiModeName(Context context, String standard, int rf, boolean support6g7g) {
        String[] allModes;
        String tempStandard;
        // Wi-Fi 6/7 capable devices pick the wifi7 or wifi6 array according to BaseApplication's
        // hasPermission(). 11ax and 11be are then returned by fixed positions 4 and 5, before the
        // generic match below.
        if (rf == BAND_24G_INDEX) {
            if (support6g7g) {
                boolean supportWifi7 = BaseApplication.getInstance().hasPermission();
                allModes = context.getResources().getStringArray(
                        supportWifi7 ? R.array.wifi7_mode_2_4 : R.array.wifi6_mode_2_4);
                if (STANDARD_11AX.equals(standard)) {
                    return allModes[4];
                }
                if (STANDARD_11BE.equals(standard)) {
                    return allModes[5];
                }
            } else {
                allModes = context.getResources().getStringArray(R.array.wifi_mode_2_4);
            }
        } else {
            if (support6g7g) {
                boolean supportWifi7 = BaseApplication.getInstance().hasPermission();
                allModes = context.getResources().getStringArray(
                        supportWifi7 ? R.array.wifi7_mode_5_OPEN : R.array.wifi6_mode_5_OPEN);
                if (STANDARD_11AX.equals(standard)) {
                    return allModes[4];
                }
                if (STANDARD_11BE.equals(standard)) {
                    return allModes[5];
                }
            } else {
                allModes = context.getResources().getStringArray(R.array.wifi_mode_5_OPEN);
            }
            // On the second band, 11ac is returned by position 3 in whichever array was chosen.
            if ("11ac".equals(standard)) {
                return allModes[3];
            }
        }
        for (String allMode : allModes) {
            // Labels are reduced to short codes by dropping everything up to the first '.' and all
            // slashes, so "802.11b/g/n" gives "11bgn". "802.11a/n" gives "11an", which is renamed
            // to 11na to match the device code. No match returns an empty string.
            tempStandard = allMode.substring(allMode.indexOf('.') + 1).replaceAll("/", "");
            if ("11an".equals(tempStandard)) {
                tempStandard = STANDARD_11NA;
            }
            if (tempStandard.equals(standard)) {
                return allMode;
            }
        }
        return "";
    }

    /**
     * With support6g7g and "11ax", the 2.4G band uses the key "11ax_24g" and any other band uses
     * "11ax_5g"; both isInRouterList branches give "11ax_5g". "11be" is keyed the same way as
     * "11be_24g" or "11be_5g". Every other standard is used as the key directly, and a key missing
     * from MODE_NAMES returns null.
     */
    public static String getStandardDisplayName(String standard, String rf, boolean support6g7g) {
        // For example, ("11be", "5G", true) uses key "11be_5g" and gives "802.11a/n/ac/ax/be".
        // ("11ax", "2.4G", false) looks up "11ax", which is not a key, and gives null.
        return MODE_NAMES.get(
                (BAND_24G.equals(rf) && support6g7g && STANDARD_11AX.equals(standard)) ? "11ax_24g"
                        : (!BAND_24G.equals(rf) && support6g7g && STANDARD_11AX.equals(standard)
                        && !DeviceUtils.isInRouterList())
                        || (!BAND_24G.equals(rf) && support6g7g && STANDARD_11AX.equals(standard)
                        && DeviceUtils.isInRouterList()) ? "11ax_5g"
                        : (support6g7g && STANDARD_11BE.equals(standard))
                        ? (BAND_24G.equals(rf) ? "11be_24g" : "11be_5g") : standard);
    }

    /**
     * 复制WiFi信息并清除网速
     *
     * @param wifiInfo wifi数据信息
     * @return WiFiInfo 副本
     */
    public static WifiInfo copyWifiInfo(WifiInfo wifiInfo) {

        if (wifiInfo == null) {
            return null;
        }

        int ssidIndex = wifiInfo.getSsidIndex();

        //只复制双频信息
        if (ssidIndex != BAND_24G_INDEX && ssidIndex != AccessModeUtils.getCurrentSsidIndex()) {
            wifiInfo.setDownSpeed(-1);
            wifiInfo.setUpSpeed(-1);
            return wifiInfo;
        }

        // Only the listed fields are carried over; any other WifiInfo field keeps the value a new
        // WifiInfo starts with.
        WifiInfo copyWifiInfo = new WifiInfo();

        copyWifiInfo.setEnable(wifiInfo.isEnable());
        copyWifiInfo.setServiceEnable(wifiInfo.isServiceEnable());
        copyWifiInfo.setAutoChannelEnable(wifiInfo.isAutoChannelEnable());
        copyWifiInfo.setSsidAdvertisementEnabled(wifiInfo.isSsidAdvertisementEnabled());
        copyWifiInfo.setEncrypt(wifiInfo.getEncrypt());
        copyWifiInfo.setSsidIndex(wifiInfo.getSsidIndex());
        copyWifiInfo.setSsid(wifiInfo.getSsid());
        copyWifiInfo.setPassword(wifiInfo.getPassword());
        copyWifiInfo.setChannel(wifiInfo.getChannel());
        copyWifiInfo.setFrequencyWidth(wifiInfo.getFrequencyWidth());
        copyWifiInfo.setStandard(wifiInfo.getStandard());
        copyWifiInfo.setRadioType(wifiInfo.getRadioType());
        copyWifiInfo.setDualbandCombine(wifiInfo.getDualbandCombine());

        //网速
        copyWifiInfo.setUpSpeed(-1);
        // Speed -1 is set on every non-null result, whether copied or not.
        copyWifiInfo.setDownSpeed(-1);

        // The ACS mode is copied only for the current SSID index. A copied 2.4G entry whose index
        // is not the current one keeps the new object's value.
        if (ssidIndex == AccessModeUtils.getCurrentSsidIndex()) {
            copyWifiInfo.setAcsMode(wifiInfo.getAcsMode());
        }
        return copyWifiInfo;
    }

    public static String getBandwidthText(WifiSettingInfo wifiSettingInfo) {
        String text = wifiSettingInfo.getSecondWifiInfo().getFrequencyWidth();
        // Only the second radio is read. "160M" is expanded so that convertBandwidth turns it into
        // "Auto20/40/80/160MHz" through its general branch.
        if ("160M".equals(text)) {
            text = "Auto20M40M80M160M";
        }
        return text;
    }

    /**
     * 获取信道值
     *
     * @param type WiFi设置条目对象类型
     * @return 信道值
     */
    public static String getChannelText(BarType type, WifiSettingInfo wifiSettingInfo) {
        WifiInfo item;
        if (BarType.CHANNEL_24G.equals(type)) {
            item = wifiSettingInfo.getFirstWifiInfo();
        } else if (BarType.CHANNEL_5G.equals(type)) {
            item = wifiSettingInfo.getSecondWifiInfo();
        } else {
            return "0";
        }
        return String.valueOf(item.getChannel());
    }

    public static EncryptMode toEncryptMode(String value) {
        int index;
        switch (value) {
            case "SHARED":
                index = 0;
                break;
            case "WPA Pre-Shared Key":
                index = 1;
                break;
            case "WPA2 Pre-Shared Key":
                index = 2;
                break;
            case "WPA/WPA2 Pre-Shared Key":
                index = 3;
                break;
            case "WPA3-SAE":
                index = 4;
                break;
            case "WPA2-PSK/WPA3-SAE":
                index = 5;
                break;
            case OPEN_LABEL:
                index = 6;
                break;
            default:
                index = -1;
                break;
        }
        // The index found above selects a command code by position; for example, "WPA3-SAE" is
        // index 4 and gives "9". Unknown labels and "Open" both end up with "1".
        String[] commands = {"2", "3", "4", "5", "9", "10", "1"};
        return EncryptMode.createEncryptMode(index < 0 ? "1" : commands[index]);
    }

    public static String encryptModeToString(EncryptMode encryptMode) {
        String value;
        // Any mode not among the six cases is shown as "Open".
        switch (encryptMode) {
            case SHARED:
                value = "SHARED";
                break;
            case WPA_PSK:
                value = "WPA Pre-Shared Key";
                break;
            case WPA_PSK2:
                value = "WPA2 Pre-Shared Key";
                break;
            case MIXD_WPA2_WPA_PSK:
                value = "WPA/WPA2 Pre-Shared Key";
                break;
            case WPA_SAE3:
                value = "WPA3-SAE";
                break;
            case MIXED_WPA_SAE3:
                value = "WPA2-PSK/WPA3-SAE";
                break;
            default:
                value = OPEN_LABEL;
                break;
        }
        return value;
    }

    public static String getDisplayValue(Context context, BarType type, WifiSettingInfo wifiSettingInfo,
                                         boolean support6g7g) {
        WifiInfo item;
        switch (type) {
            case ENCRYPTION_24G:
                item = wifiSettingInfo.getFirstWifiInfo();
                return encryptModeToString(item.getEncrypt());
            case ENCRYPTION_5G:
                item = wifiSettingInfo.getSecondWifiInfo();
                return encryptModeToString(item.getEncrypt());
            case BANDWIDTH_24G:
                return convertBandwidth(wifiSettingInfo.getFirstWifiInfo().getFrequencyWidth());
            case BANDWIDTH_5G:
                return convertBandwidth(getBandwidthText(wifiSettingInfo));
            case CHANNEL_24G:
                // The 2.4G channel bar only distinguishes automatic from manual, while the second
                // band also shows the ACS variant via getAcsChannelText.
                return wifiSettingInfo.getFirstWifiInfo().isAutoChannelEnable() ? context.getString(R.string.auto)
                        : context.getString(R.string.wifi_channel_manual);
            case CHANNEL_5G:
                return getAcsChannelText(context, wifiSettingInfo);
            case MODE_24G:
                return getWifiModeName(context, wifiSettingInfo.getFirstWifiInfo().getStandard(),
                        BAND_24G_INDEX, support6g7g);
            case MODE_5G:
                // The second radio passes the current SSID index as rf, so getWifiModeName takes
                // its non-2.4G branch whenever that index is not 1.
                return getWifiModeName(context, wifiSettingInfo.getSecondWifiInfo().getStandard(),
                        AccessModeUtils.getCurrentSsidIndex(), support6g7g);
            default:
                return "0";
        }
    }

    private static String getAcsChannelText(Context context, WifiSettingInfo wifiSettingInfo) {
        AcsMode mode = wifiSettingInfo.getSecondWifiInfo().getAcsMode();
        // With auto channel off, the text is always manual. With it on, a missing ACS mode shows
        // plain auto, AUTO_WITH_DFS and AUTO_WITHOUT_DFS get their own strings, and any other mode
        // falls back to manual.
        int value = wifiSettingInfo.getSecondWifiInfo().isAutoChannelEnable() ? mode == null ? R.string.auto
                : mode == AcsMode.AUTO_WITH_DFS ? R.string.auto_not_avoid
                : mode == AcsMode.AUTO_WITHOUT_DFS ? R.string.auto_avoidance
                : R.string.wifi_channel_manual : R.string.wifi_channel_manual;
        return context.getString(value);
    }

    public static String getBandwidthForStandard(int mode, String bandWidth, String standard) {
        // Gives "20M" for the listed standard and bandwidth combinations and an empty string
        // otherwise. For example, mode 2 with "160M" and "802.11a/n" normalizes to 11na on the
        // second band and gives "20M". On 2.4G, only 11bg gives "20M".
        String curRadioStandard = normalizeStandard(standard);
        if (mode == BAND_24G_INDEX) {
            if (StringUtils.isEqual("11bg", curRadioStandard)) {
                return BANDWIDTH_20M;
            }
            return "";
        }
        if (StringUtils.isEqual("11a", curRadioStandard)) {
            return BANDWIDTH_20M;
        }
        if (StringUtils.isEqual(STANDARD_11NA, curRadioStandard) || StringUtils.isEqual("11n", curRadioStandard)) {
            return StringUtils.isEqual("Auto20M40M80M", bandWidth) || StringUtils.isEqual("160M", bandWidth)
                    ? BANDWIDTH_20M : "";
        }
        return "";
    }

    public static String normalizeStandard(String adjustingMode) {
        String curRadioType = adjustingMode;
        // The code after the first '.' is used, minus slashes, only when at least one character
        // follows the dot; "802.11a/n/ac/ax" becomes "11anacax" and then 11ax below. Text without
        // a dot is kept as is.
        curRadioType = adjustingMode.contains(".")
                && adjustingMode.length() > adjustingMode.indexOf('.') + 1 ? adjustingMode.substring(
                adjustingMode.indexOf('.') + 1).replaceAll("/", "")
                : adjustingMode;

        // Each combined code maps to the code of its last listed standard, so 11anac gives 11ac
        // and 11bgnax gives 11ax. "11an" becomes 11na, and anything else is returned unchanged.
        if ("11an".equals(curRadioType)) {
            return STANDARD_11NA;
        } else if ("11anac".equalsIgnoreCase(curRadioType)) {
            return "11ac";
        } else if ("11anacax".equalsIgnoreCase(curRadioType) || "11bgnax".equalsIgnoreCase(curRadioType)) {
            return STANDARD_11AX;
        } else if ("11anacaxbe".equalsIgnoreCase(curRadioType) || "11bgnaxbe".equalsIgnoreCase(curRadioType)) {
            return STANDARD_11BE;
        } else {
            return curRadioType;
        }
    }

    public static boolean isSwitchOn(BarType barType, WifiSettingInfo wifiSettingInfo) {
        WifiInfo wifiInfo;
        switch (barType) {
            case SWITCH_24G:
                wifiInfo = wifiSettingInfo.getFirstWifiInfo();
                return wifiInfo.isEnable();
            case SWITCH_5G:
                wifiInfo = wifiSettingInfo.getSecondWifiInfo();
                return wifiInfo.isEnable();
            // A hide bar is on when the SSID is not advertised, so its value is the inverse of the
            // flag.
            case HIDE_24G:
                wifiInfo = wifiSettingInfo.getFirstWifiInfo();
                return !wifiInfo.isSsidAdvertisementEnabled();
            case HIDE_5G:
                wifiInfo = wifiSettingInfo.getSecondWifiInfo();
                return !wifiInfo.isSsidAdvertisementEnabled();
            default:
                return false;
        }
    }
}
