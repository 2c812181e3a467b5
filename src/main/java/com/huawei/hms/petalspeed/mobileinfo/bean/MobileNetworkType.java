/*
 * Enum of network generations whose networkType field carries the generation number.
 * DataCellInfo.getCellNetworkType matches cell codes against that number, and fromNetworkType maps
 * TelephonyManager NETWORK_TYPE values onto the enum.
 */
package com.huawei.hms.petalspeed.mobileinfo.bean;

import android.telephony.TelephonyManager;

/**
 * Generation of a mobile network; networkType is the generation number (0 when unknown).
 */
public enum MobileNetworkType {
    NETWORK_TYPE_UNKNOWN(0),
    NETWORK_TYPE_2G(2),
    NETWORK_TYPE_3G(3),
    NETWORK_TYPE_4G(4),
    NETWORK_TYPE_5G(5);

    /**
     * DataCellInfo compares these numbers to cell codes, so changing one changes which cells
     * match. Example: code 31 has tens digit 3 and finds NETWORK_TYPE_3G.
     */
    public final int networkType;

    MobileNetworkType(int networkType) {
        this.networkType = networkType;
    }

    /**
     * The generation of a TelephonyManager.NETWORK_TYPE_* value.
     */
    public static MobileNetworkType fromNetworkType(int telephonyNetworkType) {
        // IWLAN and any unlisted value, including NETWORK_TYPE_UNKNOWN, give NETWORK_TYPE_UNKNOWN.
        // LTE is 4G even when non-standalone NR is attached; ConnectivityManagerCompat checks that
        // case separately.
        switch (telephonyNetworkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
            case TelephonyManager.NETWORK_TYPE_GSM:
                return NETWORK_TYPE_2G;
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
            case TelephonyManager.NETWORK_TYPE_EHRPD:
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NETWORK_TYPE_3G;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NETWORK_TYPE_4G;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_TYPE_5G;
            default:
                return NETWORK_TYPE_UNKNOWN;
        }
    }
}
