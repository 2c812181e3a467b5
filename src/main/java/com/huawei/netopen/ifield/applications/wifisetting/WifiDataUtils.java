/*
 * Turns a gateway's combined Wi-Fi report into a WifiData that holds the primary 2.4 GHz entry,
 * the chosen 5 GHz entry and one overall power level. buildWifiData walks the entry list once,
 * keeps the matching entries, and reads their transmit power strings. It then hands both numbers
 * to toPowerLevel, which grades the weaker of the two against fixed thresholds.
 */
package com.huawei.netopen.ifield.applications.wifisetting;

import android.text.TextUtils;

import com.huawei.netopen.ifield.common.utils.AccessModeUtils;
import com.huawei.netopen.ifield.common.utils.StringUtils;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.PowerLevel;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.RadioType;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WiFiInfoAll;
import com.huawei.netopen.mobile.sdk.service.controller.pojo.WifiInfo;

/**
 * Builds WifiData from the gateway Wi-Fi information
 **/
public final class WifiDataUtils {

    private static final int SUPERSTRONG_THRESHOLD = 80;

    private static final int STANDARD_THRESHOLD = 60;

    private static final int CONSERVATION_THRESHOLD = 40;

    private static final int MAX_TRANSMIT_POWER = 100;

    private WifiDataUtils() {
    }

    /**
     * The weaker radio decides the level. For example, powers 90 and 50 give a minimum of 50,
     * which is at least 40 but below 60, so the result is CONSERVATION. Anything below 40 gives
     * SLEEP.
     */
    private static PowerLevel toPowerLevel(int transmitPower1, int transmitPower2) {
        PowerLevel powerLevel;
        int minValue = Math.min(transmitPower1, transmitPower2);

        if (minValue >= SUPERSTRONG_THRESHOLD) {
            powerLevel = PowerLevel.SUPERSTRONG;
        } else if (minValue >= STANDARD_THRESHOLD) {
            powerLevel = PowerLevel.STANDARD;
        } else if (minValue >= CONSERVATION_THRESHOLD) {
            powerLevel = PowerLevel.CONSERVATION;
        } else {
            powerLevel = PowerLevel.SLEEP;
        }

        return powerLevel;
    }

    public static WifiData buildWifiData(WiFiInfoAll wiFiInfoAll) {
        WifiData wifiData = new WifiData();

        // Both values start at 100 so that a band that is absent, or that reports an empty power
        // string, does not pull the minimum down. For example, with only 2.4 GHz at 70 the result
        // is STANDARD.
        int powerLevel24g = MAX_TRANSMIT_POWER;
        int powerLevel5g = MAX_TRANSMIT_POWER;

        wifiData.setIsSupportSphy(wiFiInfoAll.isSupportDualbandCombine());

        // The combine status is written only when combining is supported; otherwise it stays at
        // WifiData's default.
        if (wiFiInfoAll.isSupportDualbandCombine()) {
            wifiData.setSphyStatus(wiFiInfoAll.isSetDualbandCombine());
        }

        for (WifiInfo wifiInfo : wiFiInfoAll.getWifiInfoList()) {
            RadioType radioType = wifiInfo.getRadioType();

            // Only the 2.4 GHz entry with SSID index 1 counts; if several match, the last one in
            // the list wins.
            if (radioType == RadioType.G2P4 && wifiInfo.getSsidIndex() == 1) {
                wifiData.setWifiInfo24g(wifiInfo);
                if (!TextUtils.isEmpty(wifiInfo.getTransmitPower())) {
                    powerLevel24g = StringUtils.parseInt(wifiInfo.getTransmitPower());
                }
            } else if (radioType == RadioType.G5 &&
                    wifiInfo.getSsidIndex() == AccessModeUtils.updateAndGetSsidIndex(wiFiInfoAll.getWifiInfoList())) {
                // A 5 GHz entry is kept only if its index equals the one AccessModeUtils computes
                // from the whole list. That lookup runs again for each 5 GHz entry reached in the
                // loop.
                wifiData.setWifiInfo5g(wifiInfo);
                if (!TextUtils.isEmpty(wifiInfo.getTransmitPower())) {
                    powerLevel5g = StringUtils.parseInt(wifiInfo.getTransmitPower());
                }
            }

        }

        // Both bands are graded together, so the stored level reflects the lower of the two
        // powers.
        wifiData.setPowerLevel(toPowerLevel(powerLevel24g, powerLevel5g));

        return wifiData;
    }
}
