/*
 * Turns TelephonyManager network types into the numeric mode codes of NetUtil.NetworkTypeCodes and
 * into MobileNetworkType generations. getCellularMode and getDefaultNetworkType both resolve the
 * default data subscription through SubscriptionTool and read its network type. They then ask
 * TelephonyManagerCompat whether that subscription is LTE carrying non-standalone NR; if so they
 * report 501 or NETWORK_TYPE_5G instead of the plain mapping. MobileInfoManager.init builds
 * instances and passes in its shared TelephonyManagerCompat.
 */
package com.huawei.hms.petalspeed.mobileinfo.api;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.huawei.hms.petalspeed.mobileinfo.SubscriptionTool;
import com.huawei.hms.petalspeed.mobileinfo.bean.MobileNetworkType;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil;
import com.huawei.hms.petalspeed.speedtest.common.utils.NetUtil.NetworkTypeCodes;

/**
 * Network modes, the codes of NetUtil.NetworkTypeCodes (200 GPRS ... 400 LTE, 500 NR, 501 NR
 * non-standalone, 900 Wi-Fi, -1 unknown), and the generation of the cellular network.
 */
public class ConnectivityManagerCompat {
    private final Context context;

    private final TelephonyManagerCompat telephonyManagerCompat;

    /**
     * Package-private, so instances come from MobileInfoManager.
     */
    ConnectivityManagerCompat(Context context, TelephonyManagerCompat telephonyManagerCompat) {
        this.context = context;
        this.telephonyManagerCompat = telephonyManagerCompat;
    }

    /** The mode of the active network. */
    public int getNetworkMode() {
        // Asks NetUtil about the active network, which may be Wi-Fi; unlike the methods below it
        // does not look at a subscription.
        return NetUtil.getNetworkTypeCode();
    }

    /** The mode of a TelephonyManager.NETWORK_TYPE_* value. */
    public int getNetworkMode(int networkType) {
        // Not every type has its own code. 1xRTT, IDEN and GSM fall to default and get the unknown
        // code, while EDGE and CDMA share CODE_210. Example: HSPAP gives CODE_304, and IWLAN gives
        // CODE_900, the Wi-Fi code.
        switch (networkType) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return NetworkTypeCodes.CODE_200;
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return NetworkTypeCodes.CODE_210;
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return NetworkTypeCodes.CODE_300;
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return NetworkTypeCodes.CODE_301;
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return NetworkTypeCodes.CODE_302;
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return NetworkTypeCodes.CODE_303;
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return NetworkTypeCodes.CODE_304;
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return NetworkTypeCodes.CODE_310;
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return NetworkTypeCodes.CODE_311;
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return NetworkTypeCodes.CODE_312;
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return NetworkTypeCodes.CODE_313;
            case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                return NetworkTypeCodes.CODE_320;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return NetworkTypeCodes.CODE_400;
            case TelephonyManager.NETWORK_TYPE_NR:
                return NetworkTypeCodes.CODE_500;
            case TelephonyManager.NETWORK_TYPE_IWLAN:
                return NetworkTypeCodes.CODE_900;
            default:
                return NetworkTypeCodes.CODE_NEG_1_ALT;
        }
    }

    /** The mode of a subscription: LTE carrying non-standalone NR counts as 501. */
    public int getSubNetworkMode(int subId, int networkType) {
        // The NSA check runs first. Example: a subscription on LTE with NR attached gives 501,
        // where getNetworkMode(NETWORK_TYPE_LTE) alone would give CODE_400.
        return telephonyManagerCompat.isNsaSubscription(subId, networkType)
            ? NetworkTypeCodes.CODE_501 : getNetworkMode(networkType);
    }

    /** The mode of the default data subscription. */
    public int getCellularMode() {
        int subId = SubscriptionTool.getDefaultDataSubId(context);
        return getSubNetworkMode(subId, SubscriptionTool.getNetworkType(context, subId));
    }

    /** The generation of the default data subscription's network. */
    public MobileNetworkType getDefaultNetworkType() {
        int subId = SubscriptionTool.getDefaultDataSubId(context);
        int networkType = SubscriptionTool.getNetworkType(context, subId);
        // Uses the same NSA test as getCellularMode, so the two agree: an NSA LTE link is
        // NETWORK_TYPE_5G here and 501 there.
        return telephonyManagerCompat.isNsaSubscription(subId, networkType)
            ? MobileNetworkType.NETWORK_TYPE_5G : MobileNetworkType.fromNetworkType(networkType);
    }
}
